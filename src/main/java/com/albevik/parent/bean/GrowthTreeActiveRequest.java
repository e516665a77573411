/*
 * Carries the fields of an activity query in plain getters and setters that check nothing, so
 * unset strings stay null and GradeNubmer stays 0.
 */
package com.albevik.parent.bean;

/**
 * A request for the activities of the growth-tree record: the school, term, its dates and the grade.
 */
public class GrowthTreeActiveRequest {
    private String SchoolId;
    private String TermId;
    /**
     * BeginTime and EndTime are Strings, so their date format is not checked here.
     */
    private String BeginTime;
    private String EndTime;
    /**
     * An int, so the grade can never be absent: if it is never set, it reads as 0.
     */
    private int GradeNubmer;

    public String getSchoolId() {
        return SchoolId;
    }

    public void setSchoolId(String SchoolId) {
        this.SchoolId = SchoolId;
    }

    public String getTermId() {
        return TermId;
    }

    public void setTermId(String TermId) {
        this.TermId = TermId;
    }

    public String getBeginTime() {
        return BeginTime;
    }

    public void setBeginTime(String BeginTime) {
        this.BeginTime = BeginTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String EndTime) {
        this.EndTime = EndTime;
    }

    public int getGradeNubmer() {
        return GradeNubmer;
    }

    public void setGradeNubmer(int GradeNubmer) {
        this.GradeNubmer = GradeNubmer;
    }
}
