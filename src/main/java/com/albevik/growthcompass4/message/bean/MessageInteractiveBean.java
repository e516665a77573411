/*
 * Holds three string values behind getters and setters. Nothing here checks or converts them, so
 * each stays null until its setter runs.
 */
package com.albevik.growthcompass4.message.bean;

public class MessageInteractiveBean {
    private String cjr;
    private String cjsj;
    private String hdnr;

    public MessageInteractiveBean() {
    }

    public String getCjr() {
        return cjr;
    }

    public void setCjr(String cjr) {
        this.cjr = cjr;
    }

    public String getCjsj() {
        return cjsj;
    }

    public void setCjsj(String cjsj) {
        this.cjsj = cjsj;
    }

    public String getHdnr() {
        return hdnr;
    }

    public void setHdnr(String hdnr) {
        this.hdnr = hdnr;
    }
}
