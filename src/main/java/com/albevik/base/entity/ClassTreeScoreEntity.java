/*
 * Stores one class's tree record as a greenDAO row, with no behaviour beyond getters and setters,
 * so level and progress are kept exactly as given rather than worked out here from the points.
 */
package com.albevik.base.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Unique;

/**
 * The class tree of a class: points (jf), level reached, progress to the next level and the pictures shown.
 */
@Entity
public class ClassTreeScoreEntity {
    /**
     * Unique ClassId allows one row per class; saving a class again needs an update or replace,
     * since a plain insert with the same ClassId fails.
     */
    @Unique
    private String ClassId;
    private int Jf;
    private int Level;
    private int Progress;
    /**
     * The paths of the two pictures are stored as plain strings and never checked to exist.
     */
    private String TreePath;
    private String TreeBgPath;
    /**
     * Kept as a string, so its format is whatever the caller writes.
     */
    private String LoadTime;

    public ClassTreeScoreEntity() {
    }

    public ClassTreeScoreEntity(String ClassId, int Jf, int Level, int Progress, String TreePath, String TreeBgPath, String LoadTime) {
        this.ClassId = ClassId;
        this.Jf = Jf;
        this.Level = Level;
        this.Progress = Progress;
        this.TreePath = TreePath;
        this.TreeBgPath = TreeBgPath;
        this.LoadTime = LoadTime;
    }

    public String getClassId() {
        return ClassId;
    }

    public void setClassId(String ClassId) {
        this.ClassId = ClassId;
    }

    public int getJf() {
        return Jf;
    }

    public void setJf(int Jf) {
        this.Jf = Jf;
    }

    public int getLevel() {
        return Level;
    }

    public void setLevel(int Level) {
        this.Level = Level;
    }

    public int getProgress() {
        return Progress;
    }

    public void setProgress(int Progress) {
        this.Progress = Progress;
    }

    public String getTreePath() {
        return TreePath;
    }

    public void setTreePath(String TreePath) {
        this.TreePath = TreePath;
    }

    public String getTreeBgPath() {
        return TreeBgPath;
    }

    public void setTreeBgPath(String TreeBgPath) {
        this.TreeBgPath = TreeBgPath;
    }

    public String getLoadTime() {
        return LoadTime;
    }

    public void setLoadTime(String LoadTime) {
        this.LoadTime = LoadTime;
    }
}
