package com.albevik.grwothcompass4.home.bean;

public class CompositeTopBean {
    public CompositeTopBean() {
    }
}
