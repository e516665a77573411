package com.albevik.base.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * Table kept in the schema; no code reads or writes it.
 */
@Entity
public class CacheEntity {
    @Id
    private Long id;

    public CacheEntity() {
    }

    public CacheEntity(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
