/*
 * Holds a student record of four Strings and an int gender through plain getters and setters.
 * gender defaults to 0 and the Strings to null until set; id and studentId are separate fields
 * that nothing here links.
 */
package com.albevik.growthcompass4.assistant.bean;

public class AssistantStudentBean {
    private String id;
    private String studentId;
    private String studentName;
    private String zp;
    private int gender;

    public AssistantStudentBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getZp() {
        return zp;
    }

    public void setZp(String zp) {
        this.zp = zp;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }
}
