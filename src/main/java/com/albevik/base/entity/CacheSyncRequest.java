/*
 * Request body of a token and the sSXX string; the one-argument constructor sets only sSXX,
 * leaving token null until setToken is called.
 */
package com.albevik.base.entity;

public class CacheSyncRequest {
    public String sSXX;
    private String token;

    public CacheSyncRequest() {
    }

    public CacheSyncRequest(String sSXX) {
        this.sSXX = sSXX;
    }

    public String getSSXX() {
        return sSXX;
    }

    public void setSSXX(String sSXX) {
        this.sSXX = sSXX;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
