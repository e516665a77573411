package com.albevik.base.entity;

import java.io.Serializable;

/**
 * The score a tree level asks for in one growth system: Id is the system's id, SZFS the score.
 */
public class TreeGradeSetInfo implements Serializable {
    private String Id;
    public double SZFS;

    public TreeGradeSetInfo() {
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public double getSZFS() {
        return SZFS;
    }

    public void setSZFS(double SZFS) {
        this.SZFS = SZFS;
    }

    /** True when the student's score in this system reaches the set score. */
    public boolean isOverly(double score) {
        return score >= SZFS;
    }
}
