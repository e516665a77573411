/*
 * Describes one group row, which greenDAO stores and which can move between Android components
 * either as a Parcel or through Java serialization. Fields are set through the full constructor or
 * through the setters. The Parcel constructor and writeToParcel carry the same thirteen fields in
 * the same order, so a group put in an Intent or Bundle comes back with every value. No method
 * checks a field, so any id may be null.
 */
package com.albevik.base.entity;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Unique;

/**
 * A student group of a class (for an evaluation or a course), cached by greenDAO.
 */
@Entity
public class GroupEntity implements Serializable, Parcelable {
    @Unique
    private String Id;
    private String Name;
    private String Logo;
    private int Number;
    private int IsDelete;
    private boolean IsEnable;
    private int GroupType;
    private String ClassId;
    private String CourseId;
    /**
     * Unlike the other fields this one is public, so code can read and write it without the
     * accessors; the constructor and the Parcel still carry it like the rest.
     */
    public String eIdOrCId;
    private String UserId;
    private String SchoolId;
    private String CacheVersion;

    public GroupEntity() {
    }

    public GroupEntity(String Id, String Name, String Logo, int Number, int IsDelete, boolean IsEnable, int GroupType, String ClassId, String CourseId, String eIdOrCId, String UserId, String SchoolId, String CacheVersion) {
        this.Id = Id;
        this.Name = Name;
        this.Logo = Logo;
        this.Number = Number;
        this.IsDelete = IsDelete;
        this.IsEnable = IsEnable;
        this.GroupType = GroupType;
        this.ClassId = ClassId;
        this.CourseId = CourseId;
        this.eIdOrCId = eIdOrCId;
        this.UserId = UserId;
        this.SchoolId = SchoolId;
        this.CacheVersion = CacheVersion;
    }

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

    public String getLogo() {
        return Logo;
    }

    public void setLogo(String Logo) {
        this.Logo = Logo;
    }

    public int getNumber() {
        return Number;
    }

    public void setNumber(int Number) {
        this.Number = Number;
    }

    public int getIsDelete() {
        return IsDelete;
    }

    public void setIsDelete(int IsDelete) {
        this.IsDelete = IsDelete;
    }

    public boolean isEnable() {
        return IsEnable;
    }

    public void setEnable(boolean IsEnable) {
        this.IsEnable = IsEnable;
    }

    public int getGroupType() {
        return GroupType;
    }

    public void setGroupType(int GroupType) {
        this.GroupType = GroupType;
    }

    public String getClassId() {
        return ClassId;
    }

    public void setClassId(String ClassId) {
        this.ClassId = ClassId;
    }

    public String getCourseId() {
        return CourseId;
    }

    public void setCourseId(String CourseId) {
        this.CourseId = CourseId;
    }

    public String getEIdOrCId() {
        return eIdOrCId;
    }

    public void setEIdOrCId(String eIdOrCId) {
        this.eIdOrCId = eIdOrCId;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public String getSchoolId() {
        return SchoolId;
    }

    public void setSchoolId(String SchoolId) {
        this.SchoolId = SchoolId;
    }

    public String getCacheVersion() {
        return CacheVersion;
    }

    public void setCacheVersion(String CacheVersion) {
        this.CacheVersion = CacheVersion;
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them; changing the order in
     * one method and not the other shifts every later value. IsEnable comes back true for any
     * nonzero byte.
     */
    protected GroupEntity(Parcel in) {
        Id = in.readString();
        Name = in.readString();
        Logo = in.readString();
        Number = in.readInt();
        IsDelete = in.readInt();
        IsEnable = in.readByte() != 0;
        GroupType = in.readInt();
        ClassId = in.readString();
        CourseId = in.readString();
        eIdOrCId = in.readString();
        UserId = in.readString();
        SchoolId = in.readString();
        CacheVersion = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Id);
        dest.writeString(Name);
        dest.writeString(Logo);
        dest.writeInt(Number);
        dest.writeInt(IsDelete);
        // The flag is stored as one byte, 1 for true and 0 for false, and the Parcel constructor
        // turns that byte back into a boolean.
        dest.writeByte(IsEnable ? (byte) 1 : (byte) 0);
        dest.writeInt(GroupType);
        dest.writeString(ClassId);
        dest.writeString(CourseId);
        dest.writeString(eIdOrCId);
        dest.writeString(UserId);
        dest.writeString(SchoolId);
        dest.writeString(CacheVersion);
    }

    /**
     * Lets Android rebuild groups from a Parcel, for example when an ArrayList of them is put in a
     * Bundle; newArray only allocates an empty array of the given size.
     */
    public static final Parcelable.Creator<GroupEntity> CREATOR = new Parcelable.Creator<GroupEntity>() {
        @Override
        public GroupEntity createFromParcel(Parcel source) {
            return new GroupEntity(source);
        }

        @Override
        public GroupEntity[] newArray(int size) {
            return new GroupEntity[size];
        }
    };
}
