package com.albevik.growthcompass4.plan.bean;

/** A finishing record of a plan: the day it was due (YWCRQ), when it was done (WCRQ), its state (WCZT 1 on time, 2 late). */
public class PlanAttendanceBean {
    public String YWCRQ;
    public String WCRQ;
    public int WCZT;
    private boolean isLike;

    public String getYWCRQ() {
        return YWCRQ;
    }

    public String getWCRQ() {
        return WCRQ;
    }

    public int getWCZT() {
        return WCZT;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        isLike = like;
    }
}
