package com.albevik.growthcompass4.assistant.bean;

public class AssistantActiveBean {
    private String name;
    private String courseName;
    private String logo;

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
}
