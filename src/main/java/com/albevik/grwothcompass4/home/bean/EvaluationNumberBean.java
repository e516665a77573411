/*
 * Bundles the teacher groups, the activity entities and the count root so they travel as one
 * object. Each getter returns the very reference last passed to its setter, or null before that.
 */
package com.albevik.grwothcompass4.home.bean;

import com.albevik.base.entity.ActiveCacheEntity;
import com.albevik.base.entity.TeacherGroupEntity;

import java.util.List;

/**
 * The evaluation counts of a period together with the school's teacher groups and activities.
 */
public class EvaluationNumberBean {
    private List<TeacherGroupEntity> groupList;
    private List<ActiveCacheEntity> activeList;
    /**
     * Inside the root, the teacher-activity and grade lists start as empty ArrayLists, while the
     * parent list starts null.
     */
    private EvalutionNumberRoot numberRoot;

    public List<TeacherGroupEntity> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<TeacherGroupEntity> groupList) {
        this.groupList = groupList;
    }

    public List<ActiveCacheEntity> getActiveList() {
        return activeList;
    }

    public void setActiveList(List<ActiveCacheEntity> activeList) {
        this.activeList = activeList;
    }

    public EvalutionNumberRoot getNumberRoot() {
        return numberRoot;
    }

    public void setNumberRoot(EvalutionNumberRoot numberRoot) {
        this.numberRoot = numberRoot;
    }
}
