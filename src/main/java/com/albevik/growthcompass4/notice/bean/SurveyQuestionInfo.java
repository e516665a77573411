package com.albevik.growthcompass4.notice.bean;

import java.util.List;

/**
 * One answered survey question as it is sent (as JSON in the request's DCNR): the question, its
 * kind (type = sslb, wjdalx = xzlx), the course and teacher it rates, and the answers (DAList).
 */
public class SurveyQuestionInfo {
    private String questionId;
    private int type;
    private int wjdalx;
    private String courseId;
    private String teacherId;
    private List<AnswerInfo> DAList;

    public String getQuestionId() { return questionId; }
    public void setQuestionId(String questionId) { this.questionId = questionId; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getWjdalx() { return wjdalx; }
    public void setWjdalx(int wjdalx) { this.wjdalx = wjdalx; }
    public String getCourseId() { return courseId; }
    public void setCourseId(String courseId) { this.courseId = courseId; }
    public String getTeacherId() { return teacherId; }
    public void setTeacherId(String teacherId) { this.teacherId = teacherId; }
    public List<AnswerInfo> getDAList() { return DAList; }
    public void setDAList(List<AnswerInfo> DAList) { this.DAList = DAList; }
}
