/*
 * Gson-parsed student summary that also serves as a TableRow, using the student's name as the
 * row's cell text and supplying no label list.
 */
package com.albevik.growthcompass4.exchange.bean;

import com.google.gson.Gson;

import excel.TableRow;

import java.util.List;

public class ExchangeStudentBean implements TableRow {

    /**
     * These three fields are lowercase, so they match lowercase JSON keys, while Photo, Score,
     * StudentId and StudentName match capitalized ones.
     */
    private String classId;
    private String clazzName;
    private String gradeId;
    private String Photo;
    private double Score;
    private String StudentId;
    private String StudentName;

    public static ExchangeStudentBean objectFromData(String str) {

        return new Gson().fromJson(str, ExchangeStudentBean.class);
    }

    /**
     * Returns null instead of a list, so no labels come from this row.
     */
    @Override
    public List lables() {
        return null;
    }

    /**
     * Null when the parsed JSON had no StudentName key.
     */
    @Override
    public String cellName() {
        return StudentName;
    }

    public String getClassId() {
        return classId;
    }

    public String getClazzName() {
        return clazzName;
    }

    public String getGradeId() {
        return gradeId;
    }

    public String getPhoto() {
        return Photo;
    }

    public double getScore() {
        return Score;
    }

    public String getStudentId() {
        return StudentId;
    }

    public String getStudentName() {
        return StudentName;
    }

    /**
     * The parameter name is capitalized but the field written is the lowercase classId, and the
     * setters below do the same.
     */
    public void setClassId(String ClassId) {
        this.classId = ClassId;
    }

    public void setClazzName(String ClazzName) {
        this.clazzName = ClazzName;
    }

    public void setGradeId(String GradeId) {
        this.gradeId = GradeId;
    }

    public void setPhoto(String Photo) {
        this.Photo = Photo;
    }

    public void setScore(double Score) {
        this.Score = Score;
    }

    public void setStudentId(String StudentId) {
        this.StudentId = StudentId;
    }

    public void setStudentName(String StudentName) {
        this.StudentName = StudentName;
    }

}
