/*
 * Caches the classes a teacher is linked to for each user and term, and answers whether a given
 * class id is one of them. LecturerClass is stored as one String column through
 * StringListConverter. The three is-methods read only the fields in memory and never touch the
 * database, and all three return false for a null class id.
 */
package com.albevik.base.entity;

import com.albevik.base.entity.converter.StringListConverter;
import java.io.Serializable;
import java.util.List;
import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Index;

/**
 * The classes a teacher is linked to in a term: the class led (teacherClass) and the classes taught (lecturerClass). One row per user and term.
 */
@Entity(indexes = {@Index(value = "UserId, TermId", unique = true)})
public class LinkedClassEntity implements Serializable {
    // UserId and TermId form the unique index, so inserting a second row with the same pair fails
    // in SQLite instead of being added.
    private String UserId;
    private String TermId;
    private String TeacherClass;
    @Convert(converter = StringListConverter.class, columnType = String.class)
    private List<String> LecturerClass;
    private String CacheVersion;

    public LinkedClassEntity() {
    }

    public LinkedClassEntity(String UserId, String TermId, String TeacherClass, List<String> LecturerClass, String CacheVersion) {
        this.UserId = UserId;
        this.TermId = TermId;
        this.TeacherClass = TeacherClass;
        this.LecturerClass = LecturerClass;
        this.CacheVersion = CacheVersion;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public String getTermId() {
        return TermId;
    }

    public void setTermId(String TermId) {
        this.TermId = TermId;
    }

    public String getTeacherClass() {
        return TeacherClass;
    }

    public void setTeacherClass(String TeacherClass) {
        this.TeacherClass = TeacherClass;
    }

    public List<String> getLecturerClass() {
        return LecturerClass;
    }

    public void setLecturerClass(List<String> LecturerClass) {
        this.LecturerClass = LecturerClass;
    }

    public String getCacheVersion() {
        return CacheVersion;
    }

    public void setCacheVersion(String CacheVersion) {
        this.CacheVersion = CacheVersion;
    }

    /**
     * True when classId is the class this teacher leads.
     */
    public boolean isLeader(String classId) {
        // The null check on classId comes first, and equals is called on classId, so a null
        // TeacherClass just gives false; for example, TeacherClass null and classId "A" give
        // false.
        return classId != null && classId.equals(TeacherClass);
    }

    /**
     * True when this teacher teaches a course in classId.
     */
    public boolean isLecturer(String classId) {
        // contains compares with equals, so a match needs the exact id string. With LecturerClass
        // ["A","B"], "B" gives true and "b" gives false, and a null list gives false.
        return classId != null && LecturerClass != null && LecturerClass.contains(classId);
    }

    // The check short-circuits: with TeacherClass "A" and LecturerClass ["B"], "A" returns true
    // from isLeader alone, while "B" falls through to isLecturer.
    public boolean isLecturerOrLeader(String classId) {
        return isLeader(classId) || isLecturer(classId);
    }
}
