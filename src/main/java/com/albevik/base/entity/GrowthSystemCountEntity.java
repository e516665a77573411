/*
 * Stores three strings for a growth system, its id, name and image, as a greenDAO row. No field
 * has a unique constraint, so the same SystemId can be stored more than once.
 */
package com.albevik.base.entity;

import org.greenrobot.greendao.annotation.Entity;

/**
 * Count of one growth system for a student, with its name and image.
 */
@Entity
public class GrowthSystemCountEntity {
    private String SystemId;
    private String SystemName;
    private String SystemImage;

    public GrowthSystemCountEntity() {
    }

    /**
     * Full constructor, with its parameters in field order, for building an entity from all three
     * values at once.
     */
    public GrowthSystemCountEntity(String SystemId, String SystemName, String SystemImage) {
        this.SystemId = SystemId;
        this.SystemName = SystemName;
        this.SystemImage = SystemImage;
    }

    public String getSystemId() {
        return SystemId;
    }

    public void setSystemId(String SystemId) {
        this.SystemId = SystemId;
    }

    public String getSystemName() {
        return SystemName;
    }

    public void setSystemName(String SystemName) {
        this.SystemName = SystemName;
    }

    public String getSystemImage() {
        return SystemImage;
    }

    public void setSystemImage(String SystemImage) {
        this.SystemImage = SystemImage;
    }
}
