/*
 * Mutable record of one signed-up elective, identified by activityId. Each field is set and read
 * on its own, with no checks.
 */
package com.albevik.base.entity;

/**
 * One elective a student has signed up for, with the sign-up's result and audit state.
 */
public class ElectiveSignedBean {
    private String activityId;
    private int sigUpResult;
    private int auditStatus;
    /**
     * The name is spelled auditDecription, so its accessors are getAuditDecription and
     * setAuditDecription.
     */
    private String auditDecription;
    /**
     * A count kept on each record, separate from ElectiveSignCountRoot's sigUpCount; nothing here
     * keeps the two in step.
     */
    private int sigUpCount;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public int getSigUpResult() {
        return sigUpResult;
    }

    public void setSigUpResult(int sigUpResult) {
        this.sigUpResult = sigUpResult;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getAuditDecription() {
        return auditDecription;
    }

    public void setAuditDecription(String auditDecription) {
        this.auditDecription = auditDecription;
    }

    public int getSigUpCount() {
        return sigUpCount;
    }

    public void setSigUpCount(int sigUpCount) {
        this.sigUpCount = sigUpCount;
    }
}
