/*
 * Describes one ranking period, built from JSON through Gson or from the full constructor. It also
 * serves a popup list through PopupData, which takes its id from WeekSetId and its label from
 * getItemText. isTime picks between a dated label built from weekNo or Month with kssj and jssj,
 * and a plain count label built from PeriodNum. inWeek and isStarted compare kssj and jssj through
 * TimeUtils in DateUtils.dateTimeFormat, so those strings must use that format.
 */
package com.albevik.base.entity;

import android.text.TextUtils;

import com.banzhi.lib.utils.TimeUtils;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import app.util.DateUtils;

public class RankFrequencyEntity  implements PopupData {

    private String Id;
    private int PeriodNum;
    private String WeekSetId;
    private String GenerateDate;
    public String termId;
    public String schoolId;
    public int rankType;
    /**
     * Gson maps the keys WeekNo, ZXPC, KSSJ and JSSJ to these fields; the rest use their field
     * names as keys.
     */
    @SerializedName("WeekNo")
    private int weekNo;
    private int Month;
    @SerializedName("ZXPC")
    private int frequencyType;
    @SerializedName("KSSJ")
    private String kssj;
    @SerializedName("JSSJ")
    private String jssj;
    /**
     * Two getters (getIsTime, isTime) and two setters (setIsTime, setTime) all use this one field.
     */
    private boolean isTime;



    public static RankFrequencyEntity objectFromData(String str) {

        return new Gson().fromJson(str, RankFrequencyEntity.class);
    }

    public int getFrequencyType() {
        return frequencyType;
    }

    public String getGenerateDate() {
        return GenerateDate;
    }

    public String getId() {
        return Id;
    }

    public boolean getIsTime() {
        return isTime;
    }

    @Override
    public String getItemId() {
        return WeekSetId;
    }

    /**
     * PeriodNum 0 gives "全部" in both modes. With isTime set and frequencyType WEEK, weekNo 3 gives
     * "第3周(" + start + "~" + end + ")". Any other type, MONTH or an unset 0 included, takes the
     * month form built from Month. Without isTime, PeriodNum 2 gives "第2次".
     */
    @Override
    public String getItemText() {
        if(isTime){
            if (PeriodNum==0){
                return "全部";
            }else {
                if(frequencyType==WEEK){
                    return "第"+weekNo+"周("+ DateUtils.toDateString(kssj)+"~"+DateUtils.toDateString(jssj)+")";
                }else {
                    return Month+"月("+ DateUtils.toDateString(kssj)+"~"+DateUtils.toDateString(jssj)+")";
                }
            }

        }else {
            if (PeriodNum==0){
                return "全部";
            }else {
                return "第"+ PeriodNum +"次";
            }
        }

    }

    public String getJssj() {
        return jssj;
    }

    public String getKssj() {
        return kssj;
    }

    public int getMonth() {
        return Month;
    }

    public int getPeriodNum() {
        return PeriodNum;
    }

    public int getRankType() {
        return rankType;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getTermId() {
        return termId;
    }

    public int getWeekNo() {
        return weekNo;
    }

    public String getWeekSetId() {
        return WeekSetId;
    }

    /**
     * Returns false for null or empty time before any parsing. Otherwise both compareTime calls
     * must return 0 or more: time against kssj first, then jssj against time.
     */
    public boolean inWeek(String time){
        if (TextUtils.isEmpty(time))return false;
        return TimeUtils.compareTime(time,kssj,DateUtils.dateTimeFormat)>-1&&TimeUtils.compareTime(jssj,time,DateUtils.dateTimeFormat)>-1;
    }

    /**
     * Uses the two-argument compareTime form; 0 or more means started, the same test as the first
     * half of inWeek().
     */
    public boolean isStarted(){
        return TimeUtils.compareTime(kssj,DateUtils.dateTimeFormat) >= 0;
    }

    public boolean isTime() {
        return isTime;
    }

    public void setFrequencyType(int frequencyType) {
        this.frequencyType = frequencyType;
    }

    public void setGenerateDate(String GenerateDate) {
        this.GenerateDate = GenerateDate;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public void setIsTime(boolean time) {
        isTime = time;
    }

    public void setJssj(String jssj) {
        this.jssj = jssj;
    }

    public void setKssj(String kssj) {
        this.kssj = kssj;
    }

    public void setMonth(int Month) {
        this.Month = Month;
    }

    public void setPeriodNum(int PeriodNum) {
        this.PeriodNum = PeriodNum;
    }

    public void setRankType(int rankType) {
        this.rankType = rankType;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public void setTime(boolean time) {
        isTime = time;
    }

    public void setWeekNo(int weekNo) {
        this.weekNo = weekNo;
    }

    public void setWeekSetId(String WeekSetId) {
        this.WeekSetId = WeekSetId;
    }

    /**
     * Sets all thirteen instance fields. Gson instead uses the no-argument constructor and leaves
     * absent keys at their defaults.
     */
    public RankFrequencyEntity(String Id, int PeriodNum, String WeekSetId, String GenerateDate, String termId, String schoolId, int rankType, int weekNo, int Month, int frequencyType, String kssj, String jssj, boolean isTime) {
        this.Id = Id;
        this.PeriodNum = PeriodNum;
        this.WeekSetId = WeekSetId;
        this.GenerateDate = GenerateDate;
        this.termId = termId;
        this.schoolId = schoolId;
        this.rankType = rankType;
        this.weekNo = weekNo;
        this.Month = Month;
        this.frequencyType = frequencyType;
        this.kssj = kssj;
        this.jssj = jssj;
        this.isTime = isTime;
    }

    /**
     * getItemText tests only WEEK; MONTH and any other value share the month label.
     */
    public static final int WEEK = 1;
    public static final int MONTH = 2;


    @Retention(RetentionPolicy.SOURCE)
    public  @interface Frequency {
    }

    public RankFrequencyEntity() {
    }
    /**
     * Unlike inWeek(String), this uses the two-argument compareTime form and has no empty check:
     * kssj must give 0 or more and jssj 0 or less.
     */
    public boolean inWeek(){
        return TimeUtils.compareTime(kssj, DateUtils.dateTimeFormat)>-1&&TimeUtils.compareTime(jssj,DateUtils.dateTimeFormat)<1;
    }

    public static int getMONTH() {
        return MONTH;
    }

    public static int getWEEK() {
        return WEEK;
    }

}
