/*
 * Holds a password change: the user name and type with the old and new password, set and read
 * through plain accessors. Nothing here compares the two passwords or checks them.
 */
package com.albevik.growthcompass4.setting.bean;

/** Body of /v1/accountmanage/UpdateUserPassword. */
public class UpdatePwdRequest {
    private String userName;
    /**
     * Reads 0 until setUserType is called.
     */
    private int userType;
    private String oldPassword;
    private String newPassword;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
