package com.albevik.base.entity;

import java.io.Serializable;

/**
 * One honor permission of a school: its status (2 teacher, 3 class leader, 4 role), its type and,
 * for role permissions, the role ids it covers.
 */
public class AwardPermissionBean implements Serializable {
    private int AwradPermissionStatus;
    private int AwardPermissionType;
    private int CreateAuditMode;
    private String RoleStr;

    public AwardPermissionBean() {
    }

    public int getAwradPermissionStatus() {
        return AwradPermissionStatus;
    }

    public void setAwradPermissionStatus(int AwradPermissionStatus) {
        this.AwradPermissionStatus = AwradPermissionStatus;
    }

    public int getAwardPermissionType() {
        return AwardPermissionType;
    }

    public void setAwardPermissionType(int AwardPermissionType) {
        this.AwardPermissionType = AwardPermissionType;
    }

    public int getCreateAuditMode() {
        return CreateAuditMode;
    }

    public void setCreateAuditMode(int CreateAuditMode) {
        this.CreateAuditMode = CreateAuditMode;
    }

    public String getRoleStr() {
        return RoleStr == null ? "" : RoleStr;
    }

    public void setRoleStr(String RoleStr) {
        this.RoleStr = RoleStr;
    }
}
