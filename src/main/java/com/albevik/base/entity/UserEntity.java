/*
 * Holds one user's profile and is stored by greenDAO with UserId as a unique column. The profile
 * covers ids, type, school, class and grade, contact and personal details, photo and code fields.
 * The nested ClassGradeList of further UserEntity objects goes into a single string column through
 * UserEntityListConverter, so each stored row carries its whole list as one value. isCollectFace
 * and isEmpty derive flags from CollectFace and UserId, and every other member is a plain
 * accessor.
 */
package com.albevik.base.entity;

import com.albevik.base.entity.converter.UserEntityListConverter;
import java.io.Serializable;
import java.util.List;
import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Unique;

/**
 * Details of one user (teacher, student or parent), cached by greenDAO, one row per user id.
 */
@Entity
public class UserEntity implements Serializable {
    /**
     * Unique in the table, so a second row with the same id is rejected on insert; isEmpty also
     * reads this field.
     */
    @Unique
    private String UserId;
    /**
     * Plain int, 0 until set; no values are checked here.
     */
    private int UserType;
    private String Name;
    private String UserName;
    private String SchoolId;
    private String ClassId;
    private String GradeId;
    /**
     * Plain int, so an unset gender reads as 0.
     */
    private int Gender;
    private String Map;
    private String Photo;
    private String MasterMap;
    private String Phone;
    /**
     * Public, and reachable both directly and through getPLNumber and setPLNumber.
     */
    public String pLNumber;
    private String StudentCode;
    private String QrCodeId;
    /**
     * Stored as an int; only the value 1 counts as collected in isCollectFace.
     */
    private int CollectFace;
    private String Address;
    private String Birthday;
    private String Hobby;
    private String IdNumber;
    private String Nation;
    private String NativePlace;
    private String BH;
    /**
     * Each element is itself a UserEntity and may hold its own ClassGradeList, so nested lists are
     * written into the same column value.
     */
    @Convert(converter = UserEntityListConverter.class, columnType = String.class)
    private List<UserEntity> ClassGradeList;

    /**
     * Leaves every field null or 0, so isEmpty is true and isCollectFace is false until values are
     * set.
     */
    public UserEntity() {
    }

    /**
     * Takes every field in declaration order and stores each as given, with no checks or defaults.
     */
    public UserEntity(String UserId, int UserType, String Name, String UserName, String SchoolId, String ClassId, String GradeId, int Gender, String Map, String Photo, String MasterMap, String Phone, String pLNumber, String StudentCode, String QrCodeId, int CollectFace, String Address, String Birthday, String Hobby, String IdNumber, String Nation, String NativePlace, String BH, List<UserEntity> ClassGradeList) {
        this.UserId = UserId;
        this.UserType = UserType;
        this.Name = Name;
        this.UserName = UserName;
        this.SchoolId = SchoolId;
        this.ClassId = ClassId;
        this.GradeId = GradeId;
        this.Gender = Gender;
        this.Map = Map;
        this.Photo = Photo;
        this.MasterMap = MasterMap;
        this.Phone = Phone;
        this.pLNumber = pLNumber;
        this.StudentCode = StudentCode;
        this.QrCodeId = QrCodeId;
        this.CollectFace = CollectFace;
        this.Address = Address;
        this.Birthday = Birthday;
        this.Hobby = Hobby;
        this.IdNumber = IdNumber;
        this.Nation = Nation;
        this.NativePlace = NativePlace;
        this.BH = BH;
        this.ClassGradeList = ClassGradeList;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public int getUserType() {
        return UserType;
    }

    public void setUserType(int UserType) {
        this.UserType = UserType;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getSchoolId() {
        return SchoolId;
    }

    public void setSchoolId(String SchoolId) {
        this.SchoolId = SchoolId;
    }

    public String getClassId() {
        return ClassId;
    }

    public void setClassId(String ClassId) {
        this.ClassId = ClassId;
    }

    public String getGradeId() {
        return GradeId;
    }

    public void setGradeId(String GradeId) {
        this.GradeId = GradeId;
    }

    public int getGender() {
        return Gender;
    }

    public void setGender(int Gender) {
        this.Gender = Gender;
    }

    public String getMap() {
        return Map;
    }

    public void setMap(String Map) {
        this.Map = Map;
    }

    public String getPhoto() {
        return Photo;
    }

    public void setPhoto(String Photo) {
        this.Photo = Photo;
    }

    public String getMasterMap() {
        return MasterMap;
    }

    public void setMasterMap(String MasterMap) {
        this.MasterMap = MasterMap;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public String getPLNumber() {
        return pLNumber;
    }

    public void setPLNumber(String pLNumber) {
        this.pLNumber = pLNumber;
    }

    public String getStudentCode() {
        return StudentCode;
    }

    public void setStudentCode(String StudentCode) {
        this.StudentCode = StudentCode;
    }

    public String getQrCodeId() {
        return QrCodeId;
    }

    public void setQrCodeId(String QrCodeId) {
        this.QrCodeId = QrCodeId;
    }

    public int getCollectFace() {
        return CollectFace;
    }

    public void setCollectFace(int CollectFace) {
        this.CollectFace = CollectFace;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String Birthday) {
        this.Birthday = Birthday;
    }

    public String getHobby() {
        return Hobby;
    }

    public void setHobby(String Hobby) {
        this.Hobby = Hobby;
    }

    public String getIdNumber() {
        return IdNumber;
    }

    public void setIdNumber(String IdNumber) {
        this.IdNumber = IdNumber;
    }

    public String getNation() {
        return Nation;
    }

    public void setNation(String Nation) {
        this.Nation = Nation;
    }

    public String getNativePlace() {
        return NativePlace;
    }

    public void setNativePlace(String NativePlace) {
        this.NativePlace = NativePlace;
    }

    public String getBH() {
        return BH;
    }

    public void setBH(String BH) {
        this.BH = BH;
    }

    /**
     * Returns the held list itself, so changes made through it change this entity.
     */
    public List<UserEntity> getClassGradeList() {
        return ClassGradeList;
    }

    /**
     * Stores the given list as is, without copying, so later changes to that list are seen here.
     */
    public void setClassGradeList(List<UserEntity> ClassGradeList) {
        this.ClassGradeList = ClassGradeList;
    }

    /**
     * True when the student's face has been registered (collectFace 1).
     */
    public boolean isCollectFace() {
        // Example: CollectFace 1 gives true; 0, 2 or -1 give false.
        return CollectFace == 1;
    }

    /**
     * True when a lookup matched no one: the entity carries no user id.
     */
    public boolean isEmpty() {
        // Both a null id and an empty string count as empty; a blank id such as a single space
        // does not.
        return UserId == null || UserId.isEmpty();
    }
}
