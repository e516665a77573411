/*
 * Holds one user's profile as public fields, each paired with a plain getter and setter that read
 * or write it unchanged, so callers can also reach the fields directly.
 */
package com.albevik.growthcompass4.setting.bean;

public class UserInfo {

    /**
     * String fields stay null until set, and their getters then return null rather than an empty
     * string.
     */
    public String UserId;
    public String Name;
    /**
     * UserType and Gender are plain ints with no range checks here, so any value is accepted, and
     * each is 0 until set.
     */
    public int UserType;
    public String GradeId;
    public String ClassId;
    public String Hobbies;
    public String Email;
    public String HeadImgUrl;
    public int Gender;
    public String Birthdate;
    public String ContractTel;
    public String ContractAdress;
    public String SchoolId;
    public String getUserId() { return UserId; }

    /**
     * Setters store the passed value as is, including null, without any validation.
     */
    public void setUserId(String UserId) { this.UserId = UserId; }

    public String getName() { return Name; }

    public void setName(String Name) { this.Name = Name; }

    public int getUserType() { return UserType; }

    public void setUserType(int UserType) { this.UserType = UserType; }

    public String getGradeId() { return GradeId; }

    public void setGradeId(String GradeId) { this.GradeId = GradeId; }

    public String getClassId() { return ClassId; }

    public void setClassId(String ClassId) { this.ClassId = ClassId; }

    public String getHobbies() { return Hobbies; }

    public void setHobbies(String Hobbies) { this.Hobbies = Hobbies; }

    public String getEmail() { return Email; }

    public void setEmail(String Email) { this.Email = Email; }

    public String getHeadImgUrl() { return HeadImgUrl; }

    public void setHeadImgUrl(String HeadImgUrl) { this.HeadImgUrl = HeadImgUrl; }

    public int getGender() { return Gender; }

    public void setGender(int Gender) { this.Gender = Gender; }

    /**
     * The birthday accessors read and write the Birthdate field, so the accessor names differ from
     * the field name.
     */
    public String getBirthday() { return Birthdate; }

    public void setBirthday(String Birthdate) { this.Birthdate = Birthdate; }

    public String getContractTel() { return ContractTel; }

    public void setContractTel(String ContractTel) { this.ContractTel = ContractTel; }

    public String getContractAdress() { return ContractAdress; }

    public void setContractAdress(String ContractAdress) { this.ContractAdress = ContractAdress; }

    public String getSchoolId() { return SchoolId; }

    public void setSchoolId(String SchoolId) { this.SchoolId = SchoolId; }
}
