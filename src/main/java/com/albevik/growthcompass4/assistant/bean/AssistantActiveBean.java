/*
 * Holds eight String values, each read and written through a plain getter and setter pair with no
 * checks or conversion. Every field starts null and stays null until its setter runs, so callers
 * reading the getters must allow for null.
 */
package com.albevik.growthcompass4.assistant.bean;

public class AssistantActiveBean {
    private String name;
    private String courseName;
    private String logo;
    private String gdhdbm;
    private String glid;
    private String zhdId;
    private String kcId;
    private String teacherId;

    /**
     * The empty constructor lets code create an instance first and fill it through the setters
     * afterwards.
     */
    public AssistantActiveBean() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getGdhdbm() {
        return gdhdbm;
    }

    public void setGdhdbm(String gdhdbm) {
        this.gdhdbm = gdhdbm;
    }

    public String getGlid() {
        return glid;
    }

    public void setGlid(String glid) {
        this.glid = glid;
    }

    public String getZhdId() {
        return zhdId;
    }

    public void setZhdId(String zhdId) {
        this.zhdId = zhdId;
    }

    public String getKcId() {
        return kcId;
    }

    public void setKcId(String kcId) {
        this.kcId = kcId;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }
}
