/*
 * Groups a student's whole agenda as one object: lists of activities, notices, plans and homework,
 * plus one footprint status for the comment to-do. isEmpty treats a null list and an empty list
 * alike, so callers can test the whole agenda without null checks of their own.
 */
package com.albevik.base.entity;

import java.util.List;

public class TodoRoot {
    private List<TodoActiveInfo> activityList;
    private List<TodoNoticeInfo> noticeList;
    private List<TodoPlanInfo> planList;
    private List<TodoHomeworkInfo> homeWorList;
    private TodoFootprintInfo growthFootPrintStatus;

    public TodoRoot() {
    }

    public List<TodoActiveInfo> getActivityList() {
        return activityList;
    }

    public void setActivityList(List<TodoActiveInfo> activityList) {
        this.activityList = activityList;
    }

    public List<TodoNoticeInfo> getNoticeList() {
        return noticeList;
    }

    public void setNoticeList(List<TodoNoticeInfo> noticeList) {
        this.noticeList = noticeList;
    }

    public List<TodoPlanInfo> getPlanList() {
        return planList;
    }

    public void setPlanList(List<TodoPlanInfo> planList) {
        this.planList = planList;
    }

    public List<TodoHomeworkInfo> getHomeWorList() {
        return homeWorList;
    }

    public void setHomeWorList(List<TodoHomeworkInfo> homeWorList) {
        this.homeWorList = homeWorList;
    }

    public TodoFootprintInfo getGrowthFootPrintStatus() {
        return growthFootPrintStatus;
    }

    public void setGrowthFootPrintStatus(TodoFootprintInfo growthFootPrintStatus) {
        this.growthFootPrintStatus = growthFootPrintStatus;
    }

    /** True when no agenda of any kind is held. */
    public boolean isEmpty() {
        // Returns true only when all four lists are null or empty and no footprint status is held.
        // For example, empty lists with a non-null growthFootPrintStatus return false, because a
        // footprint alone counts as agenda.
        return (activityList == null || activityList.isEmpty())
                && (noticeList == null || noticeList.isEmpty())
                && (planList == null || planList.isEmpty())
                && (homeWorList == null || homeWorList.isEmpty())
                && growthFootPrintStatus == null;
    }
}
