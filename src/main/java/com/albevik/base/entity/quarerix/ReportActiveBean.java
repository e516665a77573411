/*
 * Holds one activity node of the report template and lets it nest: indexList and childActives both
 * hold further ReportActiveBean objects, so a node with its indexes and children forms a tree that
 * callers walk recursively. Every field is filled from outside through setters, except pjxs, which
 * this class only exposes for reading.
 */
package com.albevik.base.entity.quarerix;

import java.io.Serializable;
import java.util.List;

/**
 * An activity of the growth report template (a dimension's activity, a comment or an other item):
 * its type and code, its link, its indexes and its child activities.
 */
public class ReportActiveBean implements Serializable {
    private String id;
    private String name;
    private String code;
    private int type;
    private int activeType;
    private int evaluatType;
    private String courseId;
    private String url;
    private int linkType;
    private String image;
    /**
     * Indexes reuse this same type and stay null until set, so code that iterates them has to
     * check for null first.
     */
    private List<ReportActiveBean> indexList;
    /**
     * Child activities are also of this type, and nothing here limits depth or detects cycles, so
     * a recursive walk relies on the data being a finite tree.
     */
    private List<ReportActiveBean> childActives;
    /** An index's evaluation form. */
    private int pjxs;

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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getActiveType() {
        return activeType;
    }

    public void setActiveType(int activeType) {
        this.activeType = activeType;
    }

    public int getEvaluatType() {
        return evaluatType;
    }

    public void setEvaluatType(int evaluatType) {
        this.evaluatType = evaluatType;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public List<ReportActiveBean> getIndexList() {
        return indexList;
    }

    public void setIndexList(List<ReportActiveBean> indexList) {
        this.indexList = indexList;
    }

    public List<ReportActiveBean> getChildActives() {
        return childActives;
    }

    public void setChildActives(List<ReportActiveBean> childActives) {
        this.childActives = childActives;
    }

    /**
     * Nothing in this class assigns pjxs, so it keeps the int default 0 unless it is filled field
     * by field, for instance by a JSON mapper.
     */
    public int getPjxs() {
        return pjxs;
    }
}
