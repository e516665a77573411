package com.albevik.base.entity;

/**
 * A share of a level's score an award category offers (e.g. 60 for a second author): its id, name and percent.
 */
public class AwardPercentBean {
    private String Id;
    private String PercentName;
    private double Percent;

    public String getId() {
        return Id;
    }

    public String getPercentName() {
        return PercentName;
    }

    public double getPercent() {
        return Percent;
    }
}
