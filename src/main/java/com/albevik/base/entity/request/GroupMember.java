/*
 * Describes one student in a group: id, name, photo, gender and a leader flag. The fields are
 * private with plain accessors. gender and isLeader stay 0 until set, and 0 is neither of
 * isLeader's documented values, 1 and 2.
 */
package com.albevik.base.entity.request;

public class GroupMember {
    private String studentId;
    private String name;
    private String photo;
    private int gender;

    public GroupMember() {
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    /** 1 the group's leader, 2 a member. */
    private int isLeader;

    public int getIsLeader() {
        return isLeader;
    }

    public void setIsLeader(int isLeader) {
        this.isLeader = isLeader;
    }
}
