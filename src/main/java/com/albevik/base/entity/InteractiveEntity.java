/*
 * Stores an interaction message as a greenDAO row with only a string Id and an int Type. Id has no
 * unique constraint, so the same message can be stored twice.
 */
package com.albevik.base.entity;

import org.greenrobot.greendao.annotation.Entity;

/**
 * An interaction message of the parent home.
 */
@Entity
public class InteractiveEntity {
    private String Id;
    private int Type;

    public InteractiveEntity() {
    }

    public InteractiveEntity(String Id, int Type) {
        this.Id = Id;
        this.Type = Type;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }
}
