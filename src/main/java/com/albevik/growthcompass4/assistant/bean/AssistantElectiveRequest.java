/*
 * Carries five String parameters (school, teacher, term, term-year text and curricula id) through
 * getter and setter pairs with no validation. Any field left unset stays null.
 */
package com.albevik.growthcompass4.assistant.bean;

public class AssistantElectiveRequest {
    private String schoolId;
    private String teacherId;
    private String termId;
    private String termYearStr;
    private String curriculaId;

    /**
     * Builds an empty request that callers then fill field by field.
     */
    public AssistantElectiveRequest() {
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

    public String getTermId() {
        return termId;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public String getTermYearStr() {
        return termYearStr;
    }

    public void setTermYearStr(String termYearStr) {
        this.termYearStr = termYearStr;
    }

    public String getCurriculaId() {
        return curriculaId;
    }

    public void setCurriculaId(String curriculaId) {
        this.curriculaId = curriculaId;
    }
}
