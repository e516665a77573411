/*
 * Holds the query for an evaluation's indexes: evaId and evaltionId, the user, school, teacher,
 * curricula and grade ids, three int selectors and a list of evaluated objects. Every field is
 * private and reachable only through the accessors, which store and return values unchanged.
 */
package com.albevik.base.entity.request;

import java.util.List;

public class EvalutionIndexRequest {
    /**
     * evaId and evaltionId are two separate fields with their own accessors, so setting one leaves
     * the other untouched.
     */
    private String evaId;
    private String evaltionId;
    private String userId;
    private String schoolId;
    private String teacherId;
    private String curriculaId;
    private String gradeId;
    /**
     * indexType, evaluatedObject and evalutionFormat read 0 until their setters are called.
     */
    private int indexType;
    private int evaluatedObject;
    private int evalutionFormat;
    /**
     * Typed List<?>, so this class does not fix the element type. getUserEObjectList returns the
     * stored reference itself, so later changes to that list by whoever holds it show up in this
     * request.
     */
    private List<?> userEObjectList;

    public EvalutionIndexRequest() {
    }

    public String getEvaId() {
        return evaId;
    }

    public void setEvaId(String evaId) {
        this.evaId = evaId;
    }

    public String getEvaltionId() {
        return evaltionId;
    }

    public void setEvaltionId(String evaltionId) {
        this.evaltionId = evaltionId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getCurriculaId() {
        return curriculaId;
    }

    public void setCurriculaId(String curriculaId) {
        this.curriculaId = curriculaId;
    }

    public String getGradeId() {
        return gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public int getIndexType() {
        return indexType;
    }

    public void setIndexType(int indexType) {
        this.indexType = indexType;
    }

    public int getEvaluatedObject() {
        return evaluatedObject;
    }

    public void setEvaluatedObject(int evaluatedObject) {
        this.evaluatedObject = evaluatedObject;
    }

    public int getEvalutionFormat() {
        return evalutionFormat;
    }

    public void setEvalutionFormat(int evalutionFormat) {
        this.evalutionFormat = evalutionFormat;
    }

    public List<?> getUserEObjectList() {
        return userEObjectList;
    }

    public void setUserEObjectList(List<?> userEObjectList) {
        this.userEObjectList = userEObjectList;
    }
}
