/*
 * Carries the parameters of a request about an evaluation's members: string ids for the
 * evaluation, user, school, term and course, plus several int selectors. Each field is set and
 * read through a plain getter and setter with no checks or conversion, so whatever a caller stores
 * is passed on unchanged, null included.
 */
package com.albevik.base.entity.request;

public class EvaluateMemberRequest {
    private String evaltionId;
    private String userId;
    private String schoolId;
    private String schoolCode;
    private String termId;
    private String termYear;
    /**
     * Public as well as reachable through getSSZZJG and setSSZZJG, so direct assignment and the
     * accessors read and write the same field; the same holds for JDId, HDLX and JDPJXZLX.
     */
    public String SSZZJG;
    private String courseId;
    public String JDId;
    /**
     * The int fields start at 0 and stay 0 unless their setters are called, so an unset selector
     * cannot be told apart from an explicit 0.
     */
    private int getDataType;
    private int evaType;
    private int termType;
    public int HDLX;
    public int JDPJXZLX;

    public EvaluateMemberRequest() {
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

    public String getJDId() {
        return JDId;
    }

    public void setJDId(String JDId) {
        this.JDId = JDId;
    }

    /**
     * Called getGetDataType because the field itself is named getDataType, and the bean-style
     * prefix is put in front of the whole field name.
     */
    public int getGetDataType() {
        return getDataType;
    }

    public void setGetDataType(int getDataType) {
        this.getDataType = getDataType;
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

    public int getHDLX() {
        return HDLX;
    }

    public void setHDLX(int HDLX) {
        this.HDLX = HDLX;
    }

    public int getJDPJXZLX() {
        return JDPJXZLX;
    }

    public void setJDPJXZLX(int JDPJXZLX) {
        this.JDPJXZLX = JDPJXZLX;
    }
}
