package com.albevik.grwothcompass4.home.bean;

public class ParentEvaCountBean {
    public ParentEvaCountBean() {
    }
}
