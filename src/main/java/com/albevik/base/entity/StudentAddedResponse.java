/*
 * Holds the stored student as nine strings and three ints; it is filled through the no-arg
 * constructor and the setters and read back through the getters.
 */
package com.albevik.base.entity;

/**
 * The student record the server stored for an added or edited student.
 */
public class StudentAddedResponse {
    /**
     * Leaves every string null and every int 0 until they are set.
     */
    public StudentAddedResponse() {
    }

    /**
     * The upper-case names are used as they stand. A mapper that takes field names as keys, such
     * as Gson by default, reads only keys spelled exactly this way, so renaming a field drops its
     * value.
     */
    private String Id;
    private String XM;
    private String SSBJ;
    private String SSNJ;
    private String JZZH;
    /**
     * These three ints read 0 when never set, so a 0 cannot be told apart from an absent value.
     */
    private int SYZT;
    private int SFSC;
    private String SSXX;
    private int XBM;
    private String EWM;
    private String ZP;
    private String XH;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getXM() {
        return XM;
    }

    public void setXM(String XM) {
        this.XM = XM;
    }

    public String getSSBJ() {
        return SSBJ;
    }

    public void setSSBJ(String SSBJ) {
        this.SSBJ = SSBJ;
    }

    public String getSSNJ() {
        return SSNJ;
    }

    public void setSSNJ(String SSNJ) {
        this.SSNJ = SSNJ;
    }

    public String getJZZH() {
        return JZZH;
    }

    public void setJZZH(String JZZH) {
        this.JZZH = JZZH;
    }

    public int getSYZT() {
        return SYZT;
    }

    public void setSYZT(int SYZT) {
        this.SYZT = SYZT;
    }

    public int getSFSC() {
        return SFSC;
    }

    public void setSFSC(int SFSC) {
        this.SFSC = SFSC;
    }

    public String getSSXX() {
        return SSXX;
    }

    public void setSSXX(String SSXX) {
        this.SSXX = SSXX;
    }

    public int getXBM() {
        return XBM;
    }

    public void setXBM(int XBM) {
        this.XBM = XBM;
    }

    public String getEWM() {
        return EWM;
    }

    public void setEWM(String EWM) {
        this.EWM = EWM;
    }

    public String getZP() {
        return ZP;
    }

    public void setZP(String ZP) {
        this.ZP = ZP;
    }

    public String getXH() {
        return XH;
    }

    public void setXH(String XH) {
        this.XH = XH;
    }
}
