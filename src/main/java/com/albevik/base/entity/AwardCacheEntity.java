/*
 * Keeps one school's honor settings as a greenDAO row: SchoolId is unique, so there is at most one
 * row per school, and each list is stored in a single string column through its converter. To pass
 * between Android components, the whole object is written as one Gson JSON string, and the creator
 * parses that string back. Gson reads and writes fields by name, so renaming a field changes its
 * JSON key.
 */
package com.albevik.base.entity;

import com.albevik.base.entity.converter.AwardCategoryListConverter;
import com.albevik.base.entity.converter.AwardPermissionListConverter;
import com.albevik.base.entity.converter.StringListConverter;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;
import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Unique;

/**
 * The honor settings of a school for the signed-in user: categories, permissions, the classes led and the roles held.
 */
@Entity
public class AwardCacheEntity implements Serializable, Parcelable {
    @Unique
    private String SchoolId;
    @Convert(converter = AwardCategoryListConverter.class, columnType = String.class)
    private List<AwardCategory> CategoryList;
    @Convert(converter = AwardPermissionListConverter.class, columnType = String.class)
    private List<AwardPermissionBean> PermissionList;
    @Convert(converter = StringListConverter.class, columnType = String.class)
    private List<String> LeaderClasses;
    @Convert(converter = StringListConverter.class, columnType = String.class)
    private List<String> RoleIds;

    public AwardCacheEntity() {
    }

    /**
     * The lists are stored as given, not copied.
     */
    public AwardCacheEntity(String SchoolId, List<AwardCategory> CategoryList, List<AwardPermissionBean> PermissionList, List<String> LeaderClasses, List<String> RoleIds) {
        this.SchoolId = SchoolId;
        this.CategoryList = CategoryList;
        this.PermissionList = PermissionList;
        this.LeaderClasses = LeaderClasses;
        this.RoleIds = RoleIds;
    }

    public String getSchoolId() {
        return SchoolId;
    }

    public void setSchoolId(String SchoolId) {
        this.SchoolId = SchoolId;
    }

    public List<AwardCategory> getCategoryList() {
        return CategoryList;
    }

    public void setCategoryList(List<AwardCategory> CategoryList) {
        this.CategoryList = CategoryList;
    }

    public List<AwardPermissionBean> getPermissionList() {
        return PermissionList;
    }

    public void setPermissionList(List<AwardPermissionBean> PermissionList) {
        this.PermissionList = PermissionList;
    }

    public List<String> getLeaderClasses() {
        return LeaderClasses;
    }

    public void setLeaderClasses(List<String> LeaderClasses) {
        this.LeaderClasses = LeaderClasses;
    }

    public List<String> getRoleIds() {
        return RoleIds;
    }

    public void setRoleIds(List<String> RoleIds) {
        this.RoleIds = RoleIds;
    }

    /** Parcelled as its JSON form. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new Gson per call; nested AwardCategory objects are written with all their fields,
        // because greenDAO's Transient annotation does not stop Gson, so their level, field and
        // percent lists are carried too.
        dest.writeString(new Gson().toJson(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AwardCacheEntity> CREATOR = new Creator<AwardCacheEntity>() {
        @Override
        public AwardCacheEntity createFromParcel(Parcel in) {
            // Gson builds the object through the no-argument constructor and sets fields directly,
            // so no setter runs; a null string gives null and a malformed one throws, rather than
            // an empty entity.
            return new Gson().fromJson(in.readString(), AwardCacheEntity.class);
        }

        @Override
        public AwardCacheEntity[] newArray(int size) {
            return new AwardCacheEntity[size];
        }
    };
}
