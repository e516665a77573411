package com.albevik.growthcompass4.plan.bean;

/** A student's counts of a plan over a period: finished on time, late (lag), not finished, out of totalCount. */
public class PlanStatisticsBean {
    public String xsId;
    public String xsxm;
    public String zp;
    public int gender;
    public int totalCount;
    public int finishedCount;
    public int lagCount;
    public int notFinishCount;

    /** Share finished on time, 0..1 (0 when nothing was due). */
    public double getOnTimePercent() {
        return totalCount <= 0 ? 0 : (double) finishedCount / totalCount;
    }

    /** Share finished at all (on time or late), 0..1. */
    public double getFinishedPercent() {
        return totalCount <= 0 ? 0 : (double) (finishedCount + lagCount) / totalCount;
    }
}
