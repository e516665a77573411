/*
 * Holds roleOrJGId and three int codes, each 0 until set, with plain getters and setters and no
 * other logic.
 */
package com.albevik.base.entity.evaluate;

public class TeacherRoleEntity {
    private String roleOrJGId;
    /**
     * The field is itself named getDataType, so its accessors come out as getGetDataType and
     * setGetDataType.
     */
    private int getDataType;
    private int jslx;
    private int orgEvaType;

    public TeacherRoleEntity() {
    }

    public String getRoleOrJGId() {
        return roleOrJGId;
    }

    public void setRoleOrJGId(String roleOrJGId) {
        this.roleOrJGId = roleOrJGId;
    }

    public int getGetDataType() {
        return getDataType;
    }

    public void setGetDataType(int getDataType) {
        this.getDataType = getDataType;
    }

    public int getJslx() {
        return jslx;
    }

    public void setJslx(int jslx) {
        this.jslx = jslx;
    }

    public int getOrgEvaType() {
        return orgEvaType;
    }

    public void setOrgEvaType(int orgEvaType) {
        this.orgEvaType = orgEvaType;
    }
}
