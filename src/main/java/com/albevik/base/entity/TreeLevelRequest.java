/*
 * Plain holder for a school id and an int growth tree type, set and read through accessors; a new
 * instance starts with null and 0.
 */
package com.albevik.base.entity;

public class TreeLevelRequest {
    private String schoolId;
    private int growthTreeType;

    public TreeLevelRequest() {
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public int getGrowthTreeType() {
        return growthTreeType;
    }

    public void setGrowthTreeType(int growthTreeType) {
        this.growthTreeType = growthTreeType;
    }
}
