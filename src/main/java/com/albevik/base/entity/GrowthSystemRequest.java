/*
 * Carries a school id and the int type of growth system to ask for. The type defaults to 0 when it
 * is not set, and nothing checks either value.
 */
package com.albevik.base.entity;

public class GrowthSystemRequest {
    private String schoolId;
    private int growthSystemType;

    public GrowthSystemRequest() {
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public int getGrowthSystemType() {
        return growthSystemType;
    }

    public void setGrowthSystemType(int growthSystemType) {
        this.growthSystemType = growthSystemType;
    }
}
