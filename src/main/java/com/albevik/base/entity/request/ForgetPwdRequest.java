/*
 * Carries a forgotten-password change: the user's login name, id and type and the new password.
 * The accessors store and return values without any checks, so null or empty values pass through
 * unchanged, and userType reads 0 until set.
 */
package com.albevik.base.entity.request;

public class ForgetPwdRequest {
    private String loginName;
    private String userId;
    private String newPassword;
    private int userType;

    public ForgetPwdRequest() {
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
