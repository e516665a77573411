/*
 * Holds one honor record for the list and detail screens and carries it between screens as a
 * Parcelable. Every field is a plain getter/setter property except jjtb, which has only a getter.
 * Parceling writes the whole object as one JSON string through Gson and rebuilds it by parsing
 * that string. The parcel's layout therefore follows the field names, not a hand-written
 * read/write order.
 */
package com.albevik.growthcompass2.honor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.albevik.base.entity.Attachment;
import com.google.gson.Gson;

import java.util.List;

/**
 * An honor (award) record as the server lists it: the member awarded, its category and level, score, the creator and
 * the audit (1 waiting, 2 passed, 3 not passed).
 */
public class AwardBean implements Parcelable {
    /**
     * Ids and the award, create and audit times are kept as plain strings, and nothing here parses
     * or checks them.
     */
    private String id;
    private String awardName;
    private String memberId;
    private String memberName;
    private int memberType;
    private String photo;
    /** The icon of the award's star level, shown on a star row. */
    private String jjtb;
    private String categoryId;
    private String categoryName;
    private String levelId;
    private String levelName;
    /**
     * When the JSON has no score key, score stays 0.0.
     */
    private double score;
    private String remark;
    private String awardTime;
    private String createTime;
    private String createUserId;
    private int createUserType;
    private String createUserName;
    /**
     * When the JSON has no auditStatus key, it stays 0, which is none of the 1/2/3 states.
     */
    private int auditStatus;
    private String auditRemark;
    private String auditTime;
    private String auditUserId;
    private String auditUserName;
    /**
     * This list may be null when the JSON had no attachments, so check it before iterating.
     */
    private List<Attachment> attachments;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAwardName() {
        return awardName;
    }

    public void setAwardName(String awardName) {
        this.awardName = awardName;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public int getMemberType() {
        return memberType;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public String getPhoto() {
        return photo;
    }

    /**
     * jjtb has no setter. Its value arrives only through Gson, which writes the field directly, as
     * in createFromParcel.
     */
    public String getJjtb() {
        return jjtb;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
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

    public String getLevelId() {
        return levelId;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAwardTime() {
        return awardTime;
    }

    public void setAwardTime(String awardTime) {
        this.awardTime = awardTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public int getCreateUserType() {
        return createUserType;
    }

    public void setCreateUserType(int createUserType) {
        this.createUserType = createUserType;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getAuditRemark() {
        return auditRemark;
    }

    public void setAuditRemark(String auditRemark) {
        this.auditRemark = auditRemark;
    }

    public String getAuditTime() {
        return auditTime;
    }

    public void setAuditTime(String auditTime) {
        this.auditTime = auditTime;
    }

    public String getAuditUserId() {
        return auditUserId;
    }

    public void setAuditUserId(String auditUserId) {
        this.auditUserId = auditUserId;
    }

    public String getAuditUserName() {
        return auditUserName;
    }

    public void setAuditUserName(String auditUserName) {
        this.auditUserName = auditUserName;
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<Attachment> attachments) {
        this.attachments = attachments;
    }

    @Override
    public int describeContents() {
        // 0 because the parcel carries only a string and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Gson writes every non-static, non-transient field under its own name into a single
        // string, nested Attachment objects included. Renaming a field changes its JSON key on
        // both the write and read side.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<AwardBean> CREATOR = new Creator<AwardBean>() {
        @Override
        public AwardBean createFromParcel(Parcel in) {
            // Reads back the one string that writeToParcel wrote. Gson builds a fresh AwardBean,
            // so keys missing from the JSON leave Java defaults (null, 0, 0.0).
            return new Gson().fromJson(in.readString(), AwardBean.class);
        }

        @Override
        public AwardBean[] newArray(int size) {
            // Returns an array of size nulls for Parcel to fill.
            return new AwardBean[size];
        }
    };
}
