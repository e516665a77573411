/*
 * Carries a string ssxx, a string bjid and a student list as one request body.
 */
package com.albevik.base.entity;

import java.util.List;

public class StudentNumberRequest {
    private String ssxx;
    private String bjid;
    /**
     * Typed List<?>, so a list of any element type can be set here; the caller chooses what the
     * entries are.
     */
    private List<?> strudentList;

    public StudentNumberRequest() {
    }

    public String getSsxx() {
        return ssxx;
    }

    public void setSsxx(String ssxx) {
        this.ssxx = ssxx;
    }

    public String getBjid() {
        return bjid;
    }

    public void setBjid(String bjid) {
        this.bjid = bjid;
    }

    public List<?> getStrudentList() {
        return strudentList;
    }

    public void setStrudentList(List<?> strudentList) {
        this.strudentList = strudentList;
    }
}
