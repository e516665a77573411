/*
 * Holds one child activity with its name, start time, description, grades, courses, classes, star
 * remarks, evaluated objects and stages, plus an end flag. It is Parcelable by writing itself as
 * one Gson JSON string and rebuilding a new instance from that string, so nested lists travel
 * without per-field parcel code.
 */
package com.albevik.base.entity.evaluate;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

public class ActiveChildEntity implements Parcelable {
    private String id;
    private String name;
    private String beginTime;
    private String description;
    private List<StarIndexRemarkBean> starIndexRemark;
    private String picture;
    private List<String> gradeNumber;
    private List<String> allCourse;
    private List<String> evaClassList;
    private List<UserEObjectEntity> userEObjectList;
    private List<ActiveStageEntity> actEvaStageList;

    public ActiveChildEntity() {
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

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public List<String> getGradeNumber() {
        return gradeNumber;
    }

    public void setGradeNumber(List<String> gradeNumber) {
        this.gradeNumber = gradeNumber;
    }

    public List<String> getAllCourse() {
        return allCourse;
    }

    public void setAllCourse(List<String> allCourse) {
        this.allCourse = allCourse;
    }

    public List<String> getEvaClassList() {
        return evaClassList;
    }

    public void setEvaClassList(List<String> evaClassList) {
        this.evaClassList = evaClassList;
    }

    public List<UserEObjectEntity> getUserEObjectList() {
        return userEObjectList;
    }

    public void setUserEObjectList(List<UserEObjectEntity> userEObjectList) {
        this.userEObjectList = userEObjectList;
    }

    public List<ActiveStageEntity> getActEvaStageList() {
        return actEvaStageList;
    }

    public void setActEvaStageList(List<ActiveStageEntity> actEvaStageList) {
        this.actEvaStageList = actEvaStageList;
    }

    /**
     * Gson writes this under the key isEnd like any other field; the accessors drop the prefix as
     * isEnd() and setEnd().
     */
    private boolean isEnd;

    public boolean isEnd() {
        return isEnd;
    }

    public void setEnd(boolean isEnd) {
        this.isEnd = isEnd;
    }

    /** Parcels the bean as its JSON form, so every field travels through fragment arguments. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Gson leaves out null fields by default, so a null list comes back null rather than
        // empty; nested beans and lists are written recursively.
        dest.writeString(new Gson().toJson(this));
    }

    @Override
    public int describeContents() {
        // Zero, since the parcel holds only a string and no file descriptors.
        return 0;
    }

    public static final Creator<ActiveChildEntity> CREATOR = new Creator<ActiveChildEntity>() {
        @Override
        public ActiveChildEntity createFromParcel(Parcel source) {
            // Must read exactly the one string writeToParcel wrote; Gson builds a fresh instance
            // and fills each field found in the JSON, leaving the rest at defaults.
            return new Gson().fromJson(source.readString(), ActiveChildEntity.class);
        }

        @Override
        public ActiveChildEntity[] newArray(int size) {
            // Gives an empty array of the requested size for parcelled arrays.
            return new ActiveChildEntity[size];
        }
    };

    public List<StarIndexRemarkBean> getStarIndexRemark() {
        return starIndexRemark;
    }

    public void setStarIndexRemark(List<StarIndexRemarkBean> starIndexRemark) {
        this.starIndexRemark = starIndexRemark;
    }
}
