/*
 * Holds the three lists that make up the class composite report: the activity entities, one count
 * record per class and one score report per class. The lists are stored and returned by reference,
 * not copied, and each is null until its setter runs.
 */
package com.albevik.grwothcompass4.home.bean;

import java.util.List;

public class CompositeClassBean {
    private List<com.albevik.base.entity.ActiveCacheEntity> activeList;
    private List<CompositeClassRecordBean> Record;
    private List<CompositeClassReportBean> Report;

    public CompositeClassBean() {
    }
    public List<com.albevik.base.entity.ActiveCacheEntity> getActiveList() {
        return activeList;
    }

    public void setActiveList(List<com.albevik.base.entity.ActiveCacheEntity> activeList) {
        this.activeList = activeList;
    }

    public List<CompositeClassRecordBean> getRecord() {
        return Record;
    }

    public void setRecord(List<CompositeClassRecordBean> Record) {
        this.Record = Record;
    }

    public List<CompositeClassReportBean> getReport() {
        return Report;
    }

    public void setReport(List<CompositeClassReportBean> Report) {
        this.Report = Report;
    }
}
