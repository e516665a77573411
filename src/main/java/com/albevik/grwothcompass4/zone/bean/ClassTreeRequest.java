/*
 * Carries the parameters of a class tree query. Every field is public and also has a getter and
 * setter, so direct writes and setter calls have the same effect.
 */
package com.albevik.grwothcompass4.zone.bean;

public class ClassTreeRequest {
    public String BJId;
    public String SSXN;
    public String SSXQ;
    public String SSXX;
    public String XXBM;
    /**
     * An int, so unlike the string fields it reads 0 rather than null when never set.
     */
    public int XQLX;

    public ClassTreeRequest() {
    }

    public String getBJId() {
        return BJId;
    }

    public void setBJId(String BJId) {
        this.BJId = BJId;
    }

    public String getSSXN() {
        return SSXN;
    }

    public void setSSXN(String SSXN) {
        this.SSXN = SSXN;
    }

    public String getSSXQ() {
        return SSXQ;
    }

    public void setSSXQ(String SSXQ) {
        this.SSXQ = SSXQ;
    }

    public String getSSXX() {
        return SSXX;
    }

    public void setSSXX(String SSXX) {
        this.SSXX = SSXX;
    }

    public String getXXBM() {
        return XXBM;
    }

    public void setXXBM(String XXBM) {
        this.XXBM = XXBM;
    }

    public int getXQLX() {
        return XQLX;
    }

    public void setXQLX(int XQLX) {
        this.XQLX = XQLX;
    }
}
