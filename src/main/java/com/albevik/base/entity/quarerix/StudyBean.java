package com.albevik.base.entity.quarerix;

import java.io.Serializable;
import java.util.List;

/**
 * The study part of the growth report template: the courses shown and how their data is given.
 */
public class StudyBean implements Serializable {
    private int dataType;
    private List<StudyCourseInfo> courseInfos;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public List<StudyCourseInfo> getCourseInfos() {
        return courseInfos;
    }

    public void setCourseInfos(List<StudyCourseInfo> courseInfos) {
        this.courseInfos = courseInfos;
    }
}
