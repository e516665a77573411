package com.albevik.base.entity;

public class ScanEvaluateInfo {
    public ScanEvaluateInfo() {
    }
}
