/*
 * Carries summary counts as today and total pairs for evaluations, awards, sport and reading, plus
 * a student-system count, a class-system count and a teacher count. Values only enter through the
 * setters; every int starts at 0 and the teacher count at null.
 */
package com.albevik.grwothcompass4.home.bean;

public class PreviewBean {
    /**
     * Today and total are separate fields; nothing here derives one from the other or keeps today
     * no larger than total.
     */
    private int evaluationToday;
    private int evaluationTotal;
    private int awardToday;
    private int awardTotal;
    /**
     * These two system counts are single numbers with no today or total split.
     */
    private int previewStudentSystemCount;
    private int previewClassSystemCount;
    /**
     * The only String among the counts: it is null rather than 0 when unset and can hold text that
     * is not a whole number, so parse it with care before doing arithmetic.
     */
    private String evaluationTeacherCount;
    private int sportToday;
    private int sportTotal;
    private int readToday;
    private int readTotal;

    public PreviewBean() {
    }

    public int getEvaluationToday() {
        return evaluationToday;
    }

    public void setEvaluationToday(int evaluationToday) {
        this.evaluationToday = evaluationToday;
    }

    public int getEvaluationTotal() {
        return evaluationTotal;
    }

    public void setEvaluationTotal(int evaluationTotal) {
        this.evaluationTotal = evaluationTotal;
    }

    public int getAwardToday() {
        return awardToday;
    }

    public void setAwardToday(int awardToday) {
        this.awardToday = awardToday;
    }

    public int getAwardTotal() {
        return awardTotal;
    }

    public void setAwardTotal(int awardTotal) {
        this.awardTotal = awardTotal;
    }

    public int getPreviewStudentSystemCount() {
        return previewStudentSystemCount;
    }

    public void setPreviewStudentSystemCount(int previewStudentSystemCount) {
        this.previewStudentSystemCount = previewStudentSystemCount;
    }

    public int getPreviewClassSystemCount() {
        return previewClassSystemCount;
    }

    public void setPreviewClassSystemCount(int previewClassSystemCount) {
        this.previewClassSystemCount = previewClassSystemCount;
    }

    public String getEvaluationTeacherCount() {
        return evaluationTeacherCount;
    }

    public void setEvaluationTeacherCount(String evaluationTeacherCount) {
        this.evaluationTeacherCount = evaluationTeacherCount;
    }

    public int getSportToday() {
        return sportToday;
    }

    public void setSportToday(int sportToday) {
        this.sportToday = sportToday;
    }

    public int getSportTotal() {
        return sportTotal;
    }

    public void setSportTotal(int sportTotal) {
        this.sportTotal = sportTotal;
    }

    public int getReadToday() {
        return readToday;
    }

    public void setReadToday(int readToday) {
        this.readToday = readToday;
    }

    public int getReadTotal() {
        return readTotal;
    }

    public void setReadTotal(int readTotal) {
        this.readTotal = readTotal;
    }
}
