/*
 * Request body holding a single areaCode string, which stays null until setAreaCode is called.
 */
package com.albevik.base.entity.request;

public class AreaRequest {
    private String areaCode;

    public AreaRequest() {
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }
}
