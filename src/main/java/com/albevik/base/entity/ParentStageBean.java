/*
 * Holds a stage with an Id and begin and end time strings, and answers time checks by passing
 * those strings to TimeUtils with DateUtils.dateTimeFormat, so both strings must match that
 * format.
 */
package com.albevik.base.entity;

import com.banzhi.lib.utils.TimeUtils;

import app.util.DateUtils;

public class ParentStageBean {

    private String BeginTime;
    private String EndTime;
    private String Id;

    public String getBeginTime() {
        return BeginTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public String getId() {
        return Id;
    }

    public boolean isCurrentStage(){
        return TimeUtils.nowTimeBelong(BeginTime,EndTime,DateUtils.dateTimeFormat);
    }

    /**
     * True when compareTime returns 0 or more, so a result of 0 counts as started.
     */
    public boolean isStart(){
        return TimeUtils.compareTime(BeginTime,DateUtils.dateTimeFormat)>-1;
    }

    public void setBeginTime(String BeginTime) {
        this.BeginTime = BeginTime;
    }

    public void setEndTime(String EndTime) {
        this.EndTime = EndTime;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

}
