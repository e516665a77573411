package com.albevik.growthcompass4.quarerix.bean;

import java.io.Serializable;

/**
 * The student a growth report is about, and the report's term; handed to the report's tabs and screens.
 */
public class ReportUserInfo implements Serializable {
    private String studentId;
    private String studentName;
    private String studentPhoto;
    private String classId;
    private String clazzName;
    private String termId;
    private int gender;
    private String termYear;
    private String termName;

    public ReportUserInfo(String studentId, String studentName, String studentPhoto, String classId, String clazzName, String termId, int gender) {
        this.studentId = studentId;
        this.studentName = studentName;
        this.studentPhoto = studentPhoto;
        this.classId = classId;
        this.clazzName = clazzName;
        this.termId = termId;
        this.gender = gender;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getStudentPhoto() {
        return studentPhoto;
    }

    public void setStudentPhoto(String studentPhoto) {
        this.studentPhoto = studentPhoto;
    }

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

    public String getTermId() {
        return termId;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getTermYear() {
        return termYear;
    }

    public void setTermYear(String termYear) {
        this.termYear = termYear;
    }

    public String getTermName() {
        return termName;
    }

    public void setTermName(String termName) {
        this.termName = termName;
    }
}
