package com.albevik.base.entity;

import java.util.List;

/** The teachers an activity's evaluators may evaluate: by role (with course) and by department. */
public class TeacherRootByGroup {
    private List<GroupTeacher> roleTeacher;
    private List<GroupTeacher> jgTeacher;

    public TeacherRootByGroup() {
    }

    public List<GroupTeacher> getRoleTeacher() {
        return roleTeacher;
    }

    public List<GroupTeacher> getJgTeacher() {
        return jgTeacher;
    }

    /** One role or department and its teachers. */
    public static class GroupTeacher {
        private List<Teacher> teacherList;

        public List<Teacher> getTeacherList() {
            return teacherList;
        }
    }

    /** A teacher of a role (kcId: the course) or of a department (zzlb: its category). */
    public static class Teacher {
        private String id;
        private String kcId;
        private boolean isGroupLeader;
        private int zzlb;

        public String getId() {
            return id;
        }

        public String getKcId() {
            return kcId;
        }

        public boolean isGroupLeader() {
            return isGroupLeader;
        }

        public int getZzlb() {
            return zzlb;
        }
    }
}
