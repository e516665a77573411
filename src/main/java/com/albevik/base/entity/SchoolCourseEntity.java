/*
 * Stores one course of a school as five strings; the class is a greenDAO @Entity and implements
 * Serializable, so Java serialization can write it as a whole.
 */
package com.albevik.base.entity;

import java.io.Serializable;
import org.greenrobot.greendao.annotation.Entity;

/**
 * A course (subject) of a school; gradeStr lists the grade numbers it is taught in.
 */
@Entity
public class SchoolCourseEntity implements Serializable {
    private String Id;
    private String Name;
    private String BM;
    /**
     * Kept as one string; nothing here splits it or checks it.
     */
    private String GradeStr;
    private String SchoolId;

    public SchoolCourseEntity() {
    }

    /**
     * Takes the five values in field order: Id, Name, BM, GradeStr, SchoolId. Swapping two string
     * arguments still compiles and silently stores them in the wrong fields.
     */
    public SchoolCourseEntity(String Id, String Name, String BM, String GradeStr, String SchoolId) {
        this.Id = Id;
        this.Name = Name;
        this.BM = BM;
        this.GradeStr = GradeStr;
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

    public String getBM() {
        return BM;
    }

    public void setBM(String BM) {
        this.BM = BM;
    }

    public String getGradeStr() {
        return GradeStr;
    }

    public void setGradeStr(String GradeStr) {
        this.GradeStr = GradeStr;
    }

    public String getSchoolId() {
        return SchoolId;
    }

    public void setSchoolId(String SchoolId) {
        this.SchoolId = SchoolId;
    }
}
