/*
 * Holds one role or course entry: its id plus five int codes, each 0 until set.
 */
package com.albevik.base.entity.evaluate;

public class RoleOrCourse {
    /**
     * UserEObjectEntity.isContains compares a course id with this field using equals, so case and
     * spacing must match exactly.
     */
    private String roleCourseId;
    private int orgEvaType;
    /**
     * Unlike the other fields this one is public, so it can be set without setPJLX; both routes
     * write the same int.
     */
    public int pJLX;
    private int roleType;
    private int dataType;
    private int limitCount;

    public RoleOrCourse() {
    }

    public String getRoleCourseId() {
        return roleCourseId;
    }

    public void setRoleCourseId(String roleCourseId) {
        this.roleCourseId = roleCourseId;
    }

    public int getOrgEvaType() {
        return orgEvaType;
    }

    public void setOrgEvaType(int orgEvaType) {
        this.orgEvaType = orgEvaType;
    }

    public int getPJLX() {
        return pJLX;
    }

    public void setPJLX(int pJLX) {
        this.pJLX = pJLX;
    }

    public int getRoleType() {
        return roleType;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public int getLimitCount() {
        return limitCount;
    }

    public void setLimitCount(int limitCount) {
        this.limitCount = limitCount;
    }
}
