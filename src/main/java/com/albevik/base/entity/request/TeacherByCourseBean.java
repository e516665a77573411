package com.albevik.base.entity.request;

public class TeacherByCourseBean {
    public TeacherByCourseBean() {
    }
}
