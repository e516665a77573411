/*
 * Groups four lists (students, groups, courses and actives) into one holder so they can be
 * returned and stored together. Each list has a plain getter and setter, and a list that is never
 * set stays null.
 */
package com.albevik.growthcompass4.message.bean;

import com.albevik.base.entity.ActiveCacheEntity;
import com.albevik.base.entity.GroupEntity;
import com.albevik.base.entity.SchoolCourseEntity;
import com.albevik.base.entity.StudentEntity;

import java.util.List;

/** What MessageEvaluatePresenter loads for an evaluation message's title: targets, courses and actives. */
public class MessageEvaluateBean {
    private List<StudentEntity> students;
    private List<GroupEntity> groups;
    private List<SchoolCourseEntity> courses;
    private List<ActiveCacheEntity> actives;

    public List<StudentEntity> getStudents() {
        return students;
    }

    /**
     * Keeps the list passed in rather than a copy, so later changes the caller makes to it show
     * through getStudents; the other three setters do the same.
     */
    public void setStudents(List<StudentEntity> students) {
        this.students = students;
    }

    public List<GroupEntity> getGroups() {
        return groups;
    }

    public void setGroups(List<GroupEntity> groups) {
        this.groups = groups;
    }

    public List<SchoolCourseEntity> getCourses() {
        return courses;
    }

    public void setCourses(List<SchoolCourseEntity> courses) {
        this.courses = courses;
    }

    public List<ActiveCacheEntity> getActives() {
        return actives;
    }

    public void setActives(List<ActiveCacheEntity> actives) {
        this.actives = actives;
    }
}
