/*
 * Holds the student and term a report is shown for, so it can travel in an Intent or Bundle either
 * as Serializable or as Parcelable. Callers build it with the seven-argument constructor and set
 * termYear and termName afterwards. The Parcel constructor and writeToParcel copy all nine fields
 * in one fixed order, and CREATOR lets the platform rebuild the object from a parcel.
 */
package com.albevik.growthcompass4.quarerix.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * The student a growth report is about, and the report's term; handed to the report's tabs and screens.
 */
public class ReportUserInfo implements Serializable, Parcelable {
    private String studentId;
    private String studentName;
    private String studentPhoto;
    private String classId;
    private String clazzName;
    private String termId;
    private int gender;
    private String termYear;
    private String termName;

    /**
     * Leaves termYear and termName null; only their setters or unparcelling fill them.
     */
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

    /**
     * Reads the fields in exactly the order writeToParcel writes them: six strings, then gender as
     * an int, then termYear and termName. Reordering either side alone would shift every later
     * value into the wrong field.
     */
    protected ReportUserInfo(Parcel in) {
        studentId = in.readString();
        studentName = in.readString();
        studentPhoto = in.readString();
        classId = in.readString();
        clazzName = in.readString();
        termId = in.readString();
        gender = in.readInt();
        termYear = in.readString();
        termName = in.readString();
    }

    /**
     * Parcel's string methods write a null field as null and read it back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(studentId);
        dest.writeString(studentName);
        dest.writeString(studentPhoto);
        dest.writeString(classId);
        dest.writeString(clazzName);
        dest.writeString(termId);
        dest.writeInt(gender);
        dest.writeString(termYear);
        dest.writeString(termName);
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable; the platform uses it to rebuild single instances and arrays, and
     * newArray leaves every slot null.
     */
    public static final Creator<ReportUserInfo> CREATOR = new Creator<ReportUserInfo>() {
        @Override
        public ReportUserInfo createFromParcel(Parcel in) {
            return new ReportUserInfo(in);
        }

        @Override
        public ReportUserInfo[] newArray(int size) {
            return new ReportUserInfo[size];
        }
    };
}
