/*
 * Request body naming one evaluation activity (evaltionId) together with the user, school, term,
 * course and week it is counted for. All fields are filled through setters after the empty
 * constructor. String fields stay null and the ints evaType, termType, week and verifyType stay 0
 * when left unset. The receiving side therefore cannot tell an unset int from an explicit 0.
 */
package com.albevik.base.entity.request;

public class EvaluateCountRequest {
    private String evaltionId;
    private String userId;
    private String schoolId;
    private String schoolCode;
    private String termId;
    private String termYear;
    /**
     * Public as well as having a getter and setter, so it can be assigned either way, and both
     * touch the same field.
     */
    public String SSZZJG;
    private String courseId;
    /**
     * Kept as a plain string rather than a date type, so whatever format the caller writes is
     * passed on unchanged.
     */
    private String weekEndTime;
    private int evaType;
    private int termType;
    private int week;
    private int verifyType;

    public EvaluateCountRequest() {
    }

    public String getEvaltionId() {
        return evaltionId;
    }

    public void setEvaltionId(String evaltionId) {
        this.evaltionId = evaltionId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public String getSSZZJG() {
        return SSZZJG;
    }

    public void setSSZZJG(String SSZZJG) {
        this.SSZZJG = SSZZJG;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getWeekEndTime() {
        return weekEndTime;
    }

    public void setWeekEndTime(String weekEndTime) {
        this.weekEndTime = weekEndTime;
    }

    public int getEvaType() {
        return evaType;
    }

    public void setEvaType(int evaType) {
        this.evaType = evaType;
    }

    public int getTermType() {
        return termType;
    }

    public void setTermType(int termType) {
        this.termType = termType;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public int getVerifyType() {
        return verifyType;
    }

    public void setVerifyType(int verifyType) {
        this.verifyType = verifyType;
    }
}
