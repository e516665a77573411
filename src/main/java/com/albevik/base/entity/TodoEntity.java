/*
 * Represents one entry in a student's to-do list: the student it belongs to, its id, name, logo
 * and type, a target object of any type, and a completion status. The status is an int that is 0
 * before it is known. isFinished, setFinished(boolean) and setFinished() all read or write that
 * same field, so they always agree.
 */
package com.albevik.base.entity;

public class TodoEntity {
    private String studentId;
    private String id;
    private String name;
    private String logo;
    /**
     * jFLBId is public, so it can be written directly as well as through setJFLBId.
     */
    public String jFLBId;
    private int type;
    /** 1 done, 2 not (0 before it is known). */
    private int status;
    /**
     * Held as Object, so a reader must cast it back to whatever type was stored.
     */
    private Object targetEntity;

    public TodoEntity() {
    }

    /**
     * Leaves status at 0, so isFinished returns false until a setter marks the entry.
     */
    public TodoEntity(String studentId, String id, String name, int type) {
        this.studentId = studentId;
        this.id = id;
        this.name = name;
        this.type = type;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getJFLBId() {
        return jFLBId;
    }

    public void setJFLBId(String jFLBId) {
        this.jFLBId = jFLBId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Only 1 counts as done: 0 (not yet known) and 2 both return false.
     */
    public boolean isFinished() {
        return status == 1;
    }

    /**
     * Maps true to 1 and false to 2, so after this call the status is never 0.
     */
    public void setFinished(boolean isFinished) {
        this.status = isFinished ? 1 : 2;
    }

    public Object getTargetEntity() {
        return targetEntity;
    }

    public void setTargetEntity(Object targetEntity) {
        this.targetEntity = targetEntity;
    }

    /** Marks the entry as done (read, or already evaluated today). */
    public void setFinished() {
        this.status = 1;
    }
}
