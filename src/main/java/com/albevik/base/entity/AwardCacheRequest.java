/*
 * A request holding the string SSXX and the int HQLB, both public fields that also have a getter
 * and setter each.
 */
package com.albevik.base.entity;

public class AwardCacheRequest {
    public String SSXX;
    public int HQLB;

    public AwardCacheRequest() {
    }

    public String getSSXX() {
        return SSXX;
    }

    public void setSSXX(String SSXX) {
        this.SSXX = SSXX;
    }

    public int getHQLB() {
        return HQLB;
    }

    public void setHQLB(int HQLB) {
        this.HQLB = HQLB;
    }
}
