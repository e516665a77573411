/*
 * Three mutable strings (school id, school code and grade id), each null until its setter runs.
 * Nothing here checks them or combines them, and no constructor sets them together.
 */
package com.albevik.base.entity;

/**
 * Asks for the elective sign-up rule of a grade.
 */
public class ElectiveRuleRequest {
    private String SchoolId;
    private String SchCode;
    private String GradeId;

    public String getSchoolId() {
        return SchoolId;
    }

    public void setSchoolId(String schoolId) {
        SchoolId = schoolId;
    }

    public String getSchCode() {
        return SchCode;
    }

    public void setSchCode(String schCode) {
        SchCode = schCode;
    }

    public String getGradeId() {
        return GradeId;
    }

    public void setGradeId(String gradeId) {
        GradeId = gradeId;
    }
}
