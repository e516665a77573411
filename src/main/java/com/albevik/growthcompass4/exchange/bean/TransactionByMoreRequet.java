/*
 * Carries a list of record ids together with a few single values in one serializable request.
 * Plain getters and setters store and return each value with no checks.
 */
package com.albevik.growthcompass4.exchange.bean;

import java.util.List;
import java.util.List;

import java.io.Serializable;

/** Marks several exchange records as handed over at once. */
public class TransactionByMoreRequet implements Serializable {

    /**
     * setIdList keeps the list by reference, without copying it, so adding ids to that list
     * afterwards changes this request too. A null or empty list is stored as given.
     */
    private List<String> IdList;
    private String XXBM;
    private int XQLX;
    private String SSXN;
    private String JYR;
    private String JYRXM;

    public List<String> getIdList() {
        return IdList;
    }

    public void setIdList(List<String> IdList) {
        this.IdList = IdList;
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

    public String getSSXN() {
        return SSXN;
    }

    public void setSSXN(String SSXN) {
        this.SSXN = SSXN;
    }

    public String getJYR() {
        return JYR;
    }

    public void setJYR(String JYR) {
        this.JYR = JYR;
    }

    public String getJYRXM() {
        return JYRXM;
    }

    public void setJYRXM(String JYRXM) {
        this.JYRXM = JYRXM;
    }
}
