/*
 * Holds one balance change: a name, an int change type, the score change and a creation time. Each
 * field has a plain getter and setter, and nothing here links the fields.
 */
package com.albevik.growthcompass4.exchange.bean;

import java.io.Serializable;

/** One change of a student's exchange balance: what, by how much (type 2 spends), when. */
public class BlanceRecordBean implements Serializable {

    private String Name;
    /**
     * An int, so it reads 0 when never set.
     */
    private int ChangeType;
    /**
     * Kept as a String, so any arithmetic on it needs parsing first.
     */
    private String ScoreChange;
    private String CreateTime;

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public int getChangeType() {
        return ChangeType;
    }

    public void setChangeType(int ChangeType) {
        this.ChangeType = ChangeType;
    }

    public String getScoreChange() {
        return ScoreChange;
    }

    public void setScoreChange(String ScoreChange) {
        this.ScoreChange = ScoreChange;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }
}
