package com.albevik.base.entity;

import java.io.Serializable;
import org.greenrobot.greendao.annotation.Entity;

/**
 * A level of honors (school, district, ...).
 */
@Entity
public class AwardLevel implements PopupData, Serializable {
    private String Id;
    private String LevaeName;
    private String SchoolId;

    public AwardLevel() {
    }

    public AwardLevel(String Id, String LevaeName, String SchoolId) {
        this.Id = Id;
        this.LevaeName = LevaeName;
        this.SchoolId = SchoolId;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getLevaeName() {
        return LevaeName;
    }

    public void setLevaeName(String LevaeName) {
        this.LevaeName = LevaeName;
    }

    public String getSchoolId() {
        return SchoolId;
    }

    public void setSchoolId(String SchoolId) {
        this.SchoolId = SchoolId;
    }

    @Override
    public String getItemText() {
        return LevaeName;
    }

    @Override
    public String getItemId() {
        return Id;
    }
}
