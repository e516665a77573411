/*
 * Holds the signed-in account's ids, type, school and class data, session token and server paths,
 * and is stored by greenDAO with UserId as a unique column. After filling it, callers run
 * initUserInfo to replace a 0 section and a null student list with defaults. The all-args
 * constructor does not apply these defaults itself.
 */
package com.albevik.base.entity;

import java.io.Serializable;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Unique;

/**
 * Signed-in account as the login call returns it; cached by greenDAO, one row per user.
 */
@Entity
public class UserBean implements Serializable {
    /**
     * Unique in the table, so a second row with the same user id is rejected on insert.
     */
    @Unique
    private String UserId;
    private String OrgId;
    private int UserType;
    /**
     * DLM, DLCS and JZGLXX are public and also have accessors; both paths reach the same field.
     */
    public String DLM;
    public int DLCS;
    public String JZGLXX;
    private String XSM;
    private String SchoolCode;
    private String ClassId;
    private String GradeId;
    /**
     * Plain int that is 0 until set; initUserInfo turns that 0 into 1.
     */
    private int Section;
    private String InfoStudentId;
    /**
     * Its accessors are named isLeaveSchool and setLeaveSchool, without the Is prefix of the
     * field.
     */
    private boolean IsLeaveSchool;
    private String CacheSeriesNo;
    /**
     * Kept as the text that was set; it is not parsed here.
     */
    private String ServerTime;
    /**
     * Held as a plain string; nothing here checks or refreshes it.
     */
    private String Token;
    private String WebFilePath;
    private String FileServerApiPath;

    public UserBean() {
    }

    /**
     * Takes every field in declaration order and applies no defaults, so a Section of 0 or a null
     * InfoStudentId stays as passed until initUserInfo runs.
     */
    public UserBean(String UserId, String OrgId, int UserType, String DLM, int DLCS, String JZGLXX, String XSM, String SchoolCode, String ClassId, String GradeId, int Section, String InfoStudentId, boolean IsLeaveSchool, String CacheSeriesNo, String ServerTime, String Token, String WebFilePath, String FileServerApiPath) {
        this.UserId = UserId;
        this.OrgId = OrgId;
        this.UserType = UserType;
        this.DLM = DLM;
        this.DLCS = DLCS;
        this.JZGLXX = JZGLXX;
        this.XSM = XSM;
        this.SchoolCode = SchoolCode;
        this.ClassId = ClassId;
        this.GradeId = GradeId;
        this.Section = Section;
        this.InfoStudentId = InfoStudentId;
        this.IsLeaveSchool = IsLeaveSchool;
        this.CacheSeriesNo = CacheSeriesNo;
        this.ServerTime = ServerTime;
        this.Token = Token;
        this.WebFilePath = WebFilePath;
        this.FileServerApiPath = FileServerApiPath;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public String getOrgId() {
        return OrgId;
    }

    public void setOrgId(String OrgId) {
        this.OrgId = OrgId;
    }

    public int getUserType() {
        return UserType;
    }

    public void setUserType(int UserType) {
        this.UserType = UserType;
    }

    public String getDLM() {
        return DLM;
    }

    public void setDLM(String DLM) {
        this.DLM = DLM;
    }

    public int getDLCS() {
        return DLCS;
    }

    public void setDLCS(int DLCS) {
        this.DLCS = DLCS;
    }

    public String getJZGLXX() {
        return JZGLXX;
    }

    public void setJZGLXX(String JZGLXX) {
        this.JZGLXX = JZGLXX;
    }

    public String getXSM() {
        return XSM;
    }

    public void setXSM(String XSM) {
        this.XSM = XSM;
    }

    public String getSchoolCode() {
        return SchoolCode;
    }

    public void setSchoolCode(String SchoolCode) {
        this.SchoolCode = SchoolCode;
    }

    public String getClassId() {
        return ClassId;
    }

    public void setClassId(String ClassId) {
        this.ClassId = ClassId;
    }

    public String getGradeId() {
        return GradeId;
    }

    public void setGradeId(String GradeId) {
        this.GradeId = GradeId;
    }

    public int getSection() {
        return Section;
    }

    public void setSection(int Section) {
        this.Section = Section;
    }

    public String getInfoStudentId() {
        return InfoStudentId;
    }

    public void setInfoStudentId(String InfoStudentId) {
        this.InfoStudentId = InfoStudentId;
    }

    public boolean isLeaveSchool() {
        return IsLeaveSchool;
    }

    public void setLeaveSchool(boolean IsLeaveSchool) {
        this.IsLeaveSchool = IsLeaveSchool;
    }

    public String getCacheSeriesNo() {
        return CacheSeriesNo;
    }

    public void setCacheSeriesNo(String CacheSeriesNo) {
        this.CacheSeriesNo = CacheSeriesNo;
    }

    public String getServerTime() {
        return ServerTime;
    }

    public void setServerTime(String ServerTime) {
        this.ServerTime = ServerTime;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String Token) {
        this.Token = Token;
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

    /**
     * Same list as getInfoStudentId, the comma-separated ids of the linked students.
     */
    public String getInfoStudentIds() {
        // Reads the same field as getInfoStudentId, so the two getters always agree, and either
        // setter changes both.
        return InfoStudentId;
    }

    /**
     * Writes InfoStudentId, the same field as setInfoStudentId.
     */
    public void setInfoStudentIds(String infoStudentIds) {
        this.InfoStudentId = infoStudentIds;
    }

    /**
     * Fills what the server may leave out: a missing section means the default section 1, and a
     * missing student list is kept as an empty string so callers can split it.
     */
    public void initUserInfo() {
        // Example: Section 0 becomes 1, while 3 stays 3. Only exactly 0 is replaced, so a negative
        // value is kept.
        if (Section == 0) {
            Section = 1;
        }
        // Only null is replaced. An existing value, even an empty string, is kept, so a second
        // call changes nothing.
        if (InfoStudentId == null) {
            InfoStudentId = "";
        }
    }
}
