/*
 * Holds one system notice as FSSJ and JZSJ time strings, other string and int fields and a read
 * flag. It checks whether a given time falls between FSSJ and JZSJ using TimeUtils with
 * DateUtils.dateTimeFormat.
 */
package com.albevik.base.entity;

import android.text.TextUtils;

import com.banzhi.lib.utils.TimeUtils;

import app.util.DateUtils;

public class SystemNoticeBean {
    private String FSSJ;

    private String ID;
    private String JZSJ;
    private int SFTZ;
    private String TZDZ;
    private String XXNR;
    private String schoolId;
    /**
     * getIsRead and isRead both read this one flag, and setIsRead and setRead both write it.
     */
    private boolean isRead;

    public String getFSSJ() {
        return FSSJ;
    }

    public String getID() {
        return ID;
    }

    public boolean getIsRead() {
        return isRead;
    }

    public String getJZSJ() {
        return JZSJ;
    }

    public int getSFTZ() {
        return SFTZ;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getTZDZ() {
        return TZDZ;
    }

    public String getXXNR() {
        return XXNR;
    }

    /**
     * Null or empty time returns false without parsing. Otherwise time against FSSJ, and JZSJ
     * against time, must both give 0 or more from compareTime. It is the same test
     * RankFrequencyEntity.inWeek(String) applies to kssj and jssj.
     */
    public boolean isEffectiveTime(String time) {
        if (TextUtils.isEmpty(time))return false;
        return TimeUtils.compareTime(time,FSSJ,DateUtils.dateTimeFormat)>-1&&TimeUtils.compareTime(JZSJ,time,DateUtils.dateTimeFormat)>-1;
    }

    /**
     * Passes DateUtils.nowDateTimeString() to the one-argument form, so the result follows that
     * string's value at call time.
     */
    public boolean isEffectiveTime() {
        return isEffectiveTime(DateUtils.nowDateTimeString());
    }

    public boolean isRead() {
        return isRead;
    }

    public void setFSSJ(String FSSJ) {
        this.FSSJ = FSSJ;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public void setJZSJ(String JZSJ) {
        this.JZSJ = JZSJ;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public void setSFTZ(int SFTZ) {
        this.SFTZ = SFTZ;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setTZDZ(String TZDZ) {
        this.TZDZ = TZDZ;
    }

    public void setXXNR(String XXNR) {
        this.XXNR = XXNR;
    }

    public SystemNoticeBean() {
    }

    public SystemNoticeBean(String FSSJ, String ID, String JZSJ, int SFTZ, String TZDZ, String XXNR, String schoolId, boolean isRead) {
        this.FSSJ = FSSJ;
        this.ID = ID;
        this.JZSJ = JZSJ;
        this.SFTZ = SFTZ;
        this.TZDZ = TZDZ;
        this.XXNR = XXNR;
        this.schoolId = schoolId;
        this.isRead = isRead;
    }
}
