/*
 * A greenDAO @Entity row holding one student's score in one course of an exam, next to the class
 * and grade averages. Besides the plain fields, it builds its own key. Id has no setter and is
 * filled only by initId, which joins the exam, student and course ids. So initId must run after
 * those three are set and before getId is read.
 */
package com.albevik.base.entity;

import org.greenrobot.greendao.annotation.Entity;

/**
 * A student's result in one course of an exam, with the class and grade averages.
 */
@Entity
public class ExamResultEntity {
    private String ExamId;
    private String SchoolId;
    private String StudentId;
    private String TermId;
    private String CourseName;
    private double Score;
    private double ClassAvg;
    private double GradeAVG;

    public ExamResultEntity() {
    }

    /**
     * Sets the eight listed values but leaves CourseId and Id null. A row built this way needs
     * setCourseId and then initId before getId returns a usable key.
     */
    public ExamResultEntity(String ExamId, String SchoolId, String StudentId, String TermId, String CourseName, double Score, double ClassAvg, double GradeAVG) {
        this.ExamId = ExamId;
        this.SchoolId = SchoolId;
        this.StudentId = StudentId;
        this.TermId = TermId;
        this.CourseName = CourseName;
        this.Score = Score;
        this.ClassAvg = ClassAvg;
        this.GradeAVG = GradeAVG;
    }

    public String getExamId() {
        return ExamId;
    }

    public void setExamId(String ExamId) {
        this.ExamId = ExamId;
    }

    public String getSchoolId() {
        return SchoolId;
    }

    public void setSchoolId(String SchoolId) {
        this.SchoolId = SchoolId;
    }

    public String getStudentId() {
        return StudentId;
    }

    public void setStudentId(String StudentId) {
        this.StudentId = StudentId;
    }

    public String getTermId() {
        return TermId;
    }

    public void setTermId(String TermId) {
        this.TermId = TermId;
    }

    public String getCourseName() {
        return CourseName;
    }

    public void setCourseName(String CourseName) {
        this.CourseName = CourseName;
    }

    public double getScore() {
        return Score;
    }

    public void setScore(double Score) {
        this.Score = Score;
    }

    public double getClassAvg() {
        return ClassAvg;
    }

    public void setClassAvg(double ClassAvg) {
        this.ClassAvg = ClassAvg;
    }

    public double getGradeAVG() {
        return GradeAVG;
    }

    public void setGradeAVG(double GradeAVG) {
        this.GradeAVG = GradeAVG;
    }

    private String CourseId;
    private String Id;

    public String getCourseId() {
        return CourseId;
    }

    public void setCourseId(String CourseId) {
        this.CourseId = CourseId;
    }

    public String getId() {
        return Id;
    }

    /** Builds the row id from exam, student and course, once those are set. */
    public void initId() {
        // Plain string concatenation turns a null part into the text "null". ExamId "e1",
        // StudentId "s9" and CourseId "c3" give "e1_s9_c3", but with CourseId unset they give
        // "e1_s9_null".
        this.Id = ExamId + "_" + StudentId + "_" + CourseId;
    }
}
