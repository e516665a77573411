/*
 * Holds a named group of teachers in one school as a greenDAO entity, with the member ids as a
 * list of Strings. Inside a popup list the group shows its Name as the text and is keyed by its
 * Id.
 */
package com.albevik.base.entity;

import com.albevik.base.entity.converter.StringListConverter;
import java.io.Serializable;
import java.util.List;
import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;

/**
 * A group of teachers with the ids of its members.
 */
@Entity
public class TeacherGroupEntity implements Serializable, PopupData {
    private String Id;
    private String Name;
    private String SchoolId;
    /**
     * StringListConverter turns the list into one String column on save and back into a list on
     * load, so rows already saved are read back with whatever format that converter uses.
     */
    @Convert(converter = StringListConverter.class, columnType = String.class)
    private List<String> Teachers;

    public TeacherGroupEntity() {
    }

    /**
     * Sets every persisted field and keeps the passed list itself, so later changes to that list
     * also show through this entity.
     */
    public TeacherGroupEntity(String Id, String Name, String SchoolId, List<String> Teachers) {
        this.Id = Id;
        this.Name = Name;
        this.SchoolId = SchoolId;
        this.Teachers = Teachers;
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

    public String getSchoolId() {
        return SchoolId;
    }

    public void setSchoolId(String SchoolId) {
        this.SchoolId = SchoolId;
    }

    public List<String> getTeachers() {
        return Teachers;
    }

    public void setTeachers(List<String> Teachers) {
        this.Teachers = Teachers;
    }

    /**
     * Popup text and key come straight from Name and Id, so a null Name gives a null label.
     */
    @Override
    public String getItemText() {
        return Name;
    }

    @Override
    public String getItemId() {
        return Id;
    }
}
