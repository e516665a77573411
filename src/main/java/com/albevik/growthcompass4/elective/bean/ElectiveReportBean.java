package com.albevik.growthcompass4.elective.bean;

/**
 * A student's score in one index of an elective: index id (ZBId), name (ZBMC) and score (DF).
 */
public class ElectiveReportBean {
    private String ZBId;
    private String ZBMC;
    private double DF;

    public String getZBId() {
        return ZBId;
    }

    public String getZBMC() {
        return ZBMC;
    }

    public double getDF() {
        return DF;
    }
}
