/*
 * Holds one label as three public strings, MC, CJSJ and Id, which can be read directly or through
 * the accessors; nothing converts or checks them.
 */
package com.albevik.base.entity;

public class GrowthLableBean {
    public String MC;
    public String CJSJ;
    public String Id;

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

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }
}
