package com.albevik.base.entity;

public class GrowthLableBean {
    public String MC;
    public String CJSJ;

    public GrowthLableBean() {
    }

    public String getMC() {
        return MC;
    }

    public void setMC(String MC) {
        this.MC = MC;
    }

    public String getCJSJ() {
        return CJSJ;
    }

    public void setCJSJ(String CJSJ) {
        this.CJSJ = CJSJ;
    }
}
