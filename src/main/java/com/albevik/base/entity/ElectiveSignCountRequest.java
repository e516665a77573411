/*
 * Plain mutable holder for the count query. The term, school and grade set its scope, two id lists
 * name the electives and categories to count, and the student fields pick out whose own count is
 * wanted. Nothing here checks or copies the values; strings and lists stay null until set.
 */
package com.albevik.base.entity;

import java.util.List;

/**
 * Asks how many have signed up for the given electives and categories, and how many the student has.
 */
public class ElectiveSignCountRequest {
    private String termYear;
    private String schCode;
    private String gradeId;
    /**
     * Both lists are stored by reference, so a caller that keeps its list and changes it later
     * changes this request too.
     */
    private List<String> activityIds;
    private List<String> categoryIds;
    private String studentCode;
    private String studentId;

    public String getTermYear() {
        return termYear;
    }

    public void setTermYear(String termYear) {
        this.termYear = termYear;
    }

    public String getSchCode() {
        return schCode;
    }

    public void setSchCode(String schCode) {
        this.schCode = schCode;
    }

    public String getGradeId() {
        return gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public List<String> getActivityIds() {
        return activityIds;
    }

    public void setActivityIds(List<String> activityIds) {
        this.activityIds = activityIds;
    }

    public List<String> getCategoryIds() {
        return categoryIds;
    }

    public void setCategoryIds(List<String> categoryIds) {
        this.categoryIds = categoryIds;
    }

    public String getStudentCode() {
        return studentCode;
    }

    public void setStudentCode(String studentCode) {
        this.studentCode = studentCode;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }
}
