package com.albevik.base.entity;

public class DetectBean {
    public DetectBean() {
    }

    /** Id of the student the detected face belongs to. */
    private String sId;

    public String getSId() {
        return sId;
    }

    public void setSId(String sId) {
        this.sId = sId;
    }
}
