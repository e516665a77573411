/*
 * Carries a query keyed by an evaluation id, JDId, PJR, a term year and a term type. JDId and PJR
 * are public and also have accessors, which read and write the same fields. termType stays 0 until
 * set.
 */
package com.albevik.base.entity.request;

public class MutualRequest {
    private String evaId;
    public String JDId;
    public String PJR;
    /**
     * The year is kept as an unparsed String, while termType is an int.
     */
    private String termYear;
    private int termType;

    public MutualRequest() {
    }

    public String getEvaId() {
        return evaId;
    }

    public void setEvaId(String evaId) {
        this.evaId = evaId;
    }

    public String getJDId() {
        return JDId;
    }

    public void setJDId(String JDId) {
        this.JDId = JDId;
    }

    public String getPJR() {
        return PJR;
    }

    public void setPJR(String PJR) {
        this.PJR = PJR;
    }

    public String getTermYear() {
        return termYear;
    }

    public void setTermYear(String termYear) {
        this.termYear = termYear;
    }

    public int getTermType() {
        return termType;
    }

    public void setTermType(int termType) {
        this.termType = termType;
    }
}
