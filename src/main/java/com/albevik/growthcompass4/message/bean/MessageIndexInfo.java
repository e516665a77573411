package com.albevik.growthcompass4.message.bean;

/** One index of a message detail: index id, name and logo. */
public class MessageIndexInfo {
    private String zbId;
    private String zbmc;
    private String logo;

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
}
