package com.albevik.base.entity;

public class TeacherRootByGroup {
    public TeacherRootByGroup() {
    }
}
