/*
 * Holds one exam record read from JSON with Gson, where the upper-case JSON keys are mapped onto
 * readable field names through @SerializedName. isEntryEnd compares the stored end time with the
 * current time, or with a given time, using TimeUtils and DateUtils.dateTimeFormat.
 */
package com.albevik.base.entity;

import android.text.TextUtils;

import com.banzhi.lib.utils.TimeUtils;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.util.DateUtils;

public class ExamEntity {

    @SerializedName("Id")
    private String id;
    @SerializedName("LRJSSJ")
    private String endTime;
    @SerializedName("KSMC")
    private String examName;
    @SerializedName("ZSFW")
    private int dataType;
    @SerializedName("GradeCourse")
    private List<ExamGradeInfo> gradeCourse;
    private String schoolId;
    private String termId;

    public ExamEntity(String id, String endTime, String examName, int dataType, List<ExamGradeInfo> gradeCourse, String schoolId, String termId) {
        this.id = id;
        this.endTime = endTime;
        this.examName = examName;
        this.dataType = dataType;
        this.gradeCourse = gradeCourse;
        this.schoolId = schoolId;
        this.termId = termId;
    }

    public Boolean isEntryEnd() {
        // Uses the current time from DateUtils.nowDateTimeString() as the reference.
        return isEntryEnd(DateUtils.nowDateTimeString());
    }

    public Boolean isEntryEnd(String timeNow) {
        // A null or empty reference time means "not ended", so the method returns false without
        // parsing anything.
        if (TextUtils.isEmpty(timeNow)) {
            return false;
        }
        // Compares endTime with timeNow in the shared date-time format; the sign convention is the
        // one TimeUtils.compareTime defines.
        int compare = TimeUtils.compareTime(getEndTime(), timeNow, DateUtils.dateTimeFormat);
        // compare < 1 means zero or negative, so an end time equal to the reference already counts
        // as ended. Any positive result counts as still open.
        return compare < 1;
    }

    public int getDataType() {
        return dataType;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getExamName() {
        return examName;
    }

    public List<ExamGradeInfo> getGradeCourse() {
        return gradeCourse;
    }

    public String getId() {
        return id;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getTermId() {
        return termId;
    }

    public void setDataType(int ZSFW) {
        this.dataType = ZSFW;
    }

    public void setEndTime(String LRJSSJ) {
        this.endTime = LRJSSJ;
    }

    public void setExamName(String KSMC) {
        this.examName = KSMC;
    }

    public void setGradeCourse(List<ExamGradeInfo> gradeCourse) {
        this.gradeCourse = gradeCourse;
    }

    public void setId(String Id) {
        this.id = Id;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public ExamEntity() {
    }


    public static ExamEntity objectFromData(String str) {

        return new Gson().fromJson(str, ExamEntity.class);
    }


}
