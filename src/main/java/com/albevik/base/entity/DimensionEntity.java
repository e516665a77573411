/*
 * Stores growth-report dimensions as greenDAO rows that link to a parent through ParentId, carry
 * an IsParent flag and are scoped by SchoolId.
 */
package com.albevik.base.entity;

import java.io.Serializable;
import org.greenrobot.greendao.annotation.Entity;

/**
 * A dimension of the growth report.
 */
@Entity
public class DimensionEntity implements Serializable {
    /**
     * Id is neither the table key nor unique, so the same dimension can be stored twice.
     */
    private String Id;
    private String Name;
    /**
     * Not checked against any stored Id, so a dangling ParentId is kept as given.
     */
    private String ParentId;
    private boolean IsParent;
    private String SchoolId;

    public DimensionEntity() {
    }

    public DimensionEntity(String Id, String Name, String ParentId, boolean IsParent, String SchoolId) {
        this.Id = Id;
        this.Name = Name;
        this.ParentId = ParentId;
        this.IsParent = IsParent;
        this.SchoolId = SchoolId;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getParentId() {
        return ParentId;
    }

    public void setParentId(String ParentId) {
        this.ParentId = ParentId;
    }

    public boolean isParent() {
        return IsParent;
    }

    /**
     * The boolean accessors drop the Is prefix: isParent() and setParent() read and write
     * IsParent.
     */
    public void setParent(boolean IsParent) {
        this.IsParent = IsParent;
    }

    public String getSchoolId() {
        return SchoolId;
    }

    public void setSchoolId(String SchoolId) {
        this.SchoolId = SchoolId;
    }
}
