package com.albevik.grwothcompass4.home.bean;

import java.util.List;

/**
 * One class's scores of the class composite report, one per dimension; clazzName is filled in by the app from the
 * grade's classes.
 */
public class CompositeClassReportBean {
    private String ClassId;
    private List<ReportByDimensionBean> GetClassEvaluationReportByDimension;
    private transient String clazzName;

    public String getClassId() {
        return ClassId;
    }

    public void setClassId(String ClassId) {
        this.ClassId = ClassId;
    }

    public List<ReportByDimensionBean> getGetClassEvaluationReportByDimension() {
        return GetClassEvaluationReportByDimension;
    }

    public void setGetClassEvaluationReportByDimension(List<ReportByDimensionBean> list) {
        this.GetClassEvaluationReportByDimension = list;
    }

    public String getClazzName() {
        return clazzName;
    }

    public void setClazzName(String clazzName) {
        this.clazzName = clazzName;
    }
}
