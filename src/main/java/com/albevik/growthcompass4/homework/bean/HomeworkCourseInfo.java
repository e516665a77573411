/*
 * Exposes a course as a PopupData entry, with courseName as the text and courseId as the id.
 * equals and hashCode both use only courseId, so they agree in hash-based collections.
 */
package com.albevik.growthcompass4.homework.bean;

import com.albevik.base.entity.PopupData;

import java.util.Objects;

/**
 * A course of the homework report's filter; equal by courseId.
 */
public class HomeworkCourseInfo implements PopupData {
    public String courseId;
    public String courseName;

    @Override
    public String getItemText() {
        return courseName;
    }

    @Override
    public String getItemId() {
        return courseId;
    }

    @Override
    public boolean equals(Object o) {
        // Two courses whose courseId are both null compare equal.
        return o instanceof HomeworkCourseInfo && Objects.equals(courseId, ((HomeworkCourseInfo) o).courseId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(courseId);
    }
}
