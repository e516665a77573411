/*
 * Holds the three values of a teacher-by-course query: a school id, a term id and courseS. Each is
 * a nullable String that starts as null and is filled through its setter.
 */
package com.albevik.base.entity.request;

public class TeacherByCourseRequest {
    private String schoolId;
    private String termId;
    private String courseS;

    public TeacherByCourseRequest() {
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

    public String getCourseS() {
        return courseS;
    }

    public void setCourseS(String courseS) {
        this.courseS = courseS;
    }
}
