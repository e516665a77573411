package com.albevik.base.entity.quarerix;

import java.io.Serializable;
import java.util.List;

/**
 * A model (part) of a study course in the growth report template, ordered by orderNUm.
 */
public class StudyModelBean implements Serializable {
    private String id;
    private String name;
    private int orderNUm;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOrderNUm() {
        return orderNUm;
    }

    public void setOrderNUm(int orderNUm) {
        this.orderNUm = orderNUm;
    }

    /** How the model is scored: 2 stars, otherwise the value as given. */
    private int studyType;

    public int getStudyType() {
        return studyType;
    }

    public void setStudyType(int studyType) {
        this.studyType = studyType;
    }

    /** 1 shows the model as a bar chart with a table; otherwise commentType 5 as a questionnaire, else as stars. */
    private int displayMode;
    /** 1 the template's remark; 2, 3 with the prefix remark; 2, 4 with the parts' level remarks; 5 a questionnaire. */
    private int commentType;
    /** The sources shown, summed: 1 self, 2 mutual, 4 proactive. */
    private int activeType;
    private boolean enableSuffix;
    private String prefixRemark;
    private String remark;
    private List<ModelInfo> modelList;
    private List<CourseCommentBean> indexRemarks;
    private List<CourseCommentBean> modelRemarks;

    public int getDisplayMode() { return displayMode; }
    public void setDisplayMode(int displayMode) { this.displayMode = displayMode; }
    public int getCommentType() { return commentType; }
    public void setCommentType(int commentType) { this.commentType = commentType; }
    public int getActiveType() { return activeType; }
    public void setActiveType(int activeType) { this.activeType = activeType; }
    public boolean isEnableSuffix() { return enableSuffix; }
    public void setEnableSuffix(boolean enableSuffix) { this.enableSuffix = enableSuffix; }
    public String getPrefixRemark() { return prefixRemark; }
    public void setPrefixRemark(String prefixRemark) { this.prefixRemark = prefixRemark; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
    public List<ModelInfo> getModelList() { return modelList; }
    public void setModelList(List<ModelInfo> modelList) { this.modelList = modelList; }
    public List<CourseCommentBean> getIndexRemarks() { return indexRemarks; }
    public void setIndexRemarks(List<CourseCommentBean> indexRemarks) { this.indexRemarks = indexRemarks; }
    public List<CourseCommentBean> getModelRemarks() { return modelRemarks; }
    public void setModelRemarks(List<CourseCommentBean> modelRemarks) { this.modelRemarks = modelRemarks; }

    /** A part of the model: its name, how it is scored (studyType 2 stars) and its place (orderNum). */
    public static class ModelInfo implements Serializable {
        private String id;
        private String name;
        private int studyType;
        private int orderNum;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public int getStudyType() { return studyType; }
        public void setStudyType(int studyType) { this.studyType = studyType; }
        public int getOrderNum() { return orderNum; }
        public void setOrderNum(int orderNum) { this.orderNum = orderNum; }
    }
}
