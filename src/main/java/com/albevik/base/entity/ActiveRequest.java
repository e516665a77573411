/*
 * A mutable request body holding a list of evaluation ids, an activity id, term bounds, school and
 * user data, and a grade number, each with a matching getter and setter and no checks. BM and SSXX
 * are also public, so callers may set them either way.
 */
package com.albevik.base.entity;

import java.util.List;

public class ActiveRequest {
    private List<String> evaIds;
    private String evalutionActiveId;
    private String termId;
    /**
     * Term bounds are kept as strings with no parsing here; their format is whatever the caller
     * supplies.
     */
    private String termBeginTime;
    private String termEndTime;
    private String schoolId;
    public String BM;
    public String SSXX;
    private String userId;
    /**
     * The two ints start at 0 and cannot be unset, so an unset value looks the same as a chosen 0.
     */
    private int userType;
    private int gradeNumber;

    public ActiveRequest() {
    }

    public List<String> getEvaIds() {
        return evaIds;
    }

    /**
     * The list is stored as given, not copied, so later changes to the caller's list show up here.
     */
    public void setEvaIds(List<String> evaIds) {
        this.evaIds = evaIds;
    }

    public String getEvalutionActiveId() {
        return evalutionActiveId;
    }

    public void setEvalutionActiveId(String evalutionActiveId) {
        this.evalutionActiveId = evalutionActiveId;
    }

    public String getTermId() {
        return termId;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public String getTermBeginTime() {
        return termBeginTime;
    }

    public void setTermBeginTime(String termBeginTime) {
        this.termBeginTime = termBeginTime;
    }

    public String getTermEndTime() {
        return termEndTime;
    }

    public void setTermEndTime(String termEndTime) {
        this.termEndTime = termEndTime;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getBM() {
        return BM;
    }

    public void setBM(String BM) {
        this.BM = BM;
    }

    public String getSSXX() {
        return SSXX;
    }

    public void setSSXX(String SSXX) {
        this.SSXX = SSXX;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getGradeNumber() {
        return gradeNumber;
    }

    public void setGradeNumber(int gradeNumber) {
        this.gradeNumber = gradeNumber;
    }
}
