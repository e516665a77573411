/*
 * A request body with one field, the school id, set through setSchoolId.
 */
package com.albevik.base.entity;

public class SwitchSetRequest {
    private String schoolId;

    public SwitchSetRequest() {
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }
}
