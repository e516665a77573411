/*
 * Caches one plan to-do of a student in greenDAO under a Long key, with the plan's Jhmc and JFLBId
 * strings. StudentId has no unique constraint here, so one student can have several plan rows.
 */
package com.albevik.base.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A plan to-do of a student, cached by greenDAO.
 */
@Entity
public class TodoPlanInfo {
    @Id
    private Long id;
    private String StudentId;

    public TodoPlanInfo() {
    }

    /**
     * Leaves Jhmc and JFLBId null; they are filled only through their setters.
     */
    public TodoPlanInfo(Long id, String StudentId) {
        this.id = id;
        this.StudentId = StudentId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getStudentId() {
        return StudentId;
    }

    public void setStudentId(String StudentId) {
        this.StudentId = StudentId;
    }

    private String Jhmc;

    public String getJhmc() {
        return Jhmc;
    }

    public void setJhmc(String Jhmc) {
        this.Jhmc = Jhmc;
    }

    private String JFLBId;

    public String getJFLBId() {
        return JFLBId;
    }

    public void setJFLBId(String JFLBId) {
        this.JFLBId = JFLBId;
    }
}
