/*
 * Mutable holder for the parameters of an elective list query. It is scoped by school, teacher,
 * term, class, grade and student, with a time window and a term type. Callers set only what a
 * query needs; the other strings stay null and termType stays 0. No method checks, copies or
 * combines the values, so a getter returns exactly what its setter last stored.
 */
package com.albevik.base.entity;

public class ElectivesRequest {
    private String schoolId;
    private String teacherId;
    private String termId;
    private String termYearStr;
    private String classId;
    private String gradeId;
    private String studentId;
    private String studentCode;
    private String schCode;
    /**
     * beginTime and endTime are stored as given strings. Nothing here checks their format or
     * whether the window runs backwards.
     */
    private String beginTime;
    private String endTime;
    /**
     * 0 is both the default and a settable value, so an unset termType looks the same as one set
     * to 0.
     */
    private int termType;

    public ElectivesRequest() {
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getTermId() {
        return termId;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public String getTermYearStr() {
        return termYearStr;
    }

    public void setTermYearStr(String termYearStr) {
        this.termYearStr = termYearStr;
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

    public String getStudentCode() {
        return studentCode;
    }

    public void setStudentCode(String studentCode) {
        this.studentCode = studentCode;
    }

    public String getSchCode() {
        return schCode;
    }

    public void setSchCode(String schCode) {
        this.schCode = schCode;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getTermType() {
        return termType;
    }

    public void setTermType(int termType) {
        this.termType = termType;
    }
}
