package com.albevik.growthcompass4.assistant.bean;

/** A class that joins an elective course (curriculavariable/getjoinclass). */
public class AssistantElectiveClassBean {
    private String classId;
    private String clazzname;

    public AssistantElectiveClassBean() {
    }

    public String getClassId() {
        return classId;
    }

    public String getClazzname() {
        return clazzname;
    }
}
