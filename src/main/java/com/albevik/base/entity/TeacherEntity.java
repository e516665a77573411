/*
 * Holds one teacher record that is read from JSON through Gson, sorted by name through its
 * OrderNameEntity base and passed between Android components as a Parcelable. The two server flags
 * mapped from SFSC and SYZT decide whether the teacher counts as usable. isSelect, isChar and
 * isDivider are list display state kept on the object itself. Parceling writes and reads the
 * fields in one fixed order, and isSelect is the only one of the three display flags that takes
 * part in it.
 */
package com.albevik.base.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import sort.OrderNameEntity;

public class TeacherEntity extends OrderNameEntity implements Parcelable {

    /**
     * Id :
     * Sex : 2
     * Name :
     * Picture :
     * PhoneNumber :
     * Post : 科任教师;
     * SchoolId :
     * isSelect : true
     * isChar: 是否是首个字
     * isDivider:是否显示分割线
     */


    private String Id;
    private int Sex;
    private String Name;
    private String Picture;
    private String PhoneNumber;
    private String Post;
    private String SchoolId;
    /**
     * Filled from the JSON key SFSC; a value of 1 makes isEnable() and enable() return false.
     */
    @SerializedName("SFSC")  private int isDelete;
    /**
     * Filled from the JSON key SYZT; a value of 2 makes isEnable() and enable() return false,
     * while any other value, including the default 0, leaves the teacher enabled.
     */
    @SerializedName("SYZT")  private int isEnable;
    /**
     * Selection state; it is the only display flag written to the parcel, where it travels as a
     * single byte.
     */
    @Expose(serialize = false, deserialize = false) public boolean isSelect;
    /**
     * Neither this flag nor isDivider below is written to the parcel, so both are false in an
     * object rebuilt from a Parcel.
     */
    @Expose(serialize = false, deserialize = false) public boolean isChar;
    @Expose(serialize = false, deserialize = false) public boolean isDivider;

    public TeacherEntity(String Id, int Sex, String Name, String Picture, String PhoneNumber, String Post, String SchoolId, int isEnable, int isDelete) {
        this.Id = Id;
        this.Sex = Sex;
        this.Name = Name;
        this.Picture = Picture;
        this.PhoneNumber = PhoneNumber;
        this.Post = Post;
        this.SchoolId = SchoolId;
        this.isEnable = isEnable;
        this.isDelete = isDelete;
    }

    public static TeacherEntity objectFromData(String str) {
        return new Gson().fromJson(str, TeacherEntity.class);
    }

    /**
     * Combines both server flags: isDelete 0 with isEnable 1 gives true, isDelete 1 gives false
     * whatever isEnable holds, and isEnable 2 gives false.
     */
    public boolean isEnable() {
        boolean have = isDelete != 1;
        boolean enable = isEnable != 2;
        return have && enable;
    }

    /**
     * Runs the same test as isEnable(), so the two must be changed together if the rule changes.
     */
    public boolean enable() {
        boolean have = isDelete != 1;
        boolean enable = isEnable != 2;
        return have && enable;
    }

    @Override
    public String getOrderName() {
        return Name;
    }

    public String getId() {
        return Id;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public int getIsEnable() {
        return isEnable;
    }

    public String getName() {
        return Name;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public String getPicture() {
        return Picture;
    }

    public String getPost() {
        return Post;
    }

    public String getSchoolId() {
        return SchoolId;
    }

    public int getSex() {
        return Sex;
    }


    public boolean isChar() {
        return isChar;
    }

    public boolean isDivider() {
        return isDivider;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setChar(boolean aChar) {
        isChar = aChar;
    }

    public void setDivider(boolean divider) {
        isDivider = divider;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public void setIsEnable(int isEnable) {
        this.isEnable = isEnable;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public void setPicture(String picture) {
        Picture = picture;
    }

    public void setPost(String post) {
        Post = post;
    }

    public void setSchoolId(String schoolId) {
        SchoolId = schoolId;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setSex(int sex) {
        Sex = sex;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Id);
        dest.writeInt(this.Sex);
        dest.writeString(this.Name);
        dest.writeString(this.Picture);
        dest.writeString(this.PhoneNumber);
        dest.writeString(this.Post);
        dest.writeString(this.SchoolId);
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        dest.writeInt(this.isDelete);
        dest.writeInt(this.isEnable);

    }

    public TeacherEntity() {
    }

    /**
     * Reads back in the same order that writeToParcel wrote, so isChar and isDivider keep their
     * default value of false.
     */
    public TeacherEntity(Parcel in) {
        this.Id = in.readString();
        this.Sex = in.readInt();
        this.Name = in.readString();
        this.Picture = in.readString();
        this.PhoneNumber = in.readString();
        this.Post = in.readString();
        this.SchoolId = in.readString();
        this.isSelect = in.readByte() != 0;
        this.isDelete = in.readInt();
        this.isEnable = in.readInt();
    }

    /**
     * Required by the Parcelable contract so that Android can rebuild single instances and arrays
     * of this type.
     */
    public static final Creator<TeacherEntity> CREATOR = new Creator<TeacherEntity>() {
        @Override
        public TeacherEntity createFromParcel(Parcel source) {
            return new TeacherEntity(source);
        }

        @Override
        public TeacherEntity[] newArray(int size) {
            return new TeacherEntity[size];
        }
    };
}
