/*
 * A request body with one field, the area id, set through setAreaId.
 */
package com.albevik.base.entity;

public class SystemNoticeRequest {
    private String areaId;

    public SystemNoticeRequest() {
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }
}
