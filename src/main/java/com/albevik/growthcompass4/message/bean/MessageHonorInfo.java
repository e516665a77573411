package com.albevik.growthcompass4.message.bean;

import com.google.gson.Gson;

/**
 * The honor record a message detail carries as JSON in HJ: name (HJMC), category (HJLB), level (HJJB), score (DF),
 * auditor (SHR) and audit time (SHSJ). The names and the creator are filled in by HonorPresenter.
 */
public class MessageHonorInfo {
    public String HJMC;
    private String HJLB;
    private String HJJB;
    public int DF;
    private String SHR;
    public String SHSJ;
    private String categoryName;
    private String levelName;
    private String auditName;
    private String createUserId;
    private String createUserName;
    private String createTime;

    /** Null for null or empty text. */
    public static MessageHonorInfo objectFromData(String str) {
        return new Gson().fromJson(str, MessageHonorInfo.class);
    }

    public String getHJLB() {
        return HJLB;
    }

    public String getHJJB() {
        return HJJB;
    }

    public String getSHR() {
        return SHR;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getAuditName() {
        return auditName;
    }

    public void setAuditName(String auditName) {
        this.auditName = auditName;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
