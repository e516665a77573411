/*
 * Holds one student's form data: fourteen strings and an int gender. It has only the implicit
 * no-arg constructor, so the form fills it through the setters. The field names start with
 * capitals, and a mapper that uses field names as keys, such as Gson by default, writes them with
 * exactly that spelling.
 */
package com.albevik.base.entity;

/**
 * A student as the add/edit form sends it (xsxxbInfo of StudentAddedRequest); no Id adds a student.
 */
public class StudentAddedInfo {
    private String Id;
    private String Name;
    private String Code;
    private String IdNumber;
    /**
     * Defaults to 0 when never set, so an untouched form reads 0.
     */
    private int Gender;
    /**
     * The phone number is a string; its digits are not checked here.
     */
    private String PhoneNumber;
    private String Place;
    /**
     * Held as text; nothing here parses it or checks its format.
     */
    private String Birth;
    private String Location;
    /**
     * The school, class and grade are held as separate ids; nothing here checks that they belong
     * together.
     */
    private String SchoolId;
    private String ClassId;
    private String GradeId;
    /**
     * Stored as a plain string; the class does not load or check it.
     */
    private String Photo;
    private String Nation;
    private String BH;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public String getIdNumber() {
        return IdNumber;
    }

    public void setIdNumber(String IdNumber) {
        this.IdNumber = IdNumber;
    }

    public int getGender() {
        return Gender;
    }

    public void setGender(int Gender) {
        this.Gender = Gender;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String PhoneNumber) {
        this.PhoneNumber = PhoneNumber;
    }

    public String getPlace() {
        return Place;
    }

    public void setPlace(String Place) {
        this.Place = Place;
    }

    public String getBirth() {
        return Birth;
    }

    public void setBirth(String Birth) {
        this.Birth = Birth;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String Location) {
        this.Location = Location;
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

    public String getPhoto() {
        return Photo;
    }

    public void setPhoto(String Photo) {
        this.Photo = Photo;
    }

    public String getNation() {
        return Nation;
    }

    public void setNation(String Nation) {
        this.Nation = Nation;
    }

    public String getBH() {
        return BH;
    }

    public void setBH(String BH) {
        this.BH = BH;
    }
}
