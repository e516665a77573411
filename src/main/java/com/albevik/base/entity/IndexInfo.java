/*
 * Holds one index as a plain bean. It has ids that place it under a school, an activity, a parent
 * and a dimension, plus display data, int codes for its type, statistics and scoring, and four
 * double scores. No method ties the scores together or checks that score, defaultScore or
 * intervalScore stay within maxScore, and every number that is never set reads 0.
 */
package com.albevik.base.entity;

public class IndexInfo {
    private String activeId;
    private String schoolId;
    private String parentId;
    private String dimensionId;
    private String indexName;
    private String indexLogo;
    private String createUserName;
    /**
     * KCId and CJ are public and can be set without the accessors.
     */
    public String KCId;
    /**
     * indexType, statType and scoringManager are int codes stored as given; the class defines no
     * named values for them, and unset ones read 0.
     */
    private int indexType;
    private int statType;
    private int scoringManager;
    public int CJ;
    /**
     * The scores are doubles, and a step such as 0.1 is not exact in binary. Comparing sums of
     * steps with == can therefore fail: ten steps of 0.1 added from 0 give 0.9999999999999999, not
     * 1.0.
     */
    private double score;
    private double maxScore;
    private double defaultScore;
    private double intervalScore;

    public IndexInfo() {
    }

    public String getActiveId() {
        return activeId;
    }

    public void setActiveId(String activeId) {
        this.activeId = activeId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getDimensionId() {
        return dimensionId;
    }

    public void setDimensionId(String dimensionId) {
        this.dimensionId = dimensionId;
    }

    public String getIndexName() {
        return indexName;
    }

    public void setIndexName(String indexName) {
        this.indexName = indexName;
    }

    public String getIndexLogo() {
        return indexLogo;
    }

    public void setIndexLogo(String indexLogo) {
        this.indexLogo = indexLogo;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public String getKCId() {
        return KCId;
    }

    public void setKCId(String KCId) {
        this.KCId = KCId;
    }

    public int getIndexType() {
        return indexType;
    }

    public void setIndexType(int indexType) {
        this.indexType = indexType;
    }

    public int getStatType() {
        return statType;
    }

    public void setStatType(int statType) {
        this.statType = statType;
    }

    public int getScoringManager() {
        return scoringManager;
    }

    public void setScoringManager(int scoringManager) {
        this.scoringManager = scoringManager;
    }

    public int getCJ() {
        return CJ;
    }

    public void setCJ(int CJ) {
        this.CJ = CJ;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public double getMaxScore() {
        return maxScore;
    }

    public void setMaxScore(double maxScore) {
        this.maxScore = maxScore;
    }

    public double getDefaultScore() {
        return defaultScore;
    }

    public void setDefaultScore(double defaultScore) {
        this.defaultScore = defaultScore;
    }

    public double getIntervalScore() {
        return intervalScore;
    }

    public void setIntervalScore(double intervalScore) {
        this.intervalScore = intervalScore;
    }

    /** The id the server gave the index. */
    private String id;

    /**
     * Declared apart from the other fields but an ordinary property, separate from activeId,
     * parentId and dimensionId.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
