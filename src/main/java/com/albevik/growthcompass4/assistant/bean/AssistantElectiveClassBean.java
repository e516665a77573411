package com.albevik.growthcompass4.assistant.bean;

public class AssistantElectiveClassBean {
    public AssistantElectiveClassBean() {
    }
}
