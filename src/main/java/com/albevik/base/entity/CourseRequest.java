/*
 * Request body with school, user, class and term ids and an int classScheduleType. The class only
 * stores values: the ids start null and classScheduleType starts at 0, so a caller that never sets
 * the type leaves it at 0.
 */
package com.albevik.base.entity;

public class CourseRequest {
    private String schoolId;
    private String userId;
    private String classId;
    private String termId;
    /**
     * Defaults to 0, and no set of allowed values is enforced here.
     */
    private int classScheduleType;

    public CourseRequest() {
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getTermId() {
        return termId;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public int getClassScheduleType() {
        return classScheduleType;
    }

    public void setClassScheduleType(int classScheduleType) {
        this.classScheduleType = classScheduleType;
    }
}
