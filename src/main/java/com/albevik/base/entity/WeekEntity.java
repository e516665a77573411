/*
 * Models one week of a term with begin and end time strings, a week number and an id, and supplies
 * its label to popups through PopupData and to picker views through PickerViewItem. Negative week
 * numbers act as special entries: CUSTOM_PEROID for a custom period, and any other negative value
 * for the whole range. inWeek and isAfter compare a date string against BeginTime and EndTime
 * using DateUtils.dateTimeFormat, and their no-argument forms use the current time.
 */
package com.albevik.base.entity;

import android.text.TextUtils;

import com.banzhi.lib.utils.TimeUtils;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import picker.PickerViewItem;

import app.util.DateUtils;

public class WeekEntity implements PopupData, PickerViewItem, Serializable {
    public final static int CUSTOM_PEROID = -999;//自定义周期
    /**
     * Fixed so that stored serialized forms stay readable while the field layout is unchanged.
     */
    private static final long serialVersionUID = -1041073149473860081L;

    private String BeginTime;
    private String EndTime;
    private String Id;
    private int WeekNumber;

    /**
     * 学期id
     */
    @SerializedName("TermId")
    public String termId;
    /**
     * 是否显示日期
     */
    private boolean isShowTime;

    public static WeekEntity objectFromData(String str) {

        return new Gson().fromJson(str, WeekEntity.class);
    }

    public WeekEntity(String termId, String id, int weekNumber, String beginTime, String endTime) {
        this.termId = termId;
        Id = id;
        WeekNumber = weekNumber;
        BeginTime = beginTime;
        EndTime = endTime;
    }

    public WeekEntity() {

    }

    public String getBeginTime() {
        return BeginTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public String getId() {
        return Id;
    }


    @Override
    public String getItemId() {
        return Id;
    }

    @Override
    public String getItemText() {
        // CUSTOM_PEROID must be tested before the general negative case because -999 is also
        // negative. For example, 3 gives 第3周 and -1 gives 全部.
        if (WeekNumber == CUSTOM_PEROID) {
            return "自定义周期";
        } else if (WeekNumber < 0) {
            return "全部";
        }
        return "第" + WeekNumber + "周";
    }

    @Override
    public String getPickerViewText() {
        // When isShowTime is set, this branch takes precedence over the special negative labels
        // and appends both dates after reformatting them with DateUtils.toDateString.
        if (isShowTime) {
            return "第" + WeekNumber + "周(" + DateUtils.toDateString(BeginTime) + "~" + DateUtils.toDateString(EndTime) + ")";
        }
        if (WeekNumber == CUSTOM_PEROID) {
            return "自定义周期";
        } else if (WeekNumber < 0) {
            return "全部";
        }
        return "第" + WeekNumber + "周";
    }

    public String getTermId() {
        return termId;
    }

    public int getWeekNumber() {
        return WeekNumber;
    }

    //是否在时间之内
    public boolean inWeek() {
        return inWeek(DateUtils.nowDateTimeString());
    }

    //是否在时间之内
    public boolean inWeek(String targetDate) {

        // Null or empty input returns false before any parsing.
        if (TextUtils.isEmpty(targetDate))
            return false;

        //目标日期在周次开始之日之后且在周次结束日期之前
        if (TimeUtils.compareTime(targetDate, BeginTime, DateUtils.dateTimeFormat) > -1) {
            // The result is true only when compareTime(target, BeginTime) and compareTime(EndTime,
            // target) both return 0 or more. The end check runs only after the begin check passes.
            if (TimeUtils.compareTime(EndTime, targetDate, DateUtils.dateTimeFormat) > -1) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Returns a boxed Boolean but never null. An empty date gives false; otherwise the result is
     * true when compareTime(EndTime, date) returns 0 or less.
     */
    public Boolean isAfter(String date) {

        if (TextUtils.isEmpty(date))
            return false;
        if (TimeUtils.compareTime(EndTime, date, DateUtils.dateTimeFormat) < 1) {
            return true;
        } else {
            return false;
        }
    }

    public Boolean isAfter() {
        return isAfter(DateUtils.nowDateTimeString());
    }

    public boolean isShowTime() {
        return isShowTime;
    }

    public void setBeginTime(String beginTime) {
        BeginTime = beginTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public void setId(String id) {
        Id = id;
    }

    /** The same flag, read from Kotlin as the property showTime. */
    public boolean getShowTime() {
        return isShowTime;
    }

    public void setShowTime(boolean showTime) {
        isShowTime = showTime;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public void setWeekNumber(int weekNumber) {
        WeekNumber = weekNumber;
    }
}
