package com.albevik.base.entity;

public class DetectBean {
    public DetectBean() {
    }
}
