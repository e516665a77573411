/*
 * Request body holding one schoolId, given either through the one-argument constructor or later
 * through setSchoolId, and null otherwise.
 */
package com.albevik.base.entity.request;

public class BannerRequest {
    private String schoolId;

    public BannerRequest() {
    }

    public BannerRequest(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }
}
