package com.albevik.growthcompass4.assistant.bean;

import com.albevik.base.entity.CourseTableInfo;

import java.util.ArrayList;
import java.util.List;

/** A class of the teacher's assistants screen (the class tab's choices), with the courses taught in it. */
public class AssistantClassInfo {
    private String classId;
    private String clazzName;
    private List<CourseTableInfo> courseList = new ArrayList<>();

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClazzName() {
        return clazzName;
    }

    public void setClazzName(String clazzName) {
        this.clazzName = clazzName;
    }

    public List<CourseTableInfo> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<CourseTableInfo> courseList) {
        this.courseList = courseList;
    }

    /** The name shown in the class tab's drop-down. */
    @Override
    public String toString() {
        return clazzName;
    }
}
