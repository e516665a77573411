package com.albevik.growthcompass4.report.bean;

/** Report bean (ReportCenterRequest): the fields the report screens read and send; Gson names as the school server uses them. */
public class ReportCenterRequest implements java.io.Serializable {
    public String ssxx;
    public String xqId;
    public String termBeginTime;
    public String termEndTime;

    public String getSsxx() {
        return ssxx;
    }

    public void setSsxx(String ssxx) {
        this.ssxx = ssxx;
    }

    public String getXqId() {
        return xqId;
    }

    public void setXqId(String xqId) {
        this.xqId = xqId;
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
}
