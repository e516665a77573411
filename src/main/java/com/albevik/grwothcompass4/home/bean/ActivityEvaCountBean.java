package com.albevik.grwothcompass4.home.bean;

/**
 * How many evaluations a teacher made in one activity.
 */
public class ActivityEvaCountBean {
    private String ActivityId;
    private int Count;

    public String getActivityId() {
        return ActivityId;
    }

    public void setActivityId(String activityId) {
        ActivityId = activityId;
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }
}
