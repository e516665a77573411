/*
 * An honor category stored by greenDAO with its id, name, school id and type as columns, while its
 * level list, form-field list and score-share list are kept only in memory. It passes between
 * Android components as one Gson JSON string. Because greenDAO's Transient annotation is not
 * Java's transient keyword, those three lists travel inside that JSON too. As a picker entry it
 * shows its category name.
 */
package com.albevik.base.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Transient;

/**
 * A category of honors.
 */
@Entity
public class AwardCategory implements Serializable, Parcelable, picker.PickerViewData {
    private String Id;
    private String CategoryName;
    private String SchoolId;

    public AwardCategory() {
    }

    /**
     * Leaves CategoryType at 0 and the three lists null.
     */
    public AwardCategory(String Id, String CategoryName, String SchoolId) {
        this.Id = Id;
        this.CategoryName = CategoryName;
        this.SchoolId = SchoolId;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String CategoryName) {
        this.CategoryName = CategoryName;
    }

    public String getSchoolId() {
        return SchoolId;
    }

    public void setSchoolId(String SchoolId) {
        this.SchoolId = SchoolId;
    }

    /**
     * An int with no initializer, so 0 until set or parsed from JSON.
     */
    private int CategoryType;

    public int getCategoryType() {
        return CategoryType;
    }

    public void setCategoryType(int CategoryType) {
        this.CategoryType = CategoryType;
    }

    /** The levels an award of this category can have, and the form fields it shows. */
    @Transient
    private List<AwardLevel> CategoryLevelList;
    @Transient
    private List<AwardFieldsBean> FieldsList;
    /** The shares of a level's score an award of this category may be given (picked when it is added). */
    @Transient
    private List<AwardPercentBean> ScorePercentList;

    /**
     * No setter is declared, so within this class only the Gson parcel path fills this list;
     * otherwise it stays null.
     */
    public List<AwardPercentBean> getScorePercentList() {
        return ScorePercentList;
    }

    public List<AwardLevel> getCategoryLevelList() {
        return CategoryLevelList;
    }

    public void setCategoryLevelList(List<AwardLevel> CategoryLevelList) {
        this.CategoryLevelList = CategoryLevelList;
    }

    public List<AwardFieldsBean> getFieldsList() {
        return FieldsList;
    }

    public void setFieldsList(List<AwardFieldsBean> FieldsList) {
        this.FieldsList = FieldsList;
    }

    /** Parcelled as its JSON form. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AwardCategory> CREATOR = new Creator<AwardCategory>() {
        @Override
        public AwardCategory createFromParcel(Parcel in) {
            // Gson builds the category with the no-argument constructor and fills fields by name,
            // restoring the three in-memory lists as well.
            return new Gson().fromJson(in.readString(), AwardCategory.class);
        }

        @Override
        public AwardCategory[] newArray(int size) {
            return new AwardCategory[size];
        }
    };

    /** Its text in the pickers and the course/category menus. */
    @Override
    public String getPickerViewText() {
        // Returns null when no name was set.
        return CategoryName;
    }
}
