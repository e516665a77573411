/*
 * Carries one feedback submission: the text, its attachment list, and the sender's organisation,
 * id, name, type, school code and term year. Every field is set through its setter and read back
 * unchanged, with no checks.
 */
package com.albevik.growthcompass4.setting.bean;

import com.albevik.base.entity.Attachment;

import java.util.List;

/** Body of /v1/preview/SubmitSuggest: the feedback, its attachments and who sends it. */
public class ProblemRequest {
    private String orgId;
    private String userId;
    private String userName;
    /**
     * An int, so it reads 0 when never set, while unset Strings read null.
     */
    private int userType;
    private String schCode;
    private String content;
    private List<Attachment> attachments;
    private String termYear;

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getSchCode() {
        return schCode;
    }

    public void setSchCode(String schCode) {
        this.schCode = schCode;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list appear in this
     * request.
     */
    public void setAttachments(List<Attachment> attachments) {
        this.attachments = attachments;
    }

    public String getTermYear() {
        return termYear;
    }

    public void setTermYear(String termYear) {
        this.termYear = termYear;
    }
}
