/*
 * Holds one activity's evaluation count, parsed from JSON by Gson, and exposes it as a spreadsheet
 * cell value. valueId gives the activity id and valueName gives the count as text. Gson fills the
 * capitalised fields by matching JSON keys to the exact field names, since no @SerializedName is
 * used.
 */
package com.albevik.grwothcompass4.home.bean;

import com.google.gson.Gson;

import excel.CellValue;

public class ClassEvaluationCountRecordBean implements CellValue{

    private String ActivityId;
    private String ActivityName;
    private int ActivityType;
    private int Count;

    /**
     * Builds a new Gson on each call. A JSON key that is absent leaves its field at the default,
     * which is null for the strings and 0 for the ints.
     */
    public static ClassEvaluationCountRecordBean objectFromData(String str) {

        return new Gson().fromJson(str, ClassEvaluationCountRecordBean.class);
    }


    public String getActivityId() {
        return this.ActivityId;
    }

    public String getActivityName() {
        return this.ActivityName;
    }

    public int getActivityType() {
        return this.ActivityType;
    }

    public int getCount() {
        return this.Count;
    }

    public void setActivityId(String ActivityId) {
        this.ActivityId = ActivityId;
    }

    public void setActivityName(String ActivityName) {
        this.ActivityName = ActivityName;
    }

    public void setActivityType(int ActivityType) {
        this.ActivityType = ActivityType;
    }

    public void setCount(int Count) {
        this.Count = Count;
    }

    @Override
    public String valueId() {
        return ActivityId;
    }

    @Override
    public String valueName() {
        // Concatenating with an empty string turns the int into decimal text, so a Count of 7
        // gives "7". A record whose JSON lacked Count gives "0".
        return Count+"";
    }


}
