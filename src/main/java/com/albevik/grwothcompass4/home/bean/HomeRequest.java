/*
 * Collects the filter values of a home request in one mutable object: school, class, grade,
 * organisation, term, growth, week, date range, period, paging and teacher. The fields are
 * independent, with no validation and no value derived from another, so a caller sets only what a
 * given request needs. An unset string or PagerInfo reads null and an unset int reads 0, which is
 * how a reader sees that a value was not given.
 */
package com.albevik.grwothcompass4.home.bean;

import com.albevik.base.entity.PagerInfo;

public class HomeRequest {
    private String schoolId;
    /**
     * schoolCode and schCode are separate fields; setting one leaves the other unchanged.
     */
    private String schoolCode;
    private String schCode;
    private String classId;
    private String gradeId;
    private String orgId;
    private String termId;
    /**
     * termYear and termYearStr are both strings, and nothing here converts or syncs one from the
     * other.
     */
    private String termYear;
    private String termYearStr;
    private String xqId;
    private String growthId;
    private String weekSetId;
    /**
     * Dates are kept as plain strings: nothing here parses them or checks that startDate comes
     * before endDate.
     */
    private String startDate;
    private String endDate;
    /**
     * termType, peroidType and growthStarsMemberType are ints with no named values in this class,
     * and 0 stands for both unset and an explicit 0.
     */
    private int termType;
    private int peroidType;
    private int growthStarsMemberType;
    /**
     * The setter stores the given PagerInfo itself, so changing that object after the call also
     * changes this request.
     */
    private PagerInfo pagerInfo;
    private String teacherId;

    public HomeRequest() {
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

    public String getSchCode() {
        return schCode;
    }

    public void setSchCode(String schCode) {
        this.schCode = schCode;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getGradeId() {
        return gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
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

    public String getTermYearStr() {
        return termYearStr;
    }

    public void setTermYearStr(String termYearStr) {
        this.termYearStr = termYearStr;
    }

    public String getXqId() {
        return xqId;
    }

    public void setXqId(String xqId) {
        this.xqId = xqId;
    }

    public String getGrowthId() {
        return growthId;
    }

    public void setGrowthId(String growthId) {
        this.growthId = growthId;
    }

    public String getWeekSetId() {
        return weekSetId;
    }

    public void setWeekSetId(String weekSetId) {
        this.weekSetId = weekSetId;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getTermType() {
        return termType;
    }

    public void setTermType(int termType) {
        this.termType = termType;
    }

    public int getPeroidType() {
        return peroidType;
    }

    public void setPeroidType(int peroidType) {
        this.peroidType = peroidType;
    }

    public int getGrowthStarsMemberType() {
        return growthStarsMemberType;
    }

    public void setGrowthStarsMemberType(int growthStarsMemberType) {
        this.growthStarsMemberType = growthStarsMemberType;
    }

    public PagerInfo getPagerInfo() {
        return pagerInfo;
    }

    public void setPagerInfo(PagerInfo pagerInfo) {
        this.pagerInfo = pagerInfo;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }
}
