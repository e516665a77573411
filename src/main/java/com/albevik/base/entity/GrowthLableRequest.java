/*
 * Carries the three ids a label query needs, for the school, the student and the term, as strings.
 * All three start null, and nothing checks that they are set before the request is used.
 */
package com.albevik.base.entity;

public class GrowthLableRequest {
    private String schoolId;
    private String studentId;
    private String termId;

    public GrowthLableRequest() {
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getTermId() {
        return termId;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }
}
