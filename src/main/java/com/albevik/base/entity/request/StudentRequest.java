/*
 * Carries a student query: school id, school org id and a term year string, plus three int
 * selectors, orgType, sourceType and isDelete. Plain accessors store and return values as given.
 */
package com.albevik.base.entity.request;

public class StudentRequest {
    private String schoolId;
    private String schoolOrgId;
    /**
     * The term year is a String, so this class neither checks nor parses its format.
     */
    private String termYearStr;
    private int orgType;
    private int sourceType;
    /**
     * Defaults to 0, like orgType and sourceType, so a request that never calls setIsDelete
     * carries 0.
     */
    private int isDelete;

    public StudentRequest() {
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolOrgId() {
        return schoolOrgId;
    }

    public void setSchoolOrgId(String schoolOrgId) {
        this.schoolOrgId = schoolOrgId;
    }

    public String getTermYearStr() {
        return termYearStr;
    }

    public void setTermYearStr(String termYearStr) {
        this.termYearStr = termYearStr;
    }

    public int getOrgType() {
        return orgType;
    }

    public void setOrgType(int orgType) {
        this.orgType = orgType;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }
}
