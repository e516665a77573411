package com.albevik.base.entity.request;

public class ScanLoginBean {
    public ScanLoginBean() {
    }
}
