/*
 * Builds the member query as a bean with setters first and getters after, each a plain field
 * access. The order of set calls does not matter, and any field left unset stays null or 0.
 */
package com.albevik.growthcompass4.elective.bean;

/**
 * Asks for the members of an elective (in one class when the elective takes whole classes) with
 * their scores of the term.
 */
public class ElectiveMemberRequest {
    private String curriculaId;
    private String schoolId;
    private String schCode;
    private String classId;
    private String termId;
    private String termYearStr;
    /**
     * joinType and termType are ints, so an unset one reads back as 0, not as missing.
     */
    private int joinType;
    private int termType;

    public void setCurriculaId(String curriculaId) {
        this.curriculaId = curriculaId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setSchCode(String schCode) {
        this.schCode = schCode;
    }

    /**
     * Nothing here checks classId against joinType; it stays null unless the caller sets it.
     */
    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    /**
     * termYearStr is set apart from termType and termId, and none of them is derived from another
     * here.
     */
    public void setTermYearStr(String termYearStr) {
        this.termYearStr = termYearStr;
    }

    public void setJoinType(int joinType) {
        this.joinType = joinType;
    }

    public void setTermType(int termType) {
        this.termType = termType;
    }

    public String getCurriculaId() {
        return curriculaId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getSchCode() {
        return schCode;
    }

    public String getClassId() {
        return classId;
    }

    public String getTermId() {
        return termId;
    }

    public String getTermYearStr() {
        return termYearStr;
    }

    public int getJoinType() {
        return joinType;
    }

    public int getTermType() {
        return termType;
    }
}
