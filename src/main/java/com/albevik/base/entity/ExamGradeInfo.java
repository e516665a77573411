package com.albevik.base.entity;

import com.google.gson.annotations.SerializedName;

/**
 * A grade that an exam is held for.
 */
public class ExamGradeInfo {

    @SerializedName("GradeNumber")
    private int gradeNumber;

    public ExamGradeInfo() {
    }

    public int getGradeNumber() {
        return gradeNumber;
    }

    public void setGradeNumber(int gradeNumber) {
        this.gradeNumber = gradeNumber;
    }
}
