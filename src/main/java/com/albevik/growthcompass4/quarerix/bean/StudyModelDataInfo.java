/*
 * A plain holder for one row of a study detail table, with one getter and one setter per field and
 * no logic of its own. No sorting by orderNum happens in this class.
 */
package com.albevik.growthcompass4.quarerix.bean;

import java.io.Serializable;

/** One row of a study detail table: a model and its self, mutual, proactive and composite values, ordered by orderNum. */
public class StudyModelDataInfo implements Serializable {
    private String id;
    private String name;
    /**
     * studyType and orderNum are primitive ints and read 0 until set, while the four string values
     * read null until set.
     */
    private int studyType;
    private int orderNum;
    private String selfValue;
    private String mutualValue;
    private String proactiveValue;
    private String compositeValue;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getStudyType() { return studyType; }
    public void setStudyType(int studyType) { this.studyType = studyType; }
    public int getOrderNum() { return orderNum; }
    public void setOrderNum(int orderNum) { this.orderNum = orderNum; }
    public String getSelfValue() { return selfValue; }
    public void setSelfValue(String selfValue) { this.selfValue = selfValue; }
    public String getMutualValue() { return mutualValue; }
    public void setMutualValue(String mutualValue) { this.mutualValue = mutualValue; }
    public String getProactiveValue() { return proactiveValue; }
    public void setProactiveValue(String proactiveValue) { this.proactiveValue = proactiveValue; }
    public String getCompositeValue() { return compositeValue; }
    public void setCompositeValue(String compositeValue) { this.compositeValue = compositeValue; }
}
