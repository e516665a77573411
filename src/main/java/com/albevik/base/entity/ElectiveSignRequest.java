/*
 * Mutable holder for one sign-up. It carries where the student sits (class, grade, school and
 * school code), the term, who the student is, which elective and category, an end time and a join
 * flag. Each field is set on its own: strings stay null and joinVerify stays 0 until set, and
 * nothing here checks that the fields agree.
 */
package com.albevik.base.entity;

/**
 * A student's sign-up for one elective.
 */
public class ElectiveSignRequest {
    private String classId;
    private String gradeId;
    private String schoolId;
    private String schCode;
    /**
     * This field is termYearStr here but termYear in ElectiveSignCountRequest, so code that fills
     * both classes must call each class's own setter.
     */
    private String termYearStr;
    private String studentId;
    private String studentCode;
    private String curriculaId;
    private String categoryId;
    /**
     * endTime is a string stored as given; nothing here parses it or compares it with any date.
     */
    private String endTime;
    /**
     * An int with no named values here; its default 0 cannot be told apart from an explicit 0.
     */
    private int joinVerify;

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

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchCode() {
        return schCode;
    }

    public void setSchCode(String schCode) {
        this.schCode = schCode;
    }

    public String getTermYearStr() {
        return termYearStr;
    }

    public void setTermYearStr(String termYearStr) {
        this.termYearStr = termYearStr;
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

    public String getCurriculaId() {
        return curriculaId;
    }

    public void setCurriculaId(String curriculaId) {
        this.curriculaId = curriculaId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getJoinVerify() {
        return joinVerify;
    }

    public void setJoinVerify(int joinVerify) {
        this.joinVerify = joinVerify;
    }
}
