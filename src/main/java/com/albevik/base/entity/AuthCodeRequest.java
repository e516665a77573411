/*
 * A plain request holding a user id, a phone number and a source string, with a getter and setter
 * for each and no checks on any value.
 */
package com.albevik.base.entity;

public class AuthCodeRequest {
    private String userId;
    private String phoneNumber;
    private String source;

    public AuthCodeRequest() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
