/*
 * Holds one member's int type, id, name and photo string behind plain getters and setters. Nothing
 * is checked or derived: the strings read null and type reads 0 until set, and this class names no
 * values for type.
 */
package com.albevik.grwothcompass4.home.bean;

public class CompositeTopBean {
    private int type;
    private String memberId;
    private String memberName;
    private String photo;

    public CompositeTopBean() {
    }
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
