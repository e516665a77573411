package com.albevik.growthcompass4.elective.bean;

import com.albevik.base.entity.Attachment;

import java.util.List;

/**
 * One evaluation of a student in an elective: the index and its icon, the score, when, an optional
 * description and attachments.
 */
public class ElectiveReportRecordBean {
    private String icon;
    private String indexName;
    private double score;
    private String evaluationTime;
    private String description;
    private List<Attachment> attachmentList;

    public String getIcon() {
        return icon;
    }

    public String getIndexName() {
        return indexName;
    }

    public double getScore() {
        return score;
    }

    public String getEvaluationTime() {
        return evaluationTime;
    }

    public String getDescription() {
        return description;
    }

    public List<Attachment> getAttachmentList() {
        return attachmentList;
    }
}
