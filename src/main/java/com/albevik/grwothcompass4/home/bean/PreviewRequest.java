/*
 * Names one school and term and carries six int fields named after the groups of counts in
 * PreviewBean: class system, evaluation, student system, read, sport and award. It is a plain
 * mutable holder: strings start null, ints start 0, and nothing checks the values.
 */
package com.albevik.grwothcompass4.home.bean;

public class PreviewRequest {
    private String schoolId;
    private String schoolCode;
    private String termId;
    private String termYear;
    /**
     * 0 until set, which looks the same as an explicit 0.
     */
    private int termType;
    /**
     * These six fields are named like getters, so their accessors carry a doubled prefix, such as
     * getGetClassSystem and setGetClassSystem; renaming a field renames nothing else, so keep
     * field and accessors in step.
     */
    private int getClassSystem;
    private int getEvaluation;
    private int getStudentSystem;
    private int getRead;
    private int getSport;
    private int getAward;

    /**
     * Leaves every field at its default, so a request used without any setter carries all six ints
     * as 0.
     */
    public PreviewRequest() {
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolCode() {
        return schoolCode;
    }

    public void setSchoolCode(String schoolCode) {
        this.schoolCode = schoolCode;
    }

    public String getTermId() {
        return termId;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public String getTermYear() {
        return termYear;
    }

    public void setTermYear(String termYear) {
        this.termYear = termYear;
    }

    public int getTermType() {
        return termType;
    }

    public void setTermType(int termType) {
        this.termType = termType;
    }

    public int getGetClassSystem() {
        return getClassSystem;
    }

    public void setGetClassSystem(int getClassSystem) {
        this.getClassSystem = getClassSystem;
    }

    public int getGetEvaluation() {
        return getEvaluation;
    }

    public void setGetEvaluation(int getEvaluation) {
        this.getEvaluation = getEvaluation;
    }

    public int getGetStudentSystem() {
        return getStudentSystem;
    }

    public void setGetStudentSystem(int getStudentSystem) {
        this.getStudentSystem = getStudentSystem;
    }

    public int getGetRead() {
        return getRead;
    }

    public void setGetRead(int getRead) {
        this.getRead = getRead;
    }

    public int getGetSport() {
        return getSport;
    }

    public void setGetSport(int getSport) {
        this.getSport = getSport;
    }

    public int getGetAward() {
        return getAward;
    }

    public void setGetAward(int getAward) {
        this.getAward = getAward;
    }
}
