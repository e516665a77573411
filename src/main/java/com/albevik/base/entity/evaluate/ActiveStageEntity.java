/*
 * Describes one stage of an activity by its ids and its start and end time strings KSSJ and JSSJ,
 * and can travel both as a Parcelable and as Serializable. Through PopupData it also supplies its
 * own popup label. getItemText and getStageTime format the same two dates with different
 * separators. isCurrentStage, isOverStage and isStartStage judge the stage against those times
 * using DateUtils.dateTimeFormat.
 */
package com.albevik.base.entity.evaluate;

import android.os.Parcel;
import android.os.Parcelable;

import com.banzhi.lib.utils.TimeUtils;
import com.albevik.base.entity.PopupData;

import java.io.Serializable;

import app.util.DateUtils;

public class ActiveStageEntity implements Parcelable, Serializable,PopupData {
    /**
     * Fixed so that stored serialized forms stay readable while the field layout is unchanged.
     */
    private static final long serialVersionUID = 2559818578018745608L;

    public ActiveStageEntity() {
    }

    private String HDId;
    private String Id;
    private String KSSJ;
    private String JSSJ;
    private String ZHDID;

    public String getHDId() {
        return HDId;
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
        return DateUtils.toDateString(KSSJ) + "至" + DateUtils.toDateString(JSSJ);
    }

    public String getJSSJ() {
        return JSSJ;
    }

    public String getKSSJ() {
        return KSSJ;
    }

    public String getStageTime() {
        return DateUtils.toDateString(KSSJ) + "-" + DateUtils.toDateString(JSSJ);
    }

    public String getZHDID() {
        return ZHDID;
    }

    //是否是当前阶段
    public boolean isCurrentStage() {
        // Hands the whole range test to TimeUtils.nowTimeBelong, passing the start and end strings
        // in that order.
        return TimeUtils.nowTimeBelong(KSSJ, JSSJ, DateUtils.dateTimeFormat);
    }

    public boolean isOverStage() {
        // True when compareTime on the end time returns 0 or more. isStartStage applies the same
        // test to the start time, so the two methods differ only in which field they read.
        if (TimeUtils.compareTime(getJSSJ(), DateUtils.dateTimeFormat) > -1) {
            return true;
        }
        return false;
    }

    public boolean isStartStage() {
        if (TimeUtils.compareTime(getKSSJ(), DateUtils.dateTimeFormat) > -1) {
            return true;
        }
        return false;
    }

    /**
     * Reads Id first, not HDId as the field declarations would suggest, to match writeToParcel.
     * Both readers must keep this exact order of five strings.
     */
    public void readFromParcel(Parcel source) {
        Id = source.readString();
        HDId = source.readString();
        KSSJ = source.readString();
        JSSJ = source.readString();
        ZHDID = source.readString();
    }

    public void setHDId(String HDId) {
        this.HDId = HDId;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setJSSJ(String JSSJ) {
        this.JSSJ = JSSJ;
    }

    public void setKSSJ(String KSSJ) {
        this.KSSJ = KSSJ;
    }

    public void setZHDID(String ZHDID) {
        this.ZHDID = ZHDID;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Id);
        dest.writeString(HDId);
        dest.writeString(KSSJ);
        dest.writeString(JSSJ);
        dest.writeString(ZHDID);
    }

    public ActiveStageEntity(Parcel source) {
        Id = source.readString();
        HDId = source.readString();
        KSSJ = source.readString();
        JSSJ = source.readString();
        ZHDID = source.readString();
    }

    /**
     * Android requires this field under exactly this name. createFromParcel uses the Parcel
     * constructor, and newArray returns an array filled with nulls.
     */
    public static final Creator<ActiveStageEntity> CREATOR = new Creator<ActiveStageEntity>() {
        @Override
        public ActiveStageEntity createFromParcel(Parcel source) {
            return new ActiveStageEntity(source);
        }

        @Override
        public ActiveStageEntity[] newArray(int size) {
            return new ActiveStageEntity[size];
        }
    };
}
