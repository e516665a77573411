/*
 * Stores one course row under a cache key and also serves as a picker item, so objects read from
 * the database can be listed directly in picker widgets. No column carries @Id or @Unique, so
 * nothing stops the same course from being stored twice; callers tell rows apart by the values
 * they query on, such as Key.
 */
package com.albevik.base.entity;

import java.util.List;
import org.greenrobot.greendao.annotation.Entity;

/**
 * Courses of a school in a term as cached under one key.
 */
@Entity
public class CourseEntity implements picker.PickerViewData {
    private String Key;
    private String SchoolId;
    private String TermId;
    private String CourseId;
    private String CourseName;
    /**
     * All grade numbers for the course are held in one string; its layout is not parsed here.
     */
    private String GradeNumbers;

    public CourseEntity() {
    }

    public CourseEntity(String Key, String SchoolId, String TermId, String CourseId, String CourseName, String GradeNumbers) {
        this.Key = Key;
        this.SchoolId = SchoolId;
        this.TermId = TermId;
        this.CourseId = CourseId;
        this.CourseName = CourseName;
        this.GradeNumbers = GradeNumbers;
    }

    public String getKey() {
        return Key;
    }

    public void setKey(String Key) {
        this.Key = Key;
    }

    public String getSchoolId() {
        return SchoolId;
    }

    public void setSchoolId(String SchoolId) {
        this.SchoolId = SchoolId;
    }

    public String getTermId() {
        return TermId;
    }

    public void setTermId(String TermId) {
        this.TermId = TermId;
    }

    public String getCourseId() {
        return CourseId;
    }

    public void setCourseId(String CourseId) {
        this.CourseId = CourseId;
    }

    public String getCourseName() {
        return CourseName;
    }

    public void setCourseName(String CourseName) {
        this.CourseName = CourseName;
    }

    public String getGradeNumbers() {
        return GradeNumbers;
    }

    public void setGradeNumbers(String GradeNumbers) {
        this.GradeNumbers = GradeNumbers;
    }

    /** Its text in the pickers and the course/category menus. */
    @Override
    public String getPickerViewText() {
        // Returns CourseName unchanged, so a course with a null name shows null text.
        return CourseName;
    }
}
