/*
 * Holds login data: user name, password, an optional registration id and a user id. The three
 * constructors fill progressively more fields, and any field a constructor leaves out stays null
 * until its setter runs.
 */
package com.albevik.base.entity.request;

public class LoginRequest {
    private String userName;
    /**
     * Kept as a plain String and returned unchanged by getPassword; no hashing or masking happens
     * in this class.
     */
    private String password;
    private String registrationId;
    private String userId;

    public LoginRequest() {
    }

    /**
     * Leaves registrationId and userId null.
     */
    public LoginRequest(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    /**
     * Sets every field except userId, which only setUserId fills.
     */
    public LoginRequest(String userName, String password, String registrationId) {
        this.userName = userName;
        this.password = password;
        this.registrationId = registrationId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
