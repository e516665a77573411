package com.albevik.growthcompass4.notice.bean;

/**
 * Request of the survey calls: the survey (DCId), the student (XSId), class, school and term, and
 * when saving the opinion (YJTJY) and the answers as JSON (DCNR).
 */
public class SurveyRequest {
    private String DCId;
    private String XSId;
    private String BJId;
    private String SSXX;
    private String SSXQ;
    private String YJTJY;
    private String DCNR;

    public String getDCId() { return DCId; }
    public void setDCId(String DCId) { this.DCId = DCId; }
    public String getXSId() { return XSId; }
    public void setXSId(String XSId) { this.XSId = XSId; }
    public String getBJId() { return BJId; }
    public void setBJId(String BJId) { this.BJId = BJId; }
    public String getSSXX() { return SSXX; }
    public void setSSXX(String SSXX) { this.SSXX = SSXX; }
    public String getSSXQ() { return SSXQ; }
    public void setSSXQ(String SSXQ) { this.SSXQ = SSXQ; }
    public String getYJTJY() { return YJTJY; }
    public void setYJTJY(String YJTJY) { this.YJTJY = YJTJY; }
    public String getDCNR() { return DCNR; }
    public void setDCNR(String DCNR) { this.DCNR = DCNR; }
}
