package com.albevik.growthcompass4.setting.bean;

/** A teacher's contribution: counts of the term and of the week, and the share of the goal done (-1 = no goal). */
public class ContributionBean {
    private int TermCount;
    private int WeekCount;
    private double Percentage;
    private String ScheduleText;

    public int getTermCount() {
        return TermCount;
    }

    public void setTermCount(int TermCount) {
        this.TermCount = TermCount;
    }

    public int getWeekCount() {
        return WeekCount;
    }

    public void setWeekCount(int WeekCount) {
        this.WeekCount = WeekCount;
    }

    public double getPercentage() {
        return Percentage;
    }

    public void setPercentage(double Percentage) {
        this.Percentage = Percentage;
    }

    public String getScheduleText() {
        return ScheduleText;
    }

    public void setScheduleText(String ScheduleText) {
        this.ScheduleText = ScheduleText;
    }
}
