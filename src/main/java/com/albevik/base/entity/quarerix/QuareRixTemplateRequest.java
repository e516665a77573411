/*
 * Request body holding two strings, ssxx and xqid, which stay null until their setters are called
 * on an instance made by the empty constructor.
 */
package com.albevik.base.entity.quarerix;

public class QuareRixTemplateRequest {
    private String ssxx;
    private String xqid;

    public QuareRixTemplateRequest() {
    }

    public String getSsxx() {
        return ssxx;
    }

    public void setSsxx(String ssxx) {
        this.ssxx = ssxx;
    }

    public String getXqid() {
        return xqid;
    }

    public void setXqid(String xqid) {
        this.xqid = xqid;
    }
}
