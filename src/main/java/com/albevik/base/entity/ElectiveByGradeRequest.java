/*
 * Request body with no declared constructor, so Java supplies the no-argument one and every string
 * starts null. loadCurrentCount starts at 0, so counts are left out unless setLoadCurrentCount(1)
 * is called; other values are passed through unchecked.
 */
package com.albevik.base.entity;

/**
 * Asks for the electives open to a grade; loadCurrentCount 1 adds the sign-up counts.
 */
public class ElectiveByGradeRequest {
    /**
     * The term year is kept as a string and sent in whatever form the caller sets.
     */
    private String termYear;
    private int loadCurrentCount;
    private String schoolId;
    private String schCode;
    private String gradeId;

    public String getTermYear() {
        return termYear;
    }

    public void setTermYear(String termYear) {
        this.termYear = termYear;
    }

    public int getLoadCurrentCount() {
        return loadCurrentCount;
    }

    public void setLoadCurrentCount(int loadCurrentCount) {
        this.loadCurrentCount = loadCurrentCount;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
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
}
