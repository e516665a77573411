/*
 * Describes one coin on the growth tree: the activity and index it comes from, a course, a score,
 * a creation time, two int type codes and whether it has been picked up. There is only a
 * no-argument constructor, so every field starts as null, 0 or false and is filled through its
 * setter. TreeCoinRoot keeps lists of these and stores them through TreeCoinListConverter.
 */
package com.albevik.base.entity;

public class TreeCoinBean {
    private String id;

    public TreeCoinBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    private String ActiveId;

    public String getActiveId() {
        return ActiveId;
    }

    public void setActiveId(String ActiveId) {
        this.ActiveId = ActiveId;
    }

    private String ActiveName;

    public String getActiveName() {
        return ActiveName;
    }

    public void setActiveName(String ActiveName) {
        this.ActiveName = ActiveName;
    }

    private String IndexId;

    public String getIndexId() {
        return IndexId;
    }

    public void setIndexId(String IndexId) {
        this.IndexId = IndexId;
    }

    private String IndexName;

    public String getIndexName() {
        return IndexName;
    }

    public void setIndexName(String IndexName) {
        this.IndexName = IndexName;
    }

    /**
     * Stays 0.0 when it is never set.
     */
    private double Score;

    public double getScore() {
        return Score;
    }

    public void setScore(double Score) {
        this.Score = Score;
    }

    private String CourseId;

    public String getCourseId() {
        return CourseId;
    }

    public void setCourseId(String CourseId) {
        this.CourseId = CourseId;
    }

    private String CourseName;

    public String getCourseName() {
        return CourseName;
    }

    public void setCourseName(String CourseName) {
        this.CourseName = CourseName;
    }

    /**
     * Starts false, and setPickUp(true) marks the coin as picked up.
     */
    private boolean isPickUp;

    public boolean isPickUp() {
        return isPickUp;
    }

    public void setPickUp(boolean isPickUp) {
        this.isPickUp = isPickUp;
    }

    /**
     * The creation time is kept as the String it was given, with no parsing here.
     */
    private String CreateTime;

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    /**
     * DataType and IndexType are plain int codes with no checks here; both are 0 when unset.
     */
    private int DataType;

    public int getDataType() {
        return DataType;
    }

    public void setDataType(int DataType) {
        this.DataType = DataType;
    }

    private int IndexType;

    public int getIndexType() {
        return IndexType;
    }

    public void setIndexType(int IndexType) {
        this.IndexType = IndexType;
    }
}
