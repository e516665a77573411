/*
 * Sorts by score, highest first. The arguments go to Double.compare in swapped order, so 90.0
 * comes before 75.5, and two equal scores compare as 0.
 */
package com.albevik.growthcompass4.exchange.ui;

import com.albevik.growthcompass4.exchange.bean.StudentScoreInfo;

import java.util.Comparator;

/** Orders the score rank: highest balance first. */
public class ScoreRankComparator implements Comparator<StudentScoreInfo> {
    @Override
    public int compare(StudentScoreInfo o1, StudentScoreInfo o2) {
        return Double.compare(o2.getScore(), o1.getScore());
    }
}
