/*
 * Holds the exchange query's parameters, each with a plain getter and setter. Every field is a
 * String except XQLX, which is an int. Unset strings stay null and an unset XQLX reads 0.
 */
package com.albevik.growthcompass4.exchange.bean;

import java.io.Serializable;

/** The exchange query's body: school, article (by name or id), dates and term. */
public class ExchangeQueryRequest implements Serializable {

    private String SSXX;
    private String XXBM;
    /**
     * Both WPMC and WPId can be set at once; nothing here makes them exclusive.
     */
    private String WPMC;
    private String WPId;
    /**
     * Dates are stored as given; nothing here checks their format or that the start comes before
     * the end.
     */
    private String StartDate;
    private String EndDate;
    private String TermId;
    private String SSXN;
    /**
     * Primitive int, so it can't be left empty and defaults to 0.
     */
    private int XQLX;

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

    public String getWPMC() {
        return WPMC;
    }

    public void setWPMC(String WPMC) {
        this.WPMC = WPMC;
    }

    public String getWPId() {
        return WPId;
    }

    public void setWPId(String WPId) {
        this.WPId = WPId;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String StartDate) {
        this.StartDate = StartDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String EndDate) {
        this.EndDate = EndDate;
    }

    public String getTermId() {
        return TermId;
    }

    public void setTermId(String TermId) {
        this.TermId = TermId;
    }

    public String getSSXN() {
        return SSXN;
    }

    public void setSSXN(String SSXN) {
        this.SSXN = SSXN;
    }

    public int getXQLX() {
        return XQLX;
    }

    public void setXQLX(int XQLX) {
        this.XQLX = XQLX;
    }
}
