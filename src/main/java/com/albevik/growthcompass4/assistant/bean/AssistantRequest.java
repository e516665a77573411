/*
 * Carries request values: ten Strings, two ints and an untyped XZSSZInfo payload, each with a
 * getter and setter that store or return the value unchanged. Unset Strings stay null while unset
 * ints stay 0, so a caller cannot tell an unset evaType or isChild from an explicit 0.
 */
package com.albevik.growthcompass4.assistant.bean;

public class AssistantRequest {
    private String schoolId;
    private String userId;
    private String userName;
    private String teacherId;
    private String studentId;
    private String classId;
    private String courseId;
    private String evaId;
    private String ids;
    private String studentTrs;
    private int evaType;
    private int isChild;
    /**
     * Public and typed Object, so it can be assigned directly as well as through setXZSSZInfo and
     * can hold any object; readers get it back as Object and must cast it to the type that was
     * stored.
     */
    public Object XZSSZInfo;

    /**
     * Empty constructor; every field is filled afterwards, through its setter or, for XZSSZInfo,
     * by direct assignment.
     */
    public AssistantRequest() {
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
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

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getEvaId() {
        return evaId;
    }

    public void setEvaId(String evaId) {
        this.evaId = evaId;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getStudentTrs() {
        return studentTrs;
    }

    public void setStudentTrs(String studentTrs) {
        this.studentTrs = studentTrs;
    }

    public int getEvaType() {
        return evaType;
    }

    public void setEvaType(int evaType) {
        this.evaType = evaType;
    }

    public int getIsChild() {
        return isChild;
    }

    public void setIsChild(int isChild) {
        this.isChild = isChild;
    }

    public Object getXZSSZInfo() {
        return XZSSZInfo;
    }

    public void setXZSSZInfo(Object XZSSZInfo) {
        this.XZSSZInfo = XZSSZInfo;
    }
}
