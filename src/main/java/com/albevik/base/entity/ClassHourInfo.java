/*
 * Holds three ints for one grade (gradeNum, singularLesson and evenLesson), each 0 until set; the
 * class only stores and returns them, with no range checks or arithmetic.
 */
package com.albevik.base.entity;

public class ClassHourInfo {
    private int gradeNum;
    private int singularLesson;
    private int evenLesson;

    public ClassHourInfo() {
    }

    public int getGradeNum() {
        return gradeNum;
    }

    public void setGradeNum(int gradeNum) {
        this.gradeNum = gradeNum;
    }

    public int getSingularLesson() {
        return singularLesson;
    }

    public void setSingularLesson(int singularLesson) {
        this.singularLesson = singularLesson;
    }

    public int getEvenLesson() {
        return evenLesson;
    }

    public void setEvenLesson(int evenLesson) {
        this.evenLesson = evenLesson;
    }
}
