/*
 * Carries the request values, one getter and one setter per field, and no method checks what it
 * stores. A caller fills only the fields its call needs. Fields left unset keep Java defaults:
 * null for the objects and 0 for termType.
 */
package com.albevik.growthcompass4.message.bean;

import com.albevik.base.entity.PagerInfo;

/** Body of the message requests (general, interactive, push and detail). */
public class MessageRequest {
    private String id;
    private String schCode;
    private String schoolId;
    private String teacherId;
    private String classId;
    private String deviceId;
    private String termId;
    private String termYearStr;
    private String termEndTime;
    /**
     * termType is the only primitive field, so it reads as 0 when never set, where every other
     * field reads as null.
     */
    private int termType;
    /**
     * Paging for list requests. It stays null unless setPagerInfo is called.
     */
    private PagerInfo pagerInfo;

    public MessageRequest() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSchCode() {
        return schCode;
    }

    public void setSchCode(String schCode) {
        this.schCode = schCode;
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

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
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

    public String getTermEndTime() {
        return termEndTime;
    }

    public void setTermEndTime(String termEndTime) {
        this.termEndTime = termEndTime;
    }

    public int getTermType() {
        return termType;
    }

    public void setTermType(int termType) {
        this.termType = termType;
    }

    public PagerInfo getPagerInfo() {
        return pagerInfo;
    }

    /**
     * Stores the instance passed, not a copy, so later changes to that PagerInfo show up in this
     * request.
     */
    public void setPagerInfo(PagerInfo pagerInfo) {
        this.pagerInfo = pagerInfo;
    }
}
