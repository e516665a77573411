/*
 * Carries the school id for an interaction query; the one-argument constructor sets it when the
 * request is created.
 */
package com.albevik.base.entity;

public class InteractiveRequest {
    private String schoolId;

    public InteractiveRequest() {
    }

    public InteractiveRequest(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }
}
