/*
 * Carries the parameters of group operations: school, user, class, course, evaluation and term
 * ids; one group's id, name and type; a parent code; FJID; a string of ids; a delete flag; a
 * course flag; and two untyped lists. Besides the empty constructor there is a copy constructor,
 * so a caller can start from an existing request and change only some fields. All accessors store
 * and return values as given.
 */
package com.albevik.base.entity.request;

import java.util.List;

public class GroupRequest {
    private String schoolId;
    private String userId;
    private String classId;
    private String courseId;
    private String evaId;
    private String termId;
    private String groupId;
    private String groupName;
    private String parentCode;
    /**
     * Public as well as reachable through getFJID and setFJID; both routes reach the same field.
     */
    public String FJID;
    /**
     * A single String rather than a list. This class does not split or check it, so its format is
     * whatever the caller builds.
     */
    private String ids;
    private int groupType;
    private int isDelete;
    /**
     * Starts false, so the flag stays off unless setIgoreCourse(true) is called.
     */
    private boolean igoreCourse;
    /**
     * Both lists are typed List<?>, so this class does not fix their element types.
     */
    private List<?> groupStudentList;
    private List<?> groupList;

    public GroupRequest() {
    }

    /**
     * Copies every field one to one. The strings are immutable, but the two lists are shared
     * references, not copies: clearing o.getGroupList() after the copy also empties the copy's
     * groupList. Passing null for o throws a NullPointerException at the first field read.
     */
    public GroupRequest(GroupRequest o) {
        schoolId = o.schoolId; userId = o.userId; classId = o.classId; courseId = o.courseId; evaId = o.evaId;
        termId = o.termId; groupId = o.groupId; groupName = o.groupName; parentCode = o.parentCode; FJID = o.FJID;
        ids = o.ids; groupType = o.groupType; isDelete = o.isDelete; igoreCourse = o.igoreCourse;
        groupStudentList = o.groupStudentList; groupList = o.groupList;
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

    public String getTermId() {
        return termId;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getParentCode() {
        return parentCode;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    public String getFJID() {
        return FJID;
    }

    public void setFJID(String FJID) {
        this.FJID = FJID;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public boolean isIgoreCourse() {
        return igoreCourse;
    }

    public void setIgoreCourse(boolean igoreCourse) {
        this.igoreCourse = igoreCourse;
    }

    public List<?> getGroupStudentList() {
        return groupStudentList;
    }

    public void setGroupStudentList(List<?> groupStudentList) {
        this.groupStudentList = groupStudentList;
    }

    public List<?> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<?> groupList) {
        this.groupList = groupList;
    }
}
