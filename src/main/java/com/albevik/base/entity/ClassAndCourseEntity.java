package com.albevik.base.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * Table kept in the schema; no code reads or writes it.
 */
@Entity
public class ClassAndCourseEntity {
    @Id
    private Long id;

    public ClassAndCourseEntity() {
    }

    public ClassAndCourseEntity(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
