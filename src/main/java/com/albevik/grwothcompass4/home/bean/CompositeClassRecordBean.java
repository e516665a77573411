/*
 * Pairs one class id with that class's list of count records. The list is kept and returned by
 * reference, so edits made through the getter change this bean, and both fields read null until
 * set.
 */
package com.albevik.grwothcompass4.home.bean;

import java.util.List;

/**
 * One class's evaluation counts of the class composite report, one record per activity.
 */
public class CompositeClassRecordBean {
    private String ClassId;
    private List<ClassEvaluationCountRecordBean> ClassEvaluationCountRecord;

    public String getClassId() {
        return ClassId;
    }

    public void setClassId(String ClassId) {
        this.ClassId = ClassId;
    }

    public List<ClassEvaluationCountRecordBean> getClassEvaluationCountRecord() {
        return ClassEvaluationCountRecord;
    }

    public void setClassEvaluationCountRecord(List<ClassEvaluationCountRecordBean> ClassEvaluationCountRecord) {
        this.ClassEvaluationCountRecord = ClassEvaluationCountRecord;
    }
}
