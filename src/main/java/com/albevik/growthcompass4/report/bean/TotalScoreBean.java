package com.albevik.growthcompass4.report.bean;

/** Report bean: one cell of the total score table (a member and the score of one column). */
public class TotalScoreBean {
    private String userId;
    private String userName;
    private double score;
    /** A cell that shows the member's name rather than a score. */
    private boolean name;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public boolean isName() {
        return name;
    }

    public void setName(boolean name) {
        this.name = name;
    }
}
