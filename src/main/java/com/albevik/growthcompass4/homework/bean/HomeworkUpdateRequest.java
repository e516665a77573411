package com.albevik.growthcompass4.homework.bean;

import com.albevik.base.entity.Attachment;

import java.util.List;

/**
 * Body of EditFinishHomeWork: the student's hand-in record ZYWCId of homework ZYId, with its
 * attachment flag FJBS, term SSXQ and term year XN, and the new attachments.
 */
public class HomeworkUpdateRequest {
    public String ZYWCId;
    public String ZYId;
    public String FJBS;
    public String SSXQ;
    public String XN;
    public String SSXX;
    public List<Attachment> FJArr;
}
