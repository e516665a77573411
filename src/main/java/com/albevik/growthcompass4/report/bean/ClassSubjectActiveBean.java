package com.albevik.growthcompass4.report.bean;

import java.util.List;

/**
 * Report bean (ClassSubjectActiveBean): one row of the class subject activity report, a member (XSId, XSXM, ClassId) with its
 * score (DF) in one child activity (HDId, HDMC); the screen also builds merged rows from it (TotalScore, list of per-title cells).
 * Gson names as the school server sends them.
 */
public class ClassSubjectActiveBean {
    private String XSId;
    private String XSXM;
    private String ClassId;
    private String HDId;
    private String HDMC;
    private double DF;
    private double ZF;
    private int TotalCount;
    private double totalScore;
    private List<ClassSubjectActiveBean> list;

    public String getXSId() {
        return XSId;
    }

    public void setXSId(String XSId) {
        this.XSId = XSId;
    }

    public String getXSXM() {
        return XSXM;
    }

    public void setXSXM(String XSXM) {
        this.XSXM = XSXM;
    }

    public String getClassId() {
        return ClassId;
    }

    public void setClassId(String classId) {
        ClassId = classId;
    }

    public String getHDId() {
        return HDId;
    }

    public void setHDId(String HDId) {
        this.HDId = HDId;
    }

    public String getHDMC() {
        return HDMC;
    }

    public void setHDMC(String HDMC) {
        this.HDMC = HDMC;
    }

    public double getDf() {
        return DF;
    }

    public void setDf(double df) {
        DF = df;
    }

    public double getZf() {
        return ZF;
    }

    public void setZf(double zf) {
        ZF = zf;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int totalCount) {
        TotalCount = totalCount;
    }

    public double getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(double totalScore) {
        this.totalScore = totalScore;
    }

    public List<ClassSubjectActiveBean> getList() {
        return list;
    }

    public void setList(List<ClassSubjectActiveBean> list) {
        this.list = list;
    }
}
