/*
 * An honor level stored by greenDAO with its id, name and school id, plus an in-memory rank,
 * parent id, score and child levels. Two interfaces expose the same fields: getItemText and
 * getItemId for popup lists, and the getChain methods for a level chain. Any change to the name,
 * id, score or children therefore shows through both.
 */
package com.albevik.base.entity;

import java.io.Serializable;
import java.util.List;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Transient;

/**
 * A level of honors (school, district, ...).
 */
@Entity
public class AwardLevel implements PopupData, Serializable, IChainData {
    private String Id;
    private String LevaeName;
    private String SchoolId;

    public AwardLevel() {
    }

    /**
     * Sets only the three stored columns; Cj and Score stay 0, while Fid and childrens stay null.
     */
    public AwardLevel(String Id, String LevaeName, String SchoolId) {
        this.Id = Id;
        this.LevaeName = LevaeName;
        this.SchoolId = SchoolId;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getLevaeName() {
        return LevaeName;
    }

    public void setLevaeName(String LevaeName) {
        this.LevaeName = LevaeName;
    }

    public String getSchoolId() {
        return SchoolId;
    }

    public void setSchoolId(String SchoolId) {
        this.SchoolId = SchoolId;
    }

    @Override
    public String getItemText() {
        return LevaeName;
    }

    @Override
    public String getItemId() {
        return Id;
    }

    /** Rank of the level (lower first), its parent level, its score; the levels below it, built by the create screen. */
    @Transient
    private int Cj;
    @Transient
    private String Fid;
    @Transient
    private double Score;
    @Transient
    private List<AwardLevel> childrens;

    /**
     * Cj and Fid have getters but no setters in this class.
     */
    public int getCj() {
        return Cj;
    }

    public String getFid() {
        return Fid;
    }

    public double getScore() {
        return Score;
    }

    public void setScore(double Score) {
        this.Score = Score;
    }

    public List<AwardLevel> getChildrens() {
        return childrens;
    }

    public void setChildrens(List<AwardLevel> childrens) {
        this.childrens = childrens;
    }

    @Override
    public String getChainName() {
        return LevaeName;
    }

    @Override
    public String getChainId() {
        return Id;
    }

    @Override
    public double getChainScore() {
        return Score;
    }

    /**
     * Returns the stored child list, which is null until setChildrens runs; code walking the chain
     * must treat null as no children.
     */
    @Override
    public List<AwardLevel> getChildChain() {
        return childrens;
    }
}
