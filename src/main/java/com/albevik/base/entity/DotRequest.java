/*
 * Request body with seven strings, a list of class ids and two int codes. It only stores values,
 * so any field left unset stays null, or 0 for userType and termType. Nothing checks that the ids
 * belong together, for example that gradeId lies in the school given by schoolId.
 */
package com.albevik.base.entity;

import java.util.List;

public class DotRequest {
    private String schoolId;
    private String userId;
    private String gradeId;
    private String schCode;
    private String deviceId;
    private String termYearStr;
    /**
     * The two source ids keep their underscore names in the accessors, getSrc_CliqueId and
     * getSrc_MsgId.
     */
    private String src_CliqueId;
    private String src_MsgId;
    /**
     * Held by reference: setClassIds keeps the caller's list, so adding to that list afterwards
     * also changes this request.
     */
    private List<String> classIds;
    /**
     * Both codes default to 0, and no set of allowed values is enforced here.
     */
    private int userType;
    private int termType;

    public DotRequest() {
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getGradeId() {
        return gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public String getSchCode() {
        return schCode;
    }

    public void setSchCode(String schCode) {
        this.schCode = schCode;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getTermYearStr() {
        return termYearStr;
    }

    public void setTermYearStr(String termYearStr) {
        this.termYearStr = termYearStr;
    }

    public String getSrc_CliqueId() {
        return src_CliqueId;
    }

    public void setSrc_CliqueId(String src_CliqueId) {
        this.src_CliqueId = src_CliqueId;
    }

    public String getSrc_MsgId() {
        return src_MsgId;
    }

    public void setSrc_MsgId(String src_MsgId) {
        this.src_MsgId = src_MsgId;
    }

    public List<String> getClassIds() {
        return classIds;
    }

    public void setClassIds(List<String> classIds) {
        this.classIds = classIds;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getTermType() {
        return termType;
    }

    public void setTermType(int termType) {
        this.termType = termType;
    }
}
