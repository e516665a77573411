/*
 * Holds the five string ids of one binding request: a QR id plus school, class, grade and student
 * ids. The no-argument constructor leaves every id null, and nothing here checks them, so each id
 * the server needs must be set through its setter before sending.
 */
package com.albevik.base.entity;

public class BindQrCodeRequest {
    private String qrId;
    private String schoolId;
    private String classId;
    private String gradeId;
    private String studentId;

    public BindQrCodeRequest() {
    }

    public String getQrId() {
        return qrId;
    }

    public void setQrId(String qrId) {
        this.qrId = qrId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getGradeId() {
        return gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }
}
