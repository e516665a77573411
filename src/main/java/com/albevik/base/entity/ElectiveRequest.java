/*
 * Gathers the parameters for elective requests in one mutable object. Callers set only the fields
 * a given call needs, and every other field keeps its default: null for strings, lists and
 * pagerInfo, and 0 for ints. No method checks or combines values, so each getter returns what its
 * setter last stored. Lists are kept by reference, so later changes a caller makes to a list it
 * passed in show up here as well.
 */
package com.albevik.base.entity;

import java.util.List;

public class ElectiveRequest {
    private String schoolId;
    private String teacherId;
    private String teacherName;
    private String termId;
    private String termYearStr;
    private String curriculaId;
    private String curriculaName;
    private String activityId;
    private String categoryId;
    private String categoryName;
    private String classId;
    private String groupId;
    private String indexId;
    private String memberId;
    private String studentId;
    private String studentCode;
    private String schCode;
    /**
     * date, beginTime and endTime are plain strings. Nothing here parses or checks their format,
     * or checks that beginTime comes before endTime.
     */
    private String date;
    private String beginTime;
    private String endTime;
    /**
     * This field is public, so it can be read and set directly as well as through getSJBS and
     * setSJBS, with the same effect.
     */
    public String SJBS;
    /**
     * The int fields have no named constants here. 0 is both their default and a value a caller
     * can set, so an unset field cannot be told apart from one set to 0.
     */
    private int activityType;
    private int termType;
    private int periodType;
    private int memberJoinType;
    private int cancelType;
    private List<String> ids;
    /**
     * Wildcard lists accept lists of any element type. Through getEvaluationIdList or
     * getMemberList a caller can read elements only as Object and can add nothing but null.
     */
    private List<?> evaluationIdList;
    private List<?> memberList;
    private PagerInfo pagerInfo;
    private int auditStatus;
    private String remark;

    public ElectiveRequest() {
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTermId() {
        return termId;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public String getTermYearStr() {
        return termYearStr;
    }

    public void setTermYearStr(String termYearStr) {
        this.termYearStr = termYearStr;
    }

    public String getCurriculaId() {
        return curriculaId;
    }

    public void setCurriculaId(String curriculaId) {
        this.curriculaId = curriculaId;
    }

    public String getCurriculaName() {
        return curriculaName;
    }

    public void setCurriculaName(String curriculaName) {
        this.curriculaName = curriculaName;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getIndexId() {
        return indexId;
    }

    public void setIndexId(String indexId) {
        this.indexId = indexId;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getStudentCode() {
        return studentCode;
    }

    public void setStudentCode(String studentCode) {
        this.studentCode = studentCode;
    }

    public String getSchCode() {
        return schCode;
    }

    public void setSchCode(String schCode) {
        this.schCode = schCode;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getSJBS() {
        return SJBS;
    }

    public void setSJBS(String SJBS) {
        this.SJBS = SJBS;
    }

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public int getTermType() {
        return termType;
    }

    public void setTermType(int termType) {
        this.termType = termType;
    }

    public int getPeriodType() {
        return periodType;
    }

    public void setPeriodType(int periodType) {
        this.periodType = periodType;
    }

    public int getMemberJoinType() {
        return memberJoinType;
    }

    public void setMemberJoinType(int memberJoinType) {
        this.memberJoinType = memberJoinType;
    }

    public int getCancelType() {
        return cancelType;
    }

    public void setCancelType(int cancelType) {
        this.cancelType = cancelType;
    }

    public List<String> getIds() {
        return ids;
    }

    /**
     * Stores the given list itself, not a copy, and accepts null. Because setIds(String) also
     * exists, a bare null literal is ambiguous and does not compile; it needs a cast to pick this
     * overload.
     */
    public void setIds(List<String> ids) {
        this.ids = ids;
    }

    /** The ids joined by commas. */
    public void setIds(String ids) {
        // Arrays.asList returns a fixed-size list backed by the split array. A later add or remove
        // on the list from getIds() throws UnsupportedOperationException, while set still works.
        this.ids = java.util.Arrays.asList(ids.split(","));
    }

    public List<?> getEvaluationIdList() {
        return evaluationIdList;
    }

    public void setEvaluationIdList(List<?> evaluationIdList) {
        this.evaluationIdList = evaluationIdList;
    }

    public List<?> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<?> memberList) {
        this.memberList = memberList;
    }

    public PagerInfo getPagerInfo() {
        return pagerInfo;
    }

    /**
     * The PagerInfo is held as given; its paging values are whatever the caller put in it.
     */
    public void setPagerInfo(PagerInfo pagerInfo) {
        this.pagerInfo = pagerInfo;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
