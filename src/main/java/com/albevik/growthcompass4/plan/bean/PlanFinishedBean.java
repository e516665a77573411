package com.albevik.growthcompass4.plan.bean;

/** A parent's check-in of a plan for a day. */
public class PlanFinishedBean {
    public String activeId;
    public String classId;
    public String gradeId;
    public String content;
    public String createUserId;
    public String finishDate;
    public String remark;
    public String schoolId;
    public String studentId;
    /** the attachments as JSON */
    public String attachment;
    public String termId;
    public int weekType = 1;
    public String jflbId;

    public String getFinishDate() {
        return finishDate;
    }
}
