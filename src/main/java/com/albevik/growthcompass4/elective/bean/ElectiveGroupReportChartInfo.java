package com.albevik.growthcompass4.elective.bean;

/**
 * One bar or slice of an elective's group chart: group name (XZMC), score (DF), average (PJF), index (ZBId, ZBMC).
 */
public class ElectiveGroupReportChartInfo {
    private String XZMC;
    private double DF;
    private double PJF;
    private String ZBId;
    private String ZBMC;

    public String getXZMC() {
        return XZMC;
    }

    public double getDF() {
        return DF;
    }

    public double getPJF() {
        return PJF;
    }

    public String getZBId() {
        return ZBId;
    }

    public String getZBMC() {
        return ZBMC;
    }
}
