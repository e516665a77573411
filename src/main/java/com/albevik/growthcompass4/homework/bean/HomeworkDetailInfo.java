package com.albevik.growthcompass4.homework.bean;

import com.albevik.base.entity.Attachment;

import java.util.List;

/**
 * A homework's detail: its content ZYNR and attachments FJList.
 */
public class HomeworkDetailInfo {
    public String Id;
    public String ZYNR;
    public List<Attachment> FJList;

    public List<Attachment> getFJList() { return FJList; }
    public void setFJList(List<Attachment> FJList) { this.FJList = FJList; }
}
