package com.albevik.base.entity;

import java.util.List;

/**
 * Sign-up counts: the student's own count, each elective's count and the student's count in each category.
 */
public class ElectiveSignCountRoot {
    private int sigUpCount;
    private List<Count> activities;
    private List<Count> categorySigUpCount;

    public int getSigUpCount() {
        return sigUpCount;
    }

    public void setSigUpCount(int sigUpCount) {
        this.sigUpCount = sigUpCount;
    }

    public List<Count> getActivities() {
        return activities;
    }

    public void setActivities(List<Count> activities) {
        this.activities = activities;
    }

    public List<Count> getCategorySigUpCount() {
        return categorySigUpCount;
    }

    public void setCategorySigUpCount(List<Count> categorySigUpCount) {
        this.categorySigUpCount = categorySigUpCount;
    }

    /** A count of one elective (activityId) or one category (categoryId). */
    public static class Count {
        private String activityId;
        private String categoryId;
        private int count;

        public String getActivityId() {
            return activityId;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public int getCount() {
            return count;
        }
    }
}
