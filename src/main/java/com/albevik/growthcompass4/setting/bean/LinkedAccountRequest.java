/*
 * One mutable holder shared by several linked-account calls. Every field is a String that stays
 * null until its setter runs, and nothing is checked here, so each caller fills only what its call
 * needs.
 */
package com.albevik.growthcompass4.setting.bean;

/** Body of the linked-account calls (VerifyUser, MergeParentUser, RemovePaBindStu). */
public class LinkedAccountRequest {
    /**
     * Distinct from userId below; setting one leaves the other unchanged.
     */
    private String currentUserId;
    private String studentId;
    private String userId;
    private String loginName;
    private String password;

    public String getCurrentUserId() {
        return currentUserId;
    }

    public void setCurrentUserId(String currentUserId) {
        this.currentUserId = currentUserId;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
