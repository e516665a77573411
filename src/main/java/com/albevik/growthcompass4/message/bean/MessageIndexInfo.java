package com.albevik.growthcompass4.message.bean;

import java.io.Serializable;

/** One index of a message detail: index id, name, logo, type (zblx 1 custom, 2 star) and score (zbdf). */
public class MessageIndexInfo implements Serializable {
    private String zbId;
    private String zbmc;
    private String logo;
    private int zblx;
    private int zbdf;

    public MessageIndexInfo() {
    }

    public String getZbId() {
        return zbId;
    }

    public void setZbId(String zbId) {
        this.zbId = zbId;
    }

    public String getZbmc() {
        return zbmc;
    }

    public void setZbmc(String zbmc) {
        this.zbmc = zbmc;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getZblx() {
        return zblx;
    }

    public int getZbdf() {
        return zbdf;
    }
}
