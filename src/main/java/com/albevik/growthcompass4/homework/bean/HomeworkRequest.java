/*
 * Collects the parameters of the homework calls in one mutable object. A caller fills only what a
 * given call uses, so unset String fields stay null and the int fields TJNR and RQLX stay 0. Most
 * fields are public and also have accessor pairs. BJIds, ZYNR, JZRQ, TJNR and FJArr are reached
 * only through the fields, and pagerInfo only through its accessors.
 */
package com.albevik.growthcompass4.homework.bean;

import com.albevik.base.entity.Attachment;
import com.albevik.base.entity.PagerInfo;

import java.util.List;

/**
 * Body of the homework calls: Id/ZYId the homework, BJId/BJIds the class(es), XSIds the students
 * ("id,id"), CJR the teacher, SSXQ the term, SSXX the school, TJNR what is handed in
 * (1 nothing, 2 photo, 3 voice, 4 video), RQLX the report period (1 week, 4 term).
 */
public class HomeworkRequest {
    public String Id;
    public String ZYId;
    public String BJId;
    public String BJIds;
    public String NJId;
    public String XSId;
    /**
     * A single string holding several ids joined by commas, unlike HomeworkVertifyRequest.XSIds,
     * which is a List<String>.
     */
    public String XSIds;
    public String KCId;
    public String CJR;
    public String YHId;
    public String SSXQ;
    public String SSXX;
    public String ZYNR;
    public String JZRQ;
    /**
     * An int cannot be null, so it reads 0 until set.
     */
    public int TJNR;
    public int RQLX;
    public String BeginTime;
    public String EndTime;
    public List<Attachment> FJArr;
    /**
     * The only private field, so it is set and read only through setPagerInfo and getPagerInfo,
     * and it stays null until set.
     */
    private PagerInfo pagerInfo;

    public String getId() { return Id; }
    public void setId(String id) { Id = id; }
    public String getZYId() { return ZYId; }
    public void setZYId(String ZYId) { this.ZYId = ZYId; }
    public String getBJId() { return BJId; }
    public void setBJId(String BJId) { this.BJId = BJId; }
    public String getNJId() { return NJId; }
    public void setNJId(String NJId) { this.NJId = NJId; }
    public String getXSId() { return XSId; }
    public void setXSId(String XSId) { this.XSId = XSId; }
    public String getXSIds() { return XSIds; }
    public void setXSIds(String XSIds) { this.XSIds = XSIds; }
    public String getKCId() { return KCId; }
    public void setKCId(String KCId) { this.KCId = KCId; }
    public String getCJR() { return CJR; }
    public void setCJR(String CJR) { this.CJR = CJR; }
    public String getYHId() { return YHId; }
    public void setYHId(String YHId) { this.YHId = YHId; }
    public String getSSXQ() { return SSXQ; }
    public void setSSXQ(String SSXQ) { this.SSXQ = SSXQ; }
    public String getSSXX() { return SSXX; }
    public void setSSXX(String SSXX) { this.SSXX = SSXX; }
    public int getRQLX() { return RQLX; }
    public void setRQLX(int RQLX) { this.RQLX = RQLX; }
    public String getBeginTime() { return BeginTime; }
    public void setBeginTime(String beginTime) { BeginTime = beginTime; }
    public String getEndTime() { return EndTime; }
    public void setEndTime(String endTime) { EndTime = endTime; }
    public PagerInfo getPagerInfo() { return pagerInfo; }
    public void setPagerInfo(PagerInfo pagerInfo) { this.pagerInfo = pagerInfo; }
}
