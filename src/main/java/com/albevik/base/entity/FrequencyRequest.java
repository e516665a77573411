/*
 * Carries the parameters of a frequency query: a school id and a term id as strings, and two int
 * flags, growthStarsMemberType and isGenerated. It is a plain bean. Nothing checks the values, and
 * an int that is never set stays 0.
 */
package com.albevik.base.entity;

public class FrequencyRequest {
    private String schoolId;
    private String termId;
    private int growthStarsMemberType;
    private int isGenerated;

    public FrequencyRequest() {
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getTermId() {
        return termId;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public int getGrowthStarsMemberType() {
        return growthStarsMemberType;
    }

    public void setGrowthStarsMemberType(int growthStarsMemberType) {
        this.growthStarsMemberType = growthStarsMemberType;
    }

    public int getIsGenerated() {
        return isGenerated;
    }

    public void setIsGenerated(int isGenerated) {
        this.isGenerated = isGenerated;
    }
}
