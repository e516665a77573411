package com.albevik.base.entity;

import java.io.Serializable;

/** A person (or group) being evaluated: id and display name, with the course when evaluated in one. */
public class CollegePeople implements Serializable {
    private String collegePeopleId;
    private String peopleName;
    private String courseName;
    private String head;
    private int userType;
    private int gender;

    public CollegePeople() {
    }

    public CollegePeople(String collegePeopleId, String peopleName) {
        this.collegePeopleId = collegePeopleId;
        this.peopleName = peopleName;
    }

    public String getCollegePeopleId() {
        return collegePeopleId;
    }

    public void setCollegePeopleId(String collegePeopleId) {
        this.collegePeopleId = collegePeopleId;
    }

    public String getPeopleName() {
        return peopleName;
    }

    public void setPeopleName(String peopleName) {
        this.peopleName = peopleName;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    /** For a group evaluated as one: the members of it picked to be evaluated. */
    private java.util.List<GroupMemberInfo> groupMemberList;

    public java.util.List<GroupMemberInfo> getGroupMemberList() {
        return groupMemberList;
    }

    public void setGroupMemberList(java.util.List<GroupMemberInfo> groupMemberList) {
        this.groupMemberList = groupMemberList;
    }

    /** The ids of groupMemberList (null when none were picked). */
    public java.util.List<String> getGroupMember() {
        if (groupMemberList == null) {
            return null;
        }
        java.util.List<String> ids = new java.util.ArrayList<>();
        for (GroupMemberInfo member : groupMemberList) {
            ids.add(member.getId());
        }
        return ids;
    }

    /** For a person evaluated with indexes of their own (a questionnaire answered per teacher). */
    private java.util.List<com.albevik.base.entity.request.EvalutionIndex> ealvtionindexList;

    public java.util.List<com.albevik.base.entity.request.EvalutionIndex> getEalvtionindexList() {
        return ealvtionindexList;
    }

    public void setEalvtionindexList(java.util.List<com.albevik.base.entity.request.EvalutionIndex> ealvtionindexList) {
        this.ealvtionindexList = ealvtionindexList;
    }

    /** The written evaluation given on this person (a questionnaire's written question). */
    private String remark;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
