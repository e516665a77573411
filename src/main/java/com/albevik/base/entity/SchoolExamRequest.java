/*
 * Carries a school id and a term id as a request body; both start null and are filled through the
 * setters.
 */
package com.albevik.base.entity;

public class SchoolExamRequest {
    private String schoolId;
    private String termId;

    public SchoolExamRequest() {
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getTermId() {
        return termId;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }
}
