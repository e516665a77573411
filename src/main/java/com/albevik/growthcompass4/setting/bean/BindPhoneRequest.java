/*
 * A plain holder for binding a phone number: the number, its verify code, the user id and the user
 * type. Each is set and read through its own accessor with no checks, so unset Strings stay null.
 */
package com.albevik.growthcompass4.setting.bean;

/** Body of /v1/accountmanage/UpdateUserPhoneNumber. */
public class BindPhoneRequest {
    private String phoneNumber;
    private String verifyCode;
    private String userId;
    /**
     * An int, so it is 0 until set.
     */
    private int userType;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
