/*
 * Holds one address-book contact's identifiers, display data and class id, and plugs it into the
 * indexed-list base type through three overrides. Every entry asks for a suspension tag, the tag
 * is whatever the inherited getFirstLetter() returns, and the order name is the contact's Name.
 * The other members are unvalidated getters and setters, so any string may be null and any int
 * zero.
 */
package com.albevik.base.entity;

import app.listener.ISuspension;

import viewCache.IndexBaseBean;

public class AddressBookEntity extends IndexBaseBean implements ISuspension {

    private String Id;
    private String Name;
    private int UserType;
    private int Gender;
    private String Photo;
    private String Remark;
    private String PhoneNumber;
    private String classId;

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setGender(int Gender) {
        this.Gender = Gender;
    }


    @Override
    public boolean isShowSuspension() {
        return true;
    }

    /**
     * Assigns each field as given, with no checks; the no-arg constructor below leaves the strings
     * null and the ints zero.
     */
    public AddressBookEntity(String id, String name, int userType, int gender, String photo, String remark, String phoneNumber, String classId) {
        Id = id;
        Name = name;
        UserType = userType;
        Gender = gender;
        Photo = photo;
        Remark = remark;
        PhoneNumber = phoneNumber;
        this.classId = classId;
    }

    public AddressBookEntity() {
    }

    @Override
    public String getSuspensionTag() {
        return getFirstLetter();
    }

    @Override
    public String getOrderName() {
        return Name;
    }


    public int getGender() {
        return Gender;
    }

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public String getPhoto() {
        return Photo;
    }

    public String getRemark() {
        return Remark;
    }

    public int getUserType() {
        return UserType;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public void setPhoto(String photo) {
        Photo = photo;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public void setUserType(int userType) {
        UserType = userType;
    }


}
