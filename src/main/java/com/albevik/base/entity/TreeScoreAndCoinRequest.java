/*
 * Plain holder for nine request values about a school, a student, a grade and a term, each set and
 * read through its own getter and setter with no checks or derived values.
 */
package com.albevik.base.entity;

public class TreeScoreAndCoinRequest {
    private String schoolId;
    private String schoolCode;
    private String studentId;
    private String gradeId;
    /**
     * Plain int, so an unset value reads as 0 and cannot be told apart from an explicit 0.
     */
    private int number;
    private String termId;
    private String termYear;
    private int termType;
    private int gradeNum;

    /**
     * Leaves every String field null and the three int fields (number, termType, gradeNum) at 0,
     * so a caller must set each value it means to send.
     */
    public TreeScoreAndCoinRequest() {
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

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getGradeId() {
        return gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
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

    public int getGradeNum() {
        return gradeNum;
    }

    public void setGradeNum(int gradeNum) {
        this.gradeNum = gradeNum;
    }
}
