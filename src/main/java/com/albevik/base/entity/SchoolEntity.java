/*
 * Holds the signed-in user's school: its id, name, code, area id, four path strings and three
 * flags. Nine of its fields are set by the long constructor or the setters, while CanUpdateAvatar
 * and HasAttendance have only getters, so the code here leaves them at their initial values.
 */
package com.albevik.base.entity;

import java.io.Serializable;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Unique;

/**
 * The school of the signed-in user with its server addresses; cached by greenDAO, one row per school.
 */
@Entity
public class SchoolEntity implements Serializable {
    @Unique
    private String SchoolId;
    private String Name;
    private String SchoolCode;
    private String AreaId;
    /**
     * The four path strings are stored as given; nothing here checks them or joins them.
     */
    private String ApiPath;
    private String FaceApiPath;
    private String WebFilePath;
    private String FileServerApiPath;
    /**
     * Read through isCustomPersonal and written through setCustomPersonal; it defaults to false.
     */
    private boolean IsCustomPersonal;
    /** Whether the school lets students and parents change their photo (sent with the school; not cached). */
    @org.greenrobot.greendao.annotation.Transient
    private boolean CanUpdateAvatar = true;
    /**
     * The constructor does not set it and it has no setter; its initial value is false.
     */
    private boolean HasAttendance;

    public SchoolEntity() {
    }

    /**
     * Sets the nine fields in the order given; CanUpdateAvatar stays true and HasAttendance stays
     * false.
     */
    public SchoolEntity(String SchoolId, String Name, String SchoolCode, String AreaId, String ApiPath, String FaceApiPath, String WebFilePath, String FileServerApiPath, boolean IsCustomPersonal) {
        this.SchoolId = SchoolId;
        this.Name = Name;
        this.SchoolCode = SchoolCode;
        this.AreaId = AreaId;
        this.ApiPath = ApiPath;
        this.FaceApiPath = FaceApiPath;
        this.WebFilePath = WebFilePath;
        this.FileServerApiPath = FileServerApiPath;
        this.IsCustomPersonal = IsCustomPersonal;
    }

    public String getSchoolId() {
        return SchoolId;
    }

    public void setSchoolId(String SchoolId) {
        this.SchoolId = SchoolId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getSchoolCode() {
        return SchoolCode;
    }

    public void setSchoolCode(String SchoolCode) {
        this.SchoolCode = SchoolCode;
    }

    public String getAreaId() {
        return AreaId;
    }

    public void setAreaId(String AreaId) {
        this.AreaId = AreaId;
    }

    public String getApiPath() {
        return ApiPath;
    }

    public void setApiPath(String ApiPath) {
        this.ApiPath = ApiPath;
    }

    public String getFaceApiPath() {
        return FaceApiPath;
    }

    public void setFaceApiPath(String FaceApiPath) {
        this.FaceApiPath = FaceApiPath;
    }

    public String getWebFilePath() {
        return WebFilePath;
    }

    public void setWebFilePath(String WebFilePath) {
        this.WebFilePath = WebFilePath;
    }

    public String getFileServerApiPath() {
        return FileServerApiPath;
    }

    public void setFileServerApiPath(String FileServerApiPath) {
        this.FileServerApiPath = FileServerApiPath;
    }

    public boolean isCustomPersonal() {
        return IsCustomPersonal;
    }

    public void setCustomPersonal(boolean IsCustomPersonal) {
        this.IsCustomPersonal = IsCustomPersonal;
    }

    /**
     * Returns the field, which starts at true; the class has no setter for it.
     */
    public boolean canUpdateAvatar() {
        return CanUpdateAvatar;
    }

    /** Whether the school takes attendance in its electives (the members screen's attendance button). */
    public boolean hasAttendance() {
        return HasAttendance;
    }
}
