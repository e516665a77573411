/*
 * Groups the fields of a record query in plain getters and setters that store values unchecked.
 * Unset strings and PagerInfo stay null, and unset ints stay 0.
 */
package com.albevik.parent.bean;

import com.albevik.base.entity.PagerInfo;

/**
 * A request for a student's growth-tree record (v1/patriarchindex/GetStudentTreeDetailList): the student (XSId),
 * the activity (HDId) and its tree mode (HDLX), school, term, and the paging cursor (the last record's id and table type).
 */
public class GrowthTreeRecordRequest {
    /**
     * XSId and HDId are stored as given, so a null or empty id is not rejected here.
     */
    private String XSId;
    private String HDId;
    private int HDLX;
    private String XXBM;
    private String SSXX;
    private String SSXN;
    private int XQLX;
    private String SSXQ;
    /**
     * An int, unlike the String Id of GrowthTreeRecordBean, so a record id has to be numeric to
     * fit here. If it is never set, it reads as 0.
     */
    private int LastDataId;
    private int LastDataType;
    /**
     * The field and its type are both named PagerInfo. Java tells them apart by context, so inside
     * the setter the parameter name refers to the value, not the type.
     */
    private PagerInfo PagerInfo;

    public String getXSId() {
        return XSId;
    }

    public void setXSId(String XSId) {
        this.XSId = XSId;
    }

    public String getHDId() {
        return HDId;
    }

    public void setHDId(String HDId) {
        this.HDId = HDId;
    }

    public int getHDLX() {
        return HDLX;
    }

    public void setHDLX(int HDLX) {
        this.HDLX = HDLX;
    }

    public String getXXBM() {
        return XXBM;
    }

    public void setXXBM(String XXBM) {
        this.XXBM = XXBM;
    }

    public String getSSXX() {
        return SSXX;
    }

    public void setSSXX(String SSXX) {
        this.SSXX = SSXX;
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

    public String getSSXQ() {
        return SSXQ;
    }

    public void setSSXQ(String SSXQ) {
        this.SSXQ = SSXQ;
    }

    public int getLastDataId() {
        return LastDataId;
    }

    public void setLastDataId(int LastDataId) {
        this.LastDataId = LastDataId;
    }

    public int getLastDataType() {
        return LastDataType;
    }

    public void setLastDataType(int LastDataType) {
        this.LastDataType = LastDataType;
    }

    public PagerInfo getPagerInfo() {
        return PagerInfo;
    }

    public void setPagerInfo(PagerInfo PagerInfo) {
        this.PagerInfo = PagerInfo;
    }
}
