package com.albevik.growthcompass4.homework.bean;

/**
 * One student's line of the homework report: ZYZS homework set in the period, WCS of them done,
 * YPJS graded.
 */
public class HomeworkReportBean {
    public String XSId;
    public String XSXM;
    public int ZYZS;
    public int WCS;
    public int YPJS;
}
