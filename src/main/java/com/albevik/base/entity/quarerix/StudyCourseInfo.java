package com.albevik.base.entity.quarerix;

import java.io.Serializable;
import java.util.List;

/**
 * A course of the study part of the growth report template: the grades it is shown for and its
 * models.
 */
public class StudyCourseInfo implements Serializable {
    private String id;
    private String name;
    private List<Integer> grades;
    private List<StudyModelBean> modelBeans;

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

    public List<Integer> getGrades() {
        return grades;
    }

    public void setGrades(List<Integer> grades) {
        this.grades = grades;
    }

    public List<StudyModelBean> getModelBeans() {
        return modelBeans;
    }

    public void setModelBeans(List<StudyModelBean> modelBeans) {
        this.modelBeans = modelBeans;
    }
}
