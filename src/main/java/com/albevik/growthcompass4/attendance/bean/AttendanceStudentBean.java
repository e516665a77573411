/*
 * Holds one student's name, photo, gender and two attendance flags, each through a plain getter
 * and setter. The three ints default to 0, so a student whose flags were never set reads as
 * neither in school nor left school.
 */
package com.albevik.growthcompass4.attendance.bean;

/** A student of the class with today's attendance flags (1 = recorded). */
public class AttendanceStudentBean {
    private String studentId;
    private String studentName;
    private String studentPhoto;
    private int gender;
    /**
     * The two flags are independent fields, and nothing here stops both from being 1 at once.
     */
    private int isInSchool;
    private int isLeaveSchool;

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

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getIsInSchool() {
        return isInSchool;
    }

    public void setIsInSchool(int isInSchool) {
        this.isInSchool = isInSchool;
    }

    public int getIsLeaveSchool() {
        return isLeaveSchool;
    }

    public void setIsLeaveSchool(int isLeaveSchool) {
        this.isLeaveSchool = isLeaveSchool;
    }
}
