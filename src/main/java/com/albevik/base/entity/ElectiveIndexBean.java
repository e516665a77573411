package com.albevik.base.entity;

import java.util.List;

public class ElectiveIndexBean {
    private String id;
    private String parentIndexId;
    private String parentIndexName;
    private String dimensionId;
    private int cj;
    private int evaluationMethod;
    private double score;
    private double fullScore;
    private double defaultScore;
    private double intervalScore;
    private List<ElectiveChildIndexBean> childIndexList;

    public ElectiveIndexBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentIndexId() {
        return parentIndexId;
    }

    public void setParentIndexId(String parentIndexId) {
        this.parentIndexId = parentIndexId;
    }

    public String getParentIndexName() {
        return parentIndexName;
    }

    public void setParentIndexName(String parentIndexName) {
        this.parentIndexName = parentIndexName;
    }

    public String getDimensionId() {
        return dimensionId;
    }

    public void setDimensionId(String dimensionId) {
        this.dimensionId = dimensionId;
    }

    public int getCj() {
        return cj;
    }

    public void setCj(int cj) {
        this.cj = cj;
    }

    public int getEvaluationMethod() {
        return evaluationMethod;
    }

    public void setEvaluationMethod(int evaluationMethod) {
        this.evaluationMethod = evaluationMethod;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public double getFullScore() {
        return fullScore;
    }

    public void setFullScore(double fullScore) {
        this.fullScore = fullScore;
    }

    public double getDefaultScore() {
        return defaultScore;
    }

    public void setDefaultScore(double defaultScore) {
        this.defaultScore = defaultScore;
    }

    public double getIntervalScore() {
        return intervalScore;
    }

    public void setIntervalScore(double intervalScore) {
        this.intervalScore = intervalScore;
    }

    public List<ElectiveChildIndexBean> getChildIndexList() {
        return childIndexList;
    }

    public void setChildIndexList(List<ElectiveChildIndexBean> childIndexList) {
        this.childIndexList = childIndexList;
    }
}
