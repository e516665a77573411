package com.albevik.grwothcompass4.home.bean;

/**
 * A student's score in one growth system, with the icon of the level it reached.
 */
public class CompositeStudentInfoBean {
    private String systemId;
    private double score;
    private String path;

    public String getSystemId() {
        return systemId;
    }

    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
