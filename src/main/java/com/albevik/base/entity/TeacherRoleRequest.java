/*
 * Carries the fields of a request about one teacher's roles: the teacher, the school by id and by
 * code, a class, a term, and a list of TeacherRoleEntity roles. It is a plain holder with no
 * logic; every field starts null, and each getter returns exactly what its setter was given.
 */
package com.albevik.base.entity;

import com.albevik.base.entity.evaluate.TeacherRoleEntity;
import java.util.List;

public class TeacherRoleRequest {
    private String teacherId;
    private String schoolId;
    private String schoolCode;
    /**
     * Holds the caller's list itself, not a copy, so later changes to that list also change this
     * request.
     */
    private List<TeacherRoleEntity> teacherRoleList;
    private String classId;
    private String termId;

    public TeacherRoleRequest() {
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolCode() {
        return schoolCode;
    }

    public void setSchoolCode(String schoolCode) {
        this.schoolCode = schoolCode;
    }

    public List<TeacherRoleEntity> getTeacherRoleList() {
        return teacherRoleList;
    }

    public void setTeacherRoleList(List<TeacherRoleEntity> teacherRoleList) {
        this.teacherRoleList = teacherRoleList;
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
}
