package com.albevik.growthcompass4.plan.bean;

/**
 * A student's completion of a plan: from the server one row per state (wczt 1 finished, 2 late, else not)
 * with its totalCount; joined with the class roster into one row per student.
 */
public class PlanCompletionBean {
    public String xsId;
    public String xsxm;
    public String zp;
    public int gender;
    public int totalCount;
    public int finishCount;
    public int delayCount;
    public int notFinished;
    public int wczt;
    public String wcnr;
    public String wcrq;
    /** the teacher who praised it */
    public String jsId;
    /** 1 when the teacher praised it */
    public int jshd;
}
