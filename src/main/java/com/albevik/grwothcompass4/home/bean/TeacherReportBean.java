package com.albevik.grwothcompass4.home.bean;

import java.util.List;

/**
 * A teacher's week report (GetMyReport): the evaluations made, the lessons left unevaluated, the
 * evaluations the head-teacher class got, how many teachers/classes are below, each activity's
 * score of the class, and the awards waiting for audit.
 */
public class TeacherReportBean {
    private int evaluationCount;
    private int improveTeacherCout;
    private int noEvaluationCount;
    private int studentByEvaluationCount;
    private int improveClassCout;
    private int awardAuditCount;
    private List<ActivityScore> headTeacherActivityEvaluationScore;

    public TeacherReportBean() {
    }

    public int getEvaluationCount() {
        return evaluationCount;
    }

    public int getImproveTeacherCout() {
        return improveTeacherCout;
    }

    public int getNoEvaluationCount() {
        return noEvaluationCount;
    }

    public int getStudentByEvaluationCount() {
        return studentByEvaluationCount;
    }

    public int getImproveClassCout() {
        return improveClassCout;
    }

    public int getAwardAuditCount() {
        return awardAuditCount;
    }

    public List<ActivityScore> getHeadTeacherActivityEvaluationScore() {
        return headTeacherActivityEvaluationScore;
    }

    /** The score the class (type 2) or its students (type 1) got in one activity. */
    public static class ActivityScore {
        private String activityId;
        private String activityName;
        private int type;
        private double score;

        public String getActivityId() {
            return activityId;
        }

        public String getActivityName() {
            return activityName;
        }

        public int getType() {
            return type;
        }

        public double getScore() {
            return score;
        }
    }
}
