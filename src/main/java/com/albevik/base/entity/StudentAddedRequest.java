/*
 * Wraps a student add or edit: the user's id and name, a school org id, an int org type and the
 * student data.
 */
package com.albevik.base.entity;

public class StudentAddedRequest {
    private String id;
    private String userId;
    private String userName;
    private String schoolOrgId;
    /**
     * Defaults to 0 until setOrgType runs.
     */
    private int orgType;
    /**
     * Typed Object, so any object fits here, for instance a StudentAddedInfo; how it is written
     * out depends on the object's runtime class.
     */
    private Object xsxxbInfo;

    public StudentAddedRequest() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSchoolOrgId() {
        return schoolOrgId;
    }

    public void setSchoolOrgId(String schoolOrgId) {
        this.schoolOrgId = schoolOrgId;
    }

    public int getOrgType() {
        return orgType;
    }

    public void setOrgType(int orgType) {
        this.orgType = orgType;
    }

    public Object getXsxxbInfo() {
        return xsxxbInfo;
    }

    public void setXsxxbInfo(Object xsxxbInfo) {
        this.xsxxbInfo = xsxxbInfo;
    }
}
