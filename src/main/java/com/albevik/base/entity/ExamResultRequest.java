/*
 * Mutable set of query keys for exam results: the school by id and by code, the class, the
 * student, the exam (exaId), and the term by id, year and type. Strings stay null and termType
 * stays 0 until set. Nothing checks or combines them, so a getter returns what its setter last
 * stored.
 */
package com.albevik.base.entity;

public class ExamResultRequest {
    private String schoolId;
    private String schoolCode;
    private String classId;
    private String studentId;
    private String exaId;
    private String termId;
    private String termYear;
    /**
     * The default 0 is also a settable value, so an unset termType cannot be told apart from an
     * explicit 0.
     */
    private int termType;

    public ExamResultRequest() {
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolCode() {
        return schoolCode;
    }

    public void setSchoolCode(String schoolCode) {
        this.schoolCode = schoolCode;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getExaId() {
        return exaId;
    }

    public void setExaId(String exaId) {
        this.exaId = exaId;
    }

    public String getTermId() {
        return termId;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public String getTermYear() {
        return termYear;
    }

    public void setTermYear(String termYear) {
        this.termYear = termYear;
    }

    public int getTermType() {
        return termType;
    }

    public void setTermType(int termType) {
        this.termType = termType;
    }
}
