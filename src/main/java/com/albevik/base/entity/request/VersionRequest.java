/*
 * Wraps one school id for a request. The id can be given through the constructor or the setter.
 */
package com.albevik.base.entity.request;

public class VersionRequest {
    private String schoolId;

    public VersionRequest() {
    }

    public VersionRequest(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }
}
