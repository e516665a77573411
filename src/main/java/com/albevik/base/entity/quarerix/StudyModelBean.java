package com.albevik.base.entity.quarerix;

import java.io.Serializable;

/**
 * A model (part) of a study course in the growth report template, ordered by orderNUm.
 */
public class StudyModelBean implements Serializable {
    private String id;
    private String name;
    private int orderNUm;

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

    public int getOrderNUm() {
        return orderNUm;
    }

    public void setOrderNUm(int orderNUm) {
        this.orderNUm = orderNUm;
    }

    /** How the model is scored: 2 stars, otherwise the value as given. */
    private int studyType;

    public int getStudyType() {
        return studyType;
    }

    public void setStudyType(int studyType) {
        this.studyType = studyType;
    }
}
