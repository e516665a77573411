/*
 * Stores one grade's id, name and count with an order key beside them. Nothing here sorts or
 * compares, so whoever sorts must set order first.
 */
package com.albevik.grwothcompass4.home.bean;

/**
 * How many evaluations were made in one grade; order is the grade's number, for sorting.
 */
public class GradeEvaCountBean {
    private String GradeId;
    private String GradeName;
    private int Count;
    /**
     * Defaults to 0, so grades whose order was never set compare equal to each other.
     */
    private int order;

    public String getGradeId() {
        return GradeId;
    }

    public void setGradeId(String gradeId) {
        GradeId = gradeId;
    }

    public String getGradeName() {
        return GradeName;
    }

    public void setGradeName(String gradeName) {
        GradeName = gradeName;
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
