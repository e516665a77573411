/*
 * A request holder naming a school by id and code, a term by id, year, begin and end time and
 * type, and the activities by idOrCodeS. It is built empty and filled through setters.
 */
package com.albevik.grwothcompass4.home.bean;

import java.util.List;

public class ActiveTeachersRequest {
    private String schoolId;
    private String schoolCode;
    private String termId;
    private String termYear;
    /**
     * The begin and end times are plain Strings; no format is enforced here.
     */
    private String termBeginTime;
    private String termEndTime;
    /**
     * An int, so it is 0 until setTermType runs, while unset Strings stay null.
     */
    private int termType;
    /**
     * One String, not a list; how several ids or codes are combined in it is left to the caller.
     */
    private String idOrCodeS;

    public ActiveTeachersRequest() {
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

    public String getTermBeginTime() {
        return termBeginTime;
    }

    public void setTermBeginTime(String termBeginTime) {
        this.termBeginTime = termBeginTime;
    }

    public String getTermEndTime() {
        return termEndTime;
    }

    public void setTermEndTime(String termEndTime) {
        this.termEndTime = termEndTime;
    }

    public int getTermType() {
        return termType;
    }

    public void setTermType(int termType) {
        this.termType = termType;
    }

    public String getIdOrCodeS() {
        return idOrCodeS;
    }

    public void setIdOrCodeS(String idOrCodeS) {
        this.idOrCodeS = idOrCodeS;
    }
}
