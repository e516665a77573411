package com.albevik.base.entity;

import java.io.Serializable;
import java.util.List;

public class TeacherRole implements Serializable {
    private List<String> classTeacher;
    private List<String> roleIds;

    public TeacherRole() {
    }

    public List<String> getClassTeacher() {
        return classTeacher;
    }

    public void setClassTeacher(List<String> classTeacher) {
        this.classTeacher = classTeacher;
    }

    public List<String> getRoleIds() {
        return roleIds;
    }

    public void setRoleIds(List<String> roleIds) {
        this.roleIds = roleIds;
    }

    /** True when the role or course id is one of this teacher's roles. */
    public boolean isRelatedRoles(String roleCourseId) {
        return roleCourseId != null && roleIds != null && roleIds.contains(roleCourseId);
    }

    /**
     * True when the organisation id is one this teacher is related to: one of the classes the
     * teacher leads, one of the teacher's roles, or one of the organisations of those roles.
     */
    public boolean isRelatedOrg(String roleCourseId, int orgEvaType, int objectType) {
        if (roleCourseId == null) return false;
        if (classTeacher != null && classTeacher.contains(roleCourseId)) return true;
        if (jgIds != null) {
            for (JgIdEntity jg : jgIds) {
                if (jg != null && roleCourseId.equals(jg.getJgId())) return true;
            }
        }
        return isRelatedRoles(roleCourseId);
    }

    private List<JgIdEntity> jgIds;

    public List<JgIdEntity> getJgIds() {
        return jgIds;
    }

    public void setJgIds(List<JgIdEntity> jgIds) {
        this.jgIds = jgIds;
    }

    /** One organisation id of the teacher's roles. */
    public static class JgIdEntity implements Serializable {
        private String jgId;

        public String getJgId() {
            return jgId;
        }

        public void setJgId(String jgId) {
            this.jgId = jgId;
        }
    }
}
