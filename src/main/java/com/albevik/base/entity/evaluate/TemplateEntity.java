package com.albevik.base.entity.evaluate;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * Table kept in the schema; no code reads or writes it.
 */
@Entity
public class TemplateEntity {
    @Id
    private Long id;

    public TemplateEntity() {
    }

    public TemplateEntity(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
