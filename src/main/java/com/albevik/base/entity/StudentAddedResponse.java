package com.albevik.base.entity;

public class StudentAddedResponse {
    public StudentAddedResponse() {
    }
}
