/*
 * Collects in one body every parameter a plan call may take. Object fields left unset stay null
 * and int fields stay 0, so a caller sets just the ones its call uses.
 */
package com.albevik.growthcompass4.plan.bean;

import com.albevik.base.entity.PagerInfo;

/** Body of the plan calls (/v1/extracurricular/...). */
public class PlanRequest {
    public String id;
    public String schoolId;
    public String termId;
    public String termYear;
    public String activeId;
    public String studentId;
    public String classId;
    public String orgId;
    public String dateTime;
    public String startDate;
    public String endDate;
    public PagerInfo pagerInfo;
    /** 学校编码 */
    public String XXBM;
    /** 学年 */
    public String SSXN;
    /** 学期类型 */
    public int XQLX;
    public int planMode;
    public int needCount;
    /** 2: this week, 1: the term. */
    public int peroidType;
}
