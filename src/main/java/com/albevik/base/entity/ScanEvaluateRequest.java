/*
 * Collects a scanned evaluation as a request body: string ids and names, four int fields, a list
 * of strings and a list of ScanEvaIndexInfo entries, one for each evaluated index. It has only the
 * no-arg constructor, so a caller fills it through the setters before sending it, and nothing here
 * checks that any field is set.
 */
package com.albevik.base.entity;

import java.util.List;

public class ScanEvaluateRequest {
    private String id;
    private String ssxx;
    private String xxbm;
    private String ssxn;
    private String ssxq;
    private String njId;
    private String bjId;
    private String jsId;
    private String kcmc;
    private String xsId;
    private String xsxh;
    private String xsxm;
    /**
     * The four ints default to 0 when no setter runs, so an unset value cannot be told apart from
     * a real 0.
     */
    private int xqlx;
    private int glnj;
    private int weekNumber;
    private int zbjb;
    /**
     * Both lists stay null until their setters run; neither is created here.
     */
    private List<String> xscykfhd;
    private List<ScanEvaIndexInfo> zbList;

    public ScanEvaluateRequest() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSsxx() {
        return ssxx;
    }

    public void setSsxx(String ssxx) {
        this.ssxx = ssxx;
    }

    public String getXxbm() {
        return xxbm;
    }

    public void setXxbm(String xxbm) {
        this.xxbm = xxbm;
    }

    public String getSsxn() {
        return ssxn;
    }

    public void setSsxn(String ssxn) {
        this.ssxn = ssxn;
    }

    public String getSsxq() {
        return ssxq;
    }

    public void setSsxq(String ssxq) {
        this.ssxq = ssxq;
    }

    public String getNjId() {
        return njId;
    }

    public void setNjId(String njId) {
        this.njId = njId;
    }

    public String getBjId() {
        return bjId;
    }

    public void setBjId(String bjId) {
        this.bjId = bjId;
    }

    public String getJsId() {
        return jsId;
    }

    public void setJsId(String jsId) {
        this.jsId = jsId;
    }

    public String getKcmc() {
        return kcmc;
    }

    public void setKcmc(String kcmc) {
        this.kcmc = kcmc;
    }

    public String getXsId() {
        return xsId;
    }

    public void setXsId(String xsId) {
        this.xsId = xsId;
    }

    public String getXsxh() {
        return xsxh;
    }

    public void setXsxh(String xsxh) {
        this.xsxh = xsxh;
    }

    public String getXsxm() {
        return xsxm;
    }

    public void setXsxm(String xsxm) {
        this.xsxm = xsxm;
    }

    public int getXqlx() {
        return xqlx;
    }

    public void setXqlx(int xqlx) {
        this.xqlx = xqlx;
    }

    public int getGlnj() {
        return glnj;
    }

    public void setGlnj(int glnj) {
        this.glnj = glnj;
    }

    public int getWeekNumber() {
        return weekNumber;
    }

    public void setWeekNumber(int weekNumber) {
        this.weekNumber = weekNumber;
    }

    public int getZbjb() {
        return zbjb;
    }

    public void setZbjb(int zbjb) {
        this.zbjb = zbjb;
    }

    public List<String> getXscykfhd() {
        return xscykfhd;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show in the
     * request.
     */
    public void setXscykfhd(List<String> xscykfhd) {
        this.xscykfhd = xscykfhd;
    }

    public List<ScanEvaIndexInfo> getZbList() {
        return zbList;
    }

    /**
     * The same holds for zbList: the list passed in is stored as it is, with one ScanEvaIndexInfo
     * entry per evaluated index.
     */
    public void setZbList(List<ScanEvaIndexInfo> zbList) {
        this.zbList = zbList;
    }
}
