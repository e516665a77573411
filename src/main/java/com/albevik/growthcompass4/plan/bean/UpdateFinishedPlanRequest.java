package com.albevik.growthcompass4.plan.bean;

import com.albevik.base.entity.Attachment;

import java.util.List;

/** A change to a finished record: its tags (wcnr), remark (ms) and attachments. */
public class UpdateFinishedPlanRequest {
    public String id;
    public String fjbs;
    public String ms;
    public String wcnr;
    public String hDId;
    public String termId;
    public String termYear;
    public List<Attachment> fJList;

    public List<Attachment> getfJList() {
        return fJList;
    }

    public void setfJList(List<Attachment> fJList) {
        this.fJList = fJList;
    }
}
