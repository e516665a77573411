/*
 * Shared request body of school, user, term, grade and class ids plus a few integer flags, all set
 * by the caller through setters. It also carries a timestamp and nonce that stay null until
 * initSignatureParams fills them. That call therefore belongs right before the request is sent,
 * and calling it again replaces both values.
 */
package com.albevik.base.entity.request;

public class CommonRequest {
    private String schoolId;
    private String userId;
    private String termId;
    private String termYear;
    private String gradeId;
    private String classId;
    private int userType;
    private int isAll;
    public int SSXD;
    /**
     * A boxed Long rather than a long, so an unstamped request holds null here instead of 0.
     */
    private Long timestamp;
    private String nonce;

    public CommonRequest() {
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

    public String getGradeId() {
        return gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getIsAll() {
        return isAll;
    }

    public void setIsAll(int isAll) {
        this.isAll = isAll;
    }

    public int getSSXD() {
        return SSXD;
    }

    public void setSSXD(int SSXD) {
        this.SSXD = SSXD;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public String getNonce() {
        return nonce;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    /** Stamps the request with the time it is sent and a one-off nonce. */
    public void initSignatureParams() {
        this.timestamp = System.currentTimeMillis();
        // A random UUID prints as 36 characters, 32 hex digits in groups of 8-4-4-4-12 joined by
        // four hyphens, and removing the hyphens leaves a 32-character hex string.
        this.nonce = java.util.UUID.randomUUID().toString().replace("-", "");
    }
}
