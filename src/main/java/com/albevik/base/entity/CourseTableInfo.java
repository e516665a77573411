/*
 * One timetable entry: a class and a course with its teacher, photo and gender, plus the int
 * fields week, num and kklx. It doubles as a picker item labelled by its course name. A single
 * teacherId/teacherName pair sits beside the teacherIds/teacherNames lists; the class keeps both
 * as given and never fills one from the other, so a reader must know which one the source filled.
 */
package com.albevik.base.entity;

import java.util.List;

public class CourseTableInfo implements picker.PickerViewData {
    private String classId;
    private String className;
    private String courseId;
    private String courseName;
    private String courseCode;
    private String teacherId;
    private String teacherName;
    private String photo;
    private int gender;
    private int week;
    private int num;
    private int kklx;
    /**
     * Two independent lists: nothing here ties teacherIds.get(i) to teacherNames.get(i) or checks
     * that their sizes match, so two ids with one name are stored as they are.
     */
    private List<String> teacherIds;
    private List<String> teacherNames;

    public CourseTableInfo() {
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseCode() {
        return courseCode;
    }

    public void setCourseCode(String courseCode) {
        this.courseCode = courseCode;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getKklx() {
        return kklx;
    }

    public void setKklx(int kklx) {
        this.kklx = kklx;
    }

    public List<String> getTeacherIds() {
        return teacherIds;
    }

    /**
     * Stores the given list itself, so later changes the caller makes to it show through here.
     */
    public void setTeacherIds(List<String> teacherIds) {
        this.teacherIds = teacherIds;
    }

    public List<String> getTeacherNames() {
        return teacherNames;
    }

    public void setTeacherNames(List<String> teacherNames) {
        this.teacherNames = teacherNames;
    }

    /** Its text in the pickers and the course/category menus. */
    @Override
    public String getPickerViewText() {
        // Returns courseName unchanged; a null name gives null text in the picker.
        return courseName;
    }
}
