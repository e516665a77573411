/*
 * Gathers what posting a daily needs: school, user, text, visibility, target class ids and
 * attachments. Some values sit in public fields that also have getters and setters, the rest in
 * private fields. The no-argument constructor leaves every reference null and every int at 0.
 */
package com.albevik.grwothcompass4.zone.bean;

import java.util.List;

public class DailyAddedRequest {
    private String schoolId;
    private String userId;
    private String content;
    public String sSXN;
    private int userType;
    private int isPublic;
    /**
     * Integer rather than int, so it can stay null when unset, while userType and isPublic read 0.
     */
    public Integer xQLX;
    private List<String> classIds;
    /**
     * Typed List<?>, so any element type can be stored, but readers get the elements back only as
     * Object.
     */
    private List<?> attachments;
    /**
     * Declared Object and public, so any value can be stored, with or without the setter.
     */
    public Object YHRZBInfo;

    public DailyAddedRequest() {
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSSXN() {
        return sSXN;
    }

    public void setSSXN(String sSXN) {
        this.sSXN = sSXN;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getIsPublic() {
        return isPublic;
    }

    public void setIsPublic(int isPublic) {
        this.isPublic = isPublic;
    }

    public Integer getXQLX() {
        return xQLX;
    }

    public void setXQLX(Integer xQLX) {
        this.xQLX = xQLX;
    }

    public List<String> getClassIds() {
        return classIds;
    }

    public void setClassIds(List<String> classIds) {
        this.classIds = classIds;
    }

    public List<?> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<?> attachments) {
        this.attachments = attachments;
    }

    public Object getYHRZBInfo() {
        return YHRZBInfo;
    }

    public void setYHRZBInfo(Object YHRZBInfo) {
        this.YHRZBInfo = YHRZBInfo;
    }
}
