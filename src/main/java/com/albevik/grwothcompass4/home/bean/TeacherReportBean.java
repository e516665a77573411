package com.albevik.grwothcompass4.home.bean;

public class TeacherReportBean {
    public TeacherReportBean() {
    }
}
