package com.albevik.growthcompass4.homework.bean;

import com.albevik.base.entity.Attachment;

import java.util.List;

/**
 * One student's state for a homework: ZYWCQK 1 not done, 2 done, 3 done and graded (DJ the level,
 * SHBZ the remark); WCRQ when it was done, FJList what was handed in.
 */
public class HomeworkFinishedInfo {
    public String XSId;
    public String XSXM;
    public String ZP;
    public int ZYWCQK;
    public String WCRQ;
    public String DJ;
    public String SHBZ;
    public List<Attachment> FJList;

    public String getXSId() { return XSId; }
    public void setXSId(String XSId) { this.XSId = XSId; }
    public int getZYWCQK() { return ZYWCQK; }
    public void setZYWCQK(int ZYWCQK) { this.ZYWCQK = ZYWCQK; }
    public String getWCRQ() { return WCRQ; }
    public void setWCRQ(String WCRQ) { this.WCRQ = WCRQ; }
    public String getDJ() { return DJ; }
    public void setDJ(String DJ) { this.DJ = DJ; }
    public String getSHBZ() { return SHBZ; }
    public void setSHBZ(String SHBZ) { this.SHBZ = SHBZ; }
    public List<Attachment> getFJList() { return FJList; }
    public void setFJList(List<Attachment> FJList) { this.FJList = FJList; }
}
