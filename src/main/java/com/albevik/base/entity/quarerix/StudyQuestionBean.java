package com.albevik.base.entity.quarerix;

import java.io.Serializable;

/** An item (id, tmmc) of a study questionnaire of the growth report template, with its questionnaire's id and name. */
public class StudyQuestionBean implements Serializable {
    private String id;
    private String tmmc;
    private String questionId;
    private String questionName;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTmmc() { return tmmc; }
    public void setTmmc(String tmmc) { this.tmmc = tmmc; }
    public String getQuestionId() { return questionId; }
    public void setQuestionId(String questionId) { this.questionId = questionId; }
    public String getQuestionName() { return questionName; }
    public void setQuestionName(String questionName) { this.questionName = questionName; }
}
