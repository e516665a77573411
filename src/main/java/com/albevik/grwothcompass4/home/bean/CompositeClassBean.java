package com.albevik.grwothcompass4.home.bean;

public class CompositeClassBean {
    public CompositeClassBean() {
    }
}
