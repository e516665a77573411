/*
 * A Serializable holder whose fields are public and also mirrored by one getter and one setter
 * each. The accessors only read or write the field, with no checks or conversion, so both ways of
 * access see the same value.
 */
package com.albevik.growthcompass4.report.bean;

/** Report bean (ClassAnalysisDetailBean): the fields the report screens read and send; Gson names as the school server uses them. */
public class ClassAnalysisDetailBean implements java.io.Serializable {
    /**
     * The int and double fields default to 0 and the String and List fields to null when nothing
     * sets them. Gson leaves fields for absent JSON keys at these defaults.
     */
    public int PJCYDXLX;
    public String userId;
    public String userName;
    public String parentId;
    public String parentName;
    public int indexClassify;
    public String indexName;
    public String studentName;
    public String studentPhoto;
    public String studentId;
    /**
     * A double, so a fractional value such as 2.5 is kept as is.
     */
    public double score;
    /**
     * Kept as the raw string; nothing here parses it or checks its format.
     */
    public String pjrq;
    public String remark;
    /**
     * Java serialization of this bean succeeds only if this list and each Attachment in it are
     * serializable as well; a null list passes.
     */
    public java.util.List<com.albevik.base.entity.Attachment> attachments;

    public int getPJCYDXLX() {
        return PJCYDXLX;
    }

    public void setPJCYDXLX(int PJCYDXLX) {
        this.PJCYDXLX = PJCYDXLX;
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

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public int getIndexClassify() {
        return indexClassify;
    }

    public void setIndexClassify(int indexClassify) {
        this.indexClassify = indexClassify;
    }

    public String getIndexName() {
        return indexName;
    }

    public void setIndexName(String indexName) {
        this.indexName = indexName;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getStudentPhoto() {
        return studentPhoto;
    }

    public void setStudentPhoto(String studentPhoto) {
        this.studentPhoto = studentPhoto;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public String getPjrq() {
        return pjrq;
    }

    public void setPjrq(String pjrq) {
        this.pjrq = pjrq;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this bean.
     */
    public java.util.List<com.albevik.base.entity.Attachment> getAttachments() {
        return attachments;
    }

    public void setAttachments(java.util.List<com.albevik.base.entity.Attachment> attachments) {
        this.attachments = attachments;
    }
}
