/*
 * Pairs a dimension id with a double score through plain setters; an unset score reads 0.0, the
 * same as a real zero.
 */
package com.albevik.grwothcompass4.home.bean;

/**
 * A class's score in one dimension.
 */
public class ReportByDimensionBean {
    private String DimensionId;
    private double Score;

    public String getDimensionId() {
        return DimensionId;
    }

    public void setDimensionId(String DimensionId) {
        this.DimensionId = DimensionId;
    }

    public double getScore() {
        return Score;
    }

    public void setScore(double Score) {
        this.Score = Score;
    }
}
