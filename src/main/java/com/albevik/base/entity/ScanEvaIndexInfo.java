package com.albevik.base.entity;

/**
 * One index evaluated by a scanned code, sent in ScanEvaluateRequest.zbList: the index (id, name,
 * type), its score, the evaluated object's id, the index classify and the parent index.
 */
public class ScanEvaIndexInfo {
    private String id;
    private double df;
    private String pjcydxId;
    private int indexType;
    private String fzbId;
    private String zbmc;
    private int zblx;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getDf() {
        return df;
    }

    public void setDf(double df) {
        this.df = df;
    }

    public String getPjcydxId() {
        return pjcydxId;
    }

    public void setPjcydxId(String pjcydxId) {
        this.pjcydxId = pjcydxId;
    }

    public int getIndexType() {
        return indexType;
    }

    public void setIndexType(int indexType) {
        this.indexType = indexType;
    }

    public String getFzbId() {
        return fzbId;
    }

    public void setFzbId(String fzbId) {
        this.fzbId = fzbId;
    }

    public String getZbmc() {
        return zbmc;
    }

    public void setZbmc(String zbmc) {
        this.zbmc = zbmc;
    }

    public int getZblx() {
        return zblx;
    }

    public void setZblx(int zblx) {
        this.zblx = zblx;
    }
}
