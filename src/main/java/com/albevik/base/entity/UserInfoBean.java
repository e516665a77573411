/*
 * Plain holder for one user's ids, name, head image URL, birthday, contact address, hobbies, user
 * type and gender, each read and written through a getter and setter with no checks.
 */
package com.albevik.base.entity;

public class UserInfoBean {
    /**
     * Unlike UserEntity, the fields use lowercase names and carry no persistence annotations, so
     * this object is not a greenDAO row.
     */
    private String userId;
    private String schoolId;
    private String gradeId;
    private String classId;
    private String headImgUrl;
    private String name;
    private String birthday;
    private String contractAdress;
    private String hobbies;
    /**
     * Plain ints with no range checks; any value passed to the setters is kept.
     */
    private int userType;
    private int gender;

    /**
     * Leaves strings null and userType and gender at 0, so unset values cannot be told apart from
     * an explicit 0.
     */
    public UserInfoBean() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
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

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getContractAdress() {
        return contractAdress;
    }

    public void setContractAdress(String contractAdress) {
        this.contractAdress = contractAdress;
    }

    public String getHobbies() {
        return hobbies;
    }

    public void setHobbies(String hobbies) {
        this.hobbies = hobbies;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }
}
