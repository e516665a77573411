package com.albevik.base.entity.request;

public class ResetPwdRequest {
    public ResetPwdRequest() {
    }
}
