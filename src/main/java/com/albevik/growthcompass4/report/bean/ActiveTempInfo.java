package com.albevik.growthcompass4.report.bean;

/** Report bean (ActiveTempInfo): the fields the report screens read and send; Gson names as the school server uses them. */
public class ActiveTempInfo implements java.io.Serializable {
    public com.albevik.base.entity.evaluate.ActiveEntity activeEntity;
    public java.util.List<com.albevik.base.entity.SchoolCourseEntity> courses;

    public com.albevik.base.entity.evaluate.ActiveEntity getActiveEntity() {
        return activeEntity;
    }

    public void setActiveEntity(com.albevik.base.entity.evaluate.ActiveEntity activeEntity) {
        this.activeEntity = activeEntity;
    }

    public java.util.List<com.albevik.base.entity.SchoolCourseEntity> getCourses() {
        return courses;
    }

    public void setCourses(java.util.List<com.albevik.base.entity.SchoolCourseEntity> courses) {
        this.courses = courses;
    }
}
