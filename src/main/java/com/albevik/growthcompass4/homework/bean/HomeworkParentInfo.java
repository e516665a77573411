package com.albevik.growthcompass4.homework.bean;

import com.albevik.base.entity.Attachment;

import java.util.List;

/**
 * A homework as a student's family lists it: ZYId, course KCMC, content ZYNR, what to hand in TJNR,
 * set by CJR, due JZRQ; the student's state ZYWCQK (1 not done, 2 done, 3 graded, DJ the level),
 * the hand-in record ZYWCId with its attachment flag ZYWCFJBS and attachments WcFjList, graded at SHRQ.
 */
public class HomeworkParentInfo {
    public String ZYId;
    public String KCMC;
    public String ZYNR;
    public int TJNR;
    public String CJR;
    public String JZRQ;
    public int ZYWCQK;
    public String DJ;
    public String ZYWCId;
    public String ZYWCFJBS;
    public String SHRQ;
    public List<Attachment> WcFjList;

    public String getZYId() { return ZYId; }
    public String getKCMC() { return KCMC; }
    public String getZYNR() { return ZYNR; }
    public int getTJNR() { return TJNR; }
    public int getZYWCQK() { return ZYWCQK; }
    public String getZYWCId() { return ZYWCId; }
    public String getZYWCFJBS() { return ZYWCFJBS; }
    public List<Attachment> getWcFjList() { return WcFjList; }
    public void setWcFjList(List<Attachment> wcFjList) { WcFjList = wcFjList; }
}
