/*
 * Holds one evaluation index as parsed from the server, with getters for all five fields and
 * setters for every field except the id.
 */
package com.albevik.growthcompass4.elective.bean;

/**
 * An evaluation index of an elective: name (ZBMC), score, mark type (1 adds, 2 subtracts) and icon.
 */
public class IndexBean {
    private String Id;
    private String ZBMC;
    private double Score;
    /**
     * Only the values 1 and 2 have a meaning given here, and nothing in this class checks or
     * limits the value.
     */
    private int MarkType;
    private String PictureUrl;

    public String getId() {
        return Id;
    }

    public String getZBMC() {
        return ZBMC;
    }

    public void setZBMC(String ZBMC) {
        this.ZBMC = ZBMC;
    }

    public double getScore() {
        return Score;
    }

    public void setScore(double score) {
        Score = score;
    }

    public int getMarkType() {
        return MarkType;
    }

    public void setMarkType(int markType) {
        MarkType = markType;
    }

    public String getPictureUrl() {
        return PictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        PictureUrl = pictureUrl;
    }
}
