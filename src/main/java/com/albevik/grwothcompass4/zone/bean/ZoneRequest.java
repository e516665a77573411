/*
 * Gathers the parameters of zone requests in one object: who is asking (school, user, name,
 * photo), where (class, classIds, student), which term (the term strings, ssxn, termType and
 * xqlx), and what (content, msgType, snowFlakeIds, actionType, excuteType, pictures, ids), plus
 * paging through pagerInfo. A caller sets only the fields it needs and the rest stay null or 0.
 * Nothing here checks which combination was set.
 */
package com.albevik.grwothcompass4.zone.bean;

import com.albevik.base.entity.PagerInfo;

import java.util.List;

public class ZoneRequest {
    private String id;
    private String schoolId;
    private String schCode;
    private String userId;
    private String userName;
    private String userPhoto;
    private String classId;
    private String termId;
    private String termYear;
    /**
     * termYear and termYearStr are independent strings; neither is formatted from the other here.
     */
    private String termYearStr;
    /**
     * Kept as a String with no parsing, so its format is whatever the caller supplies.
     */
    private String termEndTime;
    private String ssxn;
    private String studentId;
    private String content;
    /**
     * msgType, actionType, excuteType, userType, termType and xqlx are ints that read 0 when not
     * set, so a real 0 can't be told apart from an unset value.
     */
    private int msgType;
    /**
     * Has the same List<String> shape as ZoneBean's snowFlakeIds, so an entry's list fits here as
     * is.
     */
    private List<String> snowFlakeIds;
    private int actionType;
    private int excuteType;
    private int userType;
    private int termType;
    private int xqlx;
    /**
     * classId holds one class and classIds a list; they are separate fields and neither is derived
     * from the other.
     */
    private List<String> classIds;
    /**
     * Each element is a whole AlbumDeleteBean, an id with its AlbumDeleteInfo pictures, rather
     * than a string.
     */
    private List<AlbumDeleteBean> ids;
    /**
     * Pictures are plain strings here, unlike the AlbumPictureInfo objects in AlbumRecordBean.
     */
    private List<String> pictures;
    /**
     * Null until set; this class neither reads nor fills the paging values inside PagerInfo.
     */
    private PagerInfo pagerInfo;

    public ZoneRequest() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchCode() {
        return schCode;
    }

    public void setSchCode(String schCode) {
        this.schCode = schCode;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getTermId() {
        return termId;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public String getTermYear() {
        return termYear;
    }

    public void setTermYear(String termYear) {
        this.termYear = termYear;
    }

    public String getTermYearStr() {
        return termYearStr;
    }

    public void setTermYearStr(String termYearStr) {
        this.termYearStr = termYearStr;
    }

    public String getTermEndTime() {
        return termEndTime;
    }

    public void setTermEndTime(String termEndTime) {
        this.termEndTime = termEndTime;
    }

    public String getSsxn() {
        return ssxn;
    }

    public void setSsxn(String ssxn) {
        this.ssxn = ssxn;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public List<String> getSnowFlakeIds() {
        return snowFlakeIds;
    }

    public void setSnowFlakeIds(List<String> snowFlakeIds) {
        this.snowFlakeIds = snowFlakeIds;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public int getExcuteType() {
        return excuteType;
    }

    public void setExcuteType(int excuteType) {
        this.excuteType = excuteType;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getTermType() {
        return termType;
    }

    public void setTermType(int termType) {
        this.termType = termType;
    }

    public int getXqlx() {
        return xqlx;
    }

    public void setXqlx(int xqlx) {
        this.xqlx = xqlx;
    }

    public List<String> getClassIds() {
        return classIds;
    }

    public void setClassIds(List<String> classIds) {
        this.classIds = classIds;
    }

    public List<AlbumDeleteBean> getIds() {
        return ids;
    }

    public void setIds(List<AlbumDeleteBean> ids) {
        this.ids = ids;
    }

    public List<String> getPictures() {
        return pictures;
    }

    public void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }

    public PagerInfo getPagerInfo() {
        return pagerInfo;
    }

    public void setPagerInfo(PagerInfo pagerInfo) {
        this.pagerInfo = pagerInfo;
    }
}
