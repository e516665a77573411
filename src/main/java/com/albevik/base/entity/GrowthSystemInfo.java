/*
 * Describes one level as a plain Serializable bean, so it can sit inside GrowthSystemEntity's
 * level list and be serialized with it. LevelType decides whether StartScore or LevelCount
 * applies. The class does not check that the other one is unused, and both default to 0.
 */
package com.albevik.base.entity;

import java.io.Serializable;

/**
 * A level of a growth system: its name, icon and remark, and what reaches it (LevelType 1 by
 * count, LevelType 2 by start score).
 */
public class GrowthSystemInfo implements Serializable {
    private int LevelType;
    /**
     * This is a double, so a start score can be fractional, for example 2.5.
     */
    private double StartScore;
    private int LevelCount;
    private String LevelName;
    private String LevelIcon;
    private String Remark;

    public GrowthSystemInfo() {
    }

    public int getLevelType() {
        return LevelType;
    }

    public void setLevelType(int LevelType) {
        this.LevelType = LevelType;
    }

    public double getStartScore() {
        return StartScore;
    }

    public void setStartScore(double StartScore) {
        this.StartScore = StartScore;
    }

    public int getLevelCount() {
        return LevelCount;
    }

    public void setLevelCount(int LevelCount) {
        this.LevelCount = LevelCount;
    }

    public String getLevelName() {
        return LevelName;
    }

    public void setLevelName(String LevelName) {
        this.LevelName = LevelName;
    }

    public String getLevelIcon() {
        return LevelIcon;
    }

    public void setLevelIcon(String LevelIcon) {
        this.LevelIcon = LevelIcon;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }
}
