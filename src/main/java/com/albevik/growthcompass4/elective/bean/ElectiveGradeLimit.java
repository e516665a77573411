package com.albevik.growthcompass4.elective.bean;

/**
 * A grade allowed to join an elective, with how many of its students may join.
 */
public class ElectiveGradeLimit {
    private String GradeId;
    private String GradeName;
    private int GradeJoinPersonLimit;

    public String getGradeId() { return GradeId; }
    public String getGradeName() { return GradeName; }
    public int getGradeJoinPersonLimit() { return GradeJoinPersonLimit; }
}
