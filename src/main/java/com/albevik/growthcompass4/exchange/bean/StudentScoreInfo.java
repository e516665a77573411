/*
 * Holds one student's entry in the score rank as a plain value. The student id and score come
 * first; name, photo, class and gender are stored alongside and returned unchanged.
 */
package com.albevik.growthcompass4.exchange.bean;

import java.io.Serializable;

/** A student's exchange balance in the score rank, with the student's details filled from the student list. */
public class StudentScoreInfo implements Serializable {

    private String StudentId;
    /**
     * Score is a double and is the only field ScoreRankComparator reads when ordering entries. The
     * other fields never affect the rank order.
     */
    private double Score;
    private String StudentName;
    private String Photo;
    private String ClassId;
    private String ClazzName;
    /**
     * Gender is a bare int. It reads 0 when never set, and no set of allowed values is enforced
     * here.
     */
    private int Gender;

    public String getStudentId() {
        return StudentId;
    }

    public void setStudentId(String StudentId) {
        this.StudentId = StudentId;
    }

    public double getScore() {
        return Score;
    }

    public void setScore(double Score) {
        this.Score = Score;
    }

    public String getStudentName() {
        return StudentName;
    }

    public void setStudentName(String StudentName) {
        this.StudentName = StudentName;
    }

    public String getPhoto() {
        return Photo;
    }

    public void setPhoto(String Photo) {
        this.Photo = Photo;
    }

    public String getClassId() {
        return ClassId;
    }

    public void setClassId(String ClassId) {
        this.ClassId = ClassId;
    }

    public String getClazzName() {
        return ClazzName;
    }

    public void setClazzName(String ClazzName) {
        this.ClazzName = ClazzName;
    }

    public int getGender() {
        return Gender;
    }

    public void setGender(int Gender) {
        this.Gender = Gender;
    }
}
