/*
 * Carries the fields of one grading call as a mutable bean: the homework ZYId, the level ZYDJId,
 * the students, the reviewer SHR, the teacher JSId, the remark SHBZ, and also NJId, SSXQ and SSXX.
 * Every field is public and also has a getter and setter, so callers may use either.
 */
package com.albevik.growthcompass4.homework.bean;

import java.util.List;

/**
 * Body of TeacherVerifyHomeWork: ZYDJId the level given, XSIds the students, SHR the reviewer,
 * JSId the teacher, SHBZ the remark.
 */
public class HomeworkVertifyRequest {
    public String ZYId;
    public String ZYDJId;
    /**
     * Because this is a list, one call can give several students the same level and remark. The
     * setter keeps the caller's list itself, so later changes to that list show here.
     */
    public List<String> XSIds;
    public String SHR;
    public String JSId;
    public String SHBZ;
    public String NJId;
    public String SSXQ;
    public String SSXX;

    public String getZYId() { return ZYId; }
    public void setZYId(String ZYId) { this.ZYId = ZYId; }
    public String getZYDJId() { return ZYDJId; }
    public void setZYDJId(String ZYDJId) { this.ZYDJId = ZYDJId; }
    public List<String> getXSIds() { return XSIds; }
    public void setXSIds(List<String> XSIds) { this.XSIds = XSIds; }
    public String getSHR() { return SHR; }
    public void setSHR(String SHR) { this.SHR = SHR; }
    public String getJSId() { return JSId; }
    public void setJSId(String JSId) { this.JSId = JSId; }
    public String getSHBZ() { return SHBZ; }
    public void setSHBZ(String SHBZ) { this.SHBZ = SHBZ; }
    public String getNJId() { return NJId; }
    public void setNJId(String NJId) { this.NJId = NJId; }
    public String getSSXQ() { return SSXQ; }
    public void setSSXQ(String SSXQ) { this.SSXQ = SSXQ; }
    public String getSSXX() { return SSXX; }
    public void setSSXX(String SSXX) { this.SSXX = SSXX; }
}
