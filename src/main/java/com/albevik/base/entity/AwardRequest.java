/*
 * A mutable set of request fields: ids for school, student, organisation, class, grade, member,
 * creator, category, level and auditor, search and audit text, term data, several int codes, a
 * score and paging info. Each field has a plain getter and setter with no checks or derived
 * values. HJJBMC, HQLB, PTSH and LRSDXSSH are public as well, so they can also be set directly.
 */
package com.albevik.base.entity;

public class AwardRequest {
    /**
     * Every String field starts as null and stays null until set, so an unset id reads as null
     * rather than empty.
     */
    private String id;
    private String schoolId;
    private String studentId;
    private String orgId;
    private String bjId;
    private String gradeId;
    private String memberId;
    private String createUserId;
    private String categoryId;
    private String levelId;
    private String searchName;
    private String auditUserId;
    private String auditRemark;
    public String HJJBMC;
    private String termId;
    private String termYear;
    /**
     * All int fields start at 0, so an unset code and a code deliberately set to 0 look the same
     * to whatever reads this request.
     */
    private int termType;
    public int HQLB;
    private int memberType;
    private int awardType;
    private int audit;
    private int auditStatus;
    private int verifyStatus;
    private int promotedType;
    /**
     * The page index is kept apart from pagerInfo; the two are set separately, and nothing here
     * keeps them in step.
     */
    private int pageIndex;
    public int PTSH;
    public int LRSDXSSH;
    /**
     * A double that starts at 0.0 until set.
     */
    private double score;
    /**
     * Null until setPagerInfo is called; the getter returns the same object, so changes made
     * through it change this request.
     */
    private PagerInfo pagerInfo;

    public AwardRequest() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getBjId() {
        return bjId;
    }

    public void setBjId(String bjId) {
        this.bjId = bjId;
    }

    public String getGradeId() {
        return gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getLevelId() {
        return levelId;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public String getSearchName() {
        return searchName;
    }

    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }

    public String getAuditUserId() {
        return auditUserId;
    }

    public void setAuditUserId(String auditUserId) {
        this.auditUserId = auditUserId;
    }

    public String getAuditRemark() {
        return auditRemark;
    }

    public void setAuditRemark(String auditRemark) {
        this.auditRemark = auditRemark;
    }

    /**
     * Returns the field as it stands, null included, unlike AwardPermissionBean.getRoleStr, which
     * turns null into an empty string.
     */
    public String getHJJBMC() {
        return HJJBMC;
    }

    public void setHJJBMC(String HJJBMC) {
        this.HJJBMC = HJJBMC;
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

    public int getTermType() {
        return termType;
    }

    public void setTermType(int termType) {
        this.termType = termType;
    }

    public int getHQLB() {
        return HQLB;
    }

    /**
     * This setter and a direct assignment to the public field both write the same variable.
     */
    public void setHQLB(int HQLB) {
        this.HQLB = HQLB;
    }

    public int getMemberType() {
        return memberType;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public int getAwardType() {
        return awardType;
    }

    public void setAwardType(int awardType) {
        this.awardType = awardType;
    }

    public int getAudit() {
        return audit;
    }

    public void setAudit(int audit) {
        this.audit = audit;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public int getVerifyStatus() {
        return verifyStatus;
    }

    public void setVerifyStatus(int verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    public int getPromotedType() {
        return promotedType;
    }

    public void setPromotedType(int promotedType) {
        this.promotedType = promotedType;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPTSH() {
        return PTSH;
    }

    public void setPTSH(int PTSH) {
        this.PTSH = PTSH;
    }

    public int getLRSDXSSH() {
        return LRSDXSSH;
    }

    public void setLRSDXSSH(int LRSDXSSH) {
        this.LRSDXSSH = LRSDXSSH;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public PagerInfo getPagerInfo() {
        return pagerInfo;
    }

    /**
     * Stores the given object itself, not a copy.
     */
    public void setPagerInfo(PagerInfo pagerInfo) {
        this.pagerInfo = pagerInfo;
    }
}
