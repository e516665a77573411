package com.albevik.grwothcompass4.home.bean;

public class ActiveTeacherBean {
    public ActiveTeacherBean() {
    }
}
