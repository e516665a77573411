package com.albevik.base.entity;

import java.io.Serializable;
import org.greenrobot.greendao.annotation.Entity;

/**
 * A category of honors.
 */
@Entity
public class AwardCategory implements Serializable {
    private String Id;
    private String CategoryName;
    private String SchoolId;

    public AwardCategory() {
    }

    public AwardCategory(String Id, String CategoryName, String SchoolId) {
        this.Id = Id;
        this.CategoryName = CategoryName;
        this.SchoolId = SchoolId;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String CategoryName) {
        this.CategoryName = CategoryName;
    }

    public String getSchoolId() {
        return SchoolId;
    }

    public void setSchoolId(String SchoolId) {
        this.SchoolId = SchoolId;
    }

    private int CategoryType;

    public int getCategoryType() {
        return CategoryType;
    }

    public void setCategoryType(int CategoryType) {
        this.CategoryType = CategoryType;
    }
}
