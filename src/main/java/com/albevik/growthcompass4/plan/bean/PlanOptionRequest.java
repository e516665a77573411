package com.albevik.growthcompass4.plan.bean;

import java.util.List;

/** A teacher's praise or reminder for students of a plan. */
public class PlanOptionRequest {
    /** 学校 */
    public String SSXX;
    /** 学期 */
    public String SSXQ;
    /** 创建人 (the teacher) */
    public String CJR;
    /** the plan */
    public String HDId;
    /** the plan's name */
    public String HDMC;
    /** the students */
    public List<String> XSList;
    public String startYWCRQ;
    public String endYWCRQ;
}
