/*
 * Pairs two values so that one result can carry both. Each field is null until its setter runs,
 * and the getters return what was set.
 */
package com.albevik.growthcompass4.notice.bean;

/**
 * A survey and the reader's submitted result, loaded together.
 */
public class SurveyTempBean {
    private SurveyRoot surveyRoot;
    private SurveyResultBean resultBean;

    public SurveyRoot getSurveyRoot() { return surveyRoot; }
    public void setSurveyRoot(SurveyRoot surveyRoot) { this.surveyRoot = surveyRoot; }
    public SurveyResultBean getResultBean() { return resultBean; }
    public void setResultBean(SurveyResultBean resultBean) { this.resultBean = resultBean; }
}
