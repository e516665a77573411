/*
 * A Serializable request holder. Every field is public and also has a getter and setter that only
 * read or write it, so callers fill in the filters they need and leave the rest unset.
 */
package com.albevik.growthcompass4.report.bean;

/** Report bean (EvaluateAnalysisRequest): the fields the report screens read and send; Gson names as the school server uses them. */
public class EvaluateAnalysisRequest implements java.io.Serializable {
    /**
     * String fields stay null until set. Gson's default serializer omits null fields, so an unset
     * string is left out of the JSON rather than sent empty.
     */
    public String ssxx;
    public String ssxn;
    public String xqId;
    /**
     * Int fields cannot be unset: they default to 0, and Gson writes that 0 into the JSON, so a
     * caller that skips one still sends it as 0.
     */
    public int xqlx;
    public String njId;
    public int nj;
    public String bjid;
    public String xkId;
    public String hdId;
    public String jdId;
    public String txid;
    public String cztxid;
    public String taskid;
    public String zCId;
    /**
     * dxlx, sslx, pjlx, sfczkc and sfwc are plain ints with no range enforced, so any value set is
     * sent unchanged.
     */
    public int dxlx;
    public int sslx;
    public int pjlx;
    public int sfczkc;
    public int sfwc;
    /**
     * The four date strings are stored as given; no format, and no order between start and end, is
     * checked here.
     */
    public String startDate;
    public String endDate;
    public String termBeginTime;
    public String termEndTime;
    /**
     * Null unless set, and then omitted from Gson's output like the null strings.
     */
    public com.albevik.base.entity.PagerInfo pagerInfo;

    public String getSsxx() {
        return ssxx;
    }

    public void setSsxx(String ssxx) {
        this.ssxx = ssxx;
    }

    public String getSsxn() {
        return ssxn;
    }

    public void setSsxn(String ssxn) {
        this.ssxn = ssxn;
    }

    public String getXqId() {
        return xqId;
    }

    public void setXqId(String xqId) {
        this.xqId = xqId;
    }

    public int getXqlx() {
        return xqlx;
    }

    public void setXqlx(int xqlx) {
        this.xqlx = xqlx;
    }

    public String getNjId() {
        return njId;
    }

    public void setNjId(String njId) {
        this.njId = njId;
    }

    public int getNj() {
        return nj;
    }

    public void setNj(int nj) {
        this.nj = nj;
    }

    public String getBjid() {
        return bjid;
    }

    public void setBjid(String bjid) {
        this.bjid = bjid;
    }

    public String getXkId() {
        return xkId;
    }

    public void setXkId(String xkId) {
        this.xkId = xkId;
    }

    public String getHdId() {
        return hdId;
    }

    public void setHdId(String hdId) {
        this.hdId = hdId;
    }

    public String getJdId() {
        return jdId;
    }

    public void setJdId(String jdId) {
        this.jdId = jdId;
    }

    public String getTxid() {
        return txid;
    }

    public void setTxid(String txid) {
        this.txid = txid;
    }

    public String getCztxid() {
        return cztxid;
    }

    public void setCztxid(String cztxid) {
        this.cztxid = cztxid;
    }

    public String getTaskid() {
        return taskid;
    }

    public void setTaskid(String taskid) {
        this.taskid = taskid;
    }

    /**
     * The getter and setter spell the field zCId as ZCId, but Gson names the JSON key after the
     * field, zCId, not after the accessors.
     */
    public String getZCId() {
        return zCId;
    }

    public void setZCId(String zCId) {
        this.zCId = zCId;
    }

    public int getDxlx() {
        return dxlx;
    }

    public void setDxlx(int dxlx) {
        this.dxlx = dxlx;
    }

    public int getSslx() {
        return sslx;
    }

    public void setSslx(int sslx) {
        this.sslx = sslx;
    }

    public int getPjlx() {
        return pjlx;
    }

    public void setPjlx(int pjlx) {
        this.pjlx = pjlx;
    }

    public int getSfczkc() {
        return sfczkc;
    }

    public void setSfczkc(int sfczkc) {
        this.sfczkc = sfczkc;
    }

    public int getSfwc() {
        return sfwc;
    }

    public void setSfwc(int sfwc) {
        this.sfwc = sfwc;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getTermBeginTime() {
        return termBeginTime;
    }

    public void setTermBeginTime(String termBeginTime) {
        this.termBeginTime = termBeginTime;
    }

    public String getTermEndTime() {
        return termEndTime;
    }

    public void setTermEndTime(String termEndTime) {
        this.termEndTime = termEndTime;
    }

    /**
     * Returns the same PagerInfo object stored in the field, so changes made through it alter this
     * request.
     */
    public com.albevik.base.entity.PagerInfo getPagerInfo() {
        return pagerInfo;
    }

    public void setPagerInfo(com.albevik.base.entity.PagerInfo pagerInfo) {
        this.pagerInfo = pagerInfo;
    }
}
