package com.albevik.base.entity.request;

public class TeacherByCourseBean {
    public TeacherByCourseBean() {
    }

    /** 授课教师 (the teaching teacher's id), read by MutualMemberModel. */
    private String Skjs;

    public String getSkjs() {
        return Skjs;
    }
}
