package com.albevik.growthcompass4.elective.bean;

/**
 * A group's place in an elective's ranking: the group (Id), logo (TB), name (MC) and score (DF).
 */
public class ElectiveGroupReportRankInfo {
    private String Id;
    private String TB;
    private String MC;
    private double DF;

    public String getId() {
        return Id;
    }

    public String getTB() {
        return TB;
    }

    public String getMC() {
        return MC;
    }

    public double getDF() {
        return DF;
    }
}
