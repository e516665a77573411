package com.albevik.base.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * Table kept in the schema; no code reads or writes it.
 */
@Entity
public class PromotionEntity {
    @Id
    private Long id;

    public PromotionEntity() {
    }

    public PromotionEntity(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
