package com.albevik.base.entity.request;

/**
 * One group of a batch save (GroupRequest.groupList): id, name, type, order and owner.
 */
public class GroupBean {
    public String id;
    public String GroupName;
    public int GroupType;
    public int OrderNumber;
    private String UserId;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        this.UserId = userId;
    }
}
