/*
 * Represents one person or group on an evaluation member list. Four static factories build it from
 * a student, a teacher, a group or a mutual-evaluation entity; each copies the source id into
 * collegeObjectId and leaves id null. Fields such as isCheck, score and answerIds are changed only
 * through setters. getOrderName supplies the name to the inherited IndexBean ordering, and the
 * whole object crosses parcels as one Gson JSON string.
 */
package com.albevik.base.entity.evaluate;

import android.os.Parcel;
import android.os.Parcelable;

import com.albevik.base.entity.GroupEntity;
import com.albevik.base.entity.StudentEntity;
import com.albevik.base.entity.TeacherEntity;
import com.google.gson.Gson;

import index.IndexBean;

/**
 * getOrderName overrides the ordering hook declared by IndexBean.
 */
public class EvaluateMemberInfo extends IndexBean implements Parcelable {
    private String id;
    private String name;
    private String bh;
    private String image;
    private String courseName;
    private String collegeObjectId;
    private String remark;
    private int gender;
    /**
     * 2 for students and 1 for teachers as set by the factories, copied unchanged for mutual
     * members, and left 0 for groups.
     */
    private int userType;
    private int userEvaCount;
    private double score;
    private boolean isCheck;
    private boolean isDivider;
    private boolean isEvaluate;
    /**
     * No setter: only teacher2Member, or Gson filling fields directly while parsing, can make this
     * true.
     */
    private boolean isGroupLeader;
    private String appraiser;

    /**
     * Leaves every field at its default; Gson also uses this constructor when it reads the
     * parcelled JSON.
     */
    public EvaluateMemberInfo() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBh() {
        return bh;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCollegeObjectId() {
        return collegeObjectId;
    }

    public void setCollegeObjectId(String collegeObjectId) {
        this.collegeObjectId = collegeObjectId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getUserEvaCount() {
        return userEvaCount;
    }

    public void setUserEvaCount(int userEvaCount) {
        this.userEvaCount = userEvaCount;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public boolean isDivider() {
        return isDivider;
    }

    public void setDivider(boolean isDivider) {
        this.isDivider = isDivider;
    }

    public boolean isEvaluate() {
        return isEvaluate;
    }

    public void setEvaluate(boolean isEvaluate) {
        this.isEvaluate = isEvaluate;
    }

    public boolean isGroupLeader() {
        return isGroupLeader;
    }

    public String getAppraiser() {
        return appraiser;
    }

    public void setAppraiser(String appraiser) {
        this.appraiser = appraiser;
    }

    /** A student of the class as a member to evaluate (user type 2). */
    public static EvaluateMemberInfo student2Member(StudentEntity student) {
        // Puts the student's id in collegeObjectId, not id, and fills classId directly; score,
        // counts and flags stay at zero or false.
        EvaluateMemberInfo info = new EvaluateMemberInfo();
        info.collegeObjectId = student.getId();
        info.name = student.getName();
        info.bh = student.getBH();
        info.classId = student.getClassId();
        info.image = student.getPhoto();
        info.gender = student.getGender();
        info.userType = 2;
        return info;
    }

    /** A teacher as a member to evaluate (user type 1). */
    public static EvaluateMemberInfo teacher2Member(TeacherEntity teacher, boolean isGroupLeader) {
        // The only factory that sets isGroupLeader, taken from the caller; bh and classId stay
        // null.
        EvaluateMemberInfo info = new EvaluateMemberInfo();
        info.collegeObjectId = teacher.getId();
        info.name = teacher.getName();
        info.image = teacher.getPicture();
        info.gender = teacher.getSex();
        info.userType = 1;
        info.isGroupLeader = isGroupLeader;
        return info;
    }

    /** A student group as one member to evaluate. */
    public static EvaluateMemberInfo group2Member(GroupEntity group) {
        // Copies only id, name and logo, so userType and gender stay 0 for a group.
        EvaluateMemberInfo info = new EvaluateMemberInfo();
        info.collegeObjectId = group.getId();
        info.name = group.getName();
        info.image = group.getLogo();
        return info;
    }

    /** A classmate or teacher to evaluate in mutual evaluation. */
    public static EvaluateMemberInfo mutual2Member(MutualEntity mutual) {
        // userType is copied as the source gives it, so this is the one factory whose type is not
        // fixed.
        EvaluateMemberInfo info = new EvaluateMemberInfo();
        info.collegeObjectId = mutual.getId();
        info.name = mutual.getName();
        info.image = mutual.getPhoto();
        info.gender = mutual.getGender();
        info.userType = mutual.getUserType();
        return info;
    }

    /** The group the member belongs to. */
    private String groupId;
    /** Marks the first member of a letter in the list ordered by initial. */
    private boolean isChar;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public boolean isChar() {
        return isChar;
    }

    public void setChar(boolean isChar) {
        this.isChar = isChar;
    }

    /** Members are indexed and ordered by name. */
    @Override
    public String getOrderName() {
        // Returns name unchanged, null included.
        return name;
    }

    /** Parcels the bean as its JSON form, so every field travels through intents. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Gson also writes the fields inherited from IndexBean, and leaves out null fields, which
        // come back null.
        dest.writeString(new Gson().toJson(this));
    }

    @Override
    public int describeContents() {
        // Zero, since only a string is written and no file descriptors.
        return 0;
    }

    public static final Creator<EvaluateMemberInfo> CREATOR = new Creator<EvaluateMemberInfo>() {
        @Override
        public EvaluateMemberInfo createFromParcel(Parcel source) {
            // Reads back the single string written above; Gson creates a fresh instance, so the
            // receiver never shares the sender's object.
            return new Gson().fromJson(source.readString(), EvaluateMemberInfo.class);
        }

        @Override
        public EvaluateMemberInfo[] newArray(int size) {
            // Gives an empty array of the requested size for parcelled arrays.
            return new EvaluateMemberInfo[size];
        }
    };

    /** The option ids already answered for this member (a questionnaire), and the member's place in the list. */
    private java.util.List<String> answerIds;
    private String orderId;

    public java.util.List<String> getAnswerIds() {
        // Returns the stored list itself, so a caller's changes alter this member's answers.
        return answerIds;
    }

    public void setAnswerIds(java.util.List<String> answerIds) {
        this.answerIds = answerIds;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /** The member's class (when the server sends it). */
    private String classId;

    /**
     * Filled by student2Member from the student's class; the other factories leave it null.
     */
    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }
}
