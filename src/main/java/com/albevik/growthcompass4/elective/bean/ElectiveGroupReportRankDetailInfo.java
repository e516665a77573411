package com.albevik.growthcompass4.elective.bean;

/**
 * One evaluation in a group's ranking detail: evaluated kind (BPJDXLX, 4 a group), picture (TB), name (MC), time (SJ) and score (DF).
 */
public class ElectiveGroupReportRankDetailInfo {
    private int BPJDXLX;
    private String TB;
    private String MC;
    private String SJ;
    private double DF;

    public int getBPJDXLX() {
        return BPJDXLX;
    }

    public String getTB() {
        return TB;
    }

    public String getMC() {
        return MC;
    }

    public String getSJ() {
        return SJ;
    }

    public double getDF() {
        return DF;
    }
}
