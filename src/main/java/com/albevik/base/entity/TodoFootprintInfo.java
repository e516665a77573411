/*
 * Caches the comment to-do of a student in greenDAO under a Long key. The unique StudentId column
 * allows only one row per student. Zp and Hp are int flags, and CodeId and Name sit beside them as
 * plain fields with getters and setters.
 */
package com.albevik.base.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Unique;

/**
 * The comment to-do of a student: zp (self comment) and hp (mutual comment) are 1 once done.
 */
@Entity
public class TodoFootprintInfo {
    /**
     * The key is a Long object rather than a long, so it can be null before the row is inserted.
     */
    @Id
    private Long id;
    /**
     * Unique, so inserting a second row for the same student fails instead of adding a duplicate.
     */
    @Unique
    private String StudentId;
    private int Zp;
    private int Hp;

    public TodoFootprintInfo() {
    }

    /**
     * Sets the stored fields only; CodeId and Name stay null until their setters are called.
     */
    public TodoFootprintInfo(Long id, String StudentId, int Zp, int Hp) {
        this.id = id;
        this.StudentId = StudentId;
        this.Zp = Zp;
        this.Hp = Hp;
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

    public int getZp() {
        return Zp;
    }

    public void setZp(int Zp) {
        this.Zp = Zp;
    }

    public int getHp() {
        return Hp;
    }

    public void setHp(int Hp) {
        this.Hp = Hp;
    }

    // Filled locally from the CommentManagement active-cache entry.
    private String CodeId;

    public String getCodeId() {
        return CodeId;
    }

    public void setCodeId(String CodeId) {
        this.CodeId = CodeId;
    }

    private String Name;

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }
}
