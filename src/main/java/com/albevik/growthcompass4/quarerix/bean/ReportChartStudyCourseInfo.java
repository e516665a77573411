package com.albevik.growthcompass4.quarerix.bean;

import com.albevik.base.entity.quarerix.StudyModelBean;

import java.io.Serializable;
import java.util.List;

/**
 * One model of a course's study report: its name, the student's value and comment, its parts' values (zdmk) and the
 * template model it is scored by.
 */
public class ReportChartStudyCourseInfo implements Serializable {
    private String id;
    private String name;
    private String value;
    private String comment;
    private int orderNum;
    private List<ModelData> zdmk;
    private StudyModelBean template;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
    public String getComment() { return comment; }
    public void setComment(String comment) { this.comment = comment; }
    public int getOrderNum() { return orderNum; }
    public void setOrderNum(int orderNum) { this.orderNum = orderNum; }
    public List<ModelData> getZdmk() { return zdmk; }
    public void setZdmk(List<ModelData> zdmk) { this.zdmk = zdmk; }
    public StudyModelBean getTemplate() { return template; }
    public void setTemplate(StudyModelBean template) { this.template = template; }

    /**
     * The value of one part of the model (id of a template modelList entry) from one source: activeType 0 composite,
     * 1 self, 2 mutual, 4 proactive; the student's score with the class (cavg) and grade (gave) averages.
     */
    public static class ModelData implements Serializable {
        private String id;
        private String name;
        private int activeType;
        private String value;
        private double score;
        private double cavg;
        private double gave;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public int getActiveType() { return activeType; }
        public void setActiveType(int activeType) { this.activeType = activeType; }
        public String getValue() { return value; }
        public void setValue(String value) { this.value = value; }
        public double getScore() { return score; }
        public void setScore(double score) { this.score = score; }
        public double getCavg() { return cavg; }
        public void setCavg(double cavg) { this.cavg = cavg; }
        public double getGave() { return gave; }
        public void setGave(double gave) { this.gave = gave; }
    }
}
