/*
 * Asks for chart, rank or rank-detail data through one bean filled by setters. Every field is
 * optional here: strings stay null and ints stay 0 until set. Each getter hands back the field as
 * stored.
 */
package com.albevik.growthcompass4.elective.bean;

import com.albevik.base.entity.PagerInfo;
import com.google.gson.annotations.SerializedName;

/**
 * Asks for an elective's group report: chart, ranks or rank details. RQLX is the period type.
 */
public class ElectiveGroupReportRequest {
    private String curriculaId;
    private String classId;
    private String groupId;
    private String termId;
    private String schoolId;
    private String indexId;
    /**
     * Pins the key to "RQLX", so renaming the field or its accessors keeps the name sent.
     */
    @SerializedName("RQLX")
    private int RQLX;
    /**
     * An int, so Gson writes 0 when it was never set rather than leaving the key out; the same
     * holds for RQLX.
     */
    private int memberJoinType;
    /**
     * Null until set; stored by reference, so later changes to the PagerInfo show in this request.
     */
    private PagerInfo pagerInfo;

    public String getCurriculaId() {
        return curriculaId;
    }

    public void setCurriculaId(String curriculaId) {
        this.curriculaId = curriculaId;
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

    public String getTermId() {
        return termId;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getIndexId() {
        return indexId;
    }

    public void setIndexId(String indexId) {
        this.indexId = indexId;
    }

    public int getRQLX() {
        return RQLX;
    }

    public void setRQLX(int RQLX) {
        this.RQLX = RQLX;
    }

    public int getMemberJoinType() {
        return memberJoinType;
    }

    public void setMemberJoinType(int memberJoinType) {
        this.memberJoinType = memberJoinType;
    }

    public PagerInfo getPagerInfo() {
        return pagerInfo;
    }

    public void setPagerInfo(PagerInfo pagerInfo) {
        this.pagerInfo = pagerInfo;
    }
}
