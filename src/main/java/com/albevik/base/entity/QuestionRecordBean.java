package com.albevik.base.entity;

/** An answer already given to a questionnaire question (tmId: the question's id). */
public class QuestionRecordBean {
    private String tmId;

    public String getTmId() {
        return tmId;
    }

    public void setTmId(String tmId) {
        this.tmId = tmId;
    }
}
