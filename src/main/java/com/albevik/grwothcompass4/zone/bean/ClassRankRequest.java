/*
 * Carries the parameters of a class rank query. bjId is private, while NJId, SSXN, SSXQ, SSXX,
 * XXBM and XQLX are public fields that also have getters and setters, so writing a field directly
 * or through its setter has the same effect.
 */
package com.albevik.grwothcompass4.zone.bean;

public class ClassRankRequest {
    private String bjId;
    public String NJId;
    public String SSXN;
    public String SSXQ;
    public String SSXX;
    public String XXBM;
    /**
     * A primitive, so it reads 0 rather than null when never set.
     */
    public int XQLX;

    public ClassRankRequest() {
    }

    public String getBjId() {
        return bjId;
    }

    public void setBjId(String bjId) {
        this.bjId = bjId;
    }

    public String getNJId() {
        return NJId;
    }

    public void setNJId(String NJId) {
        this.NJId = NJId;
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
