package com.albevik.base.entity.evaluate;

public class EvaluateMemberInfo {
    private String id;
    private String name;
    private String bh;
    private String image;
    private String courseName;
    private String collegeObjectId;
    private String remark;
    private int gender;
    private int userType;
    private int userEvaCount;
    private double score;
    private boolean isCheck;
    private boolean isDivider;
    private boolean isEvaluate;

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
}
