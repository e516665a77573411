/*
 * Carries one homework level, its Id and its name DJ, and makes it Parcelable so levels can be
 * passed between Android components. The Parcel constructor and writeToParcel move the two strings
 * in one fixed order.
 */
package com.albevik.growthcompass4.homework.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A homework level of the school (DJ its name, e.g. 优秀).
 */
public class HomeworkLevelInfo implements Parcelable {
    public String Id;
    public String DJ;

    public HomeworkLevelInfo() {
    }

    /**
     * Must read Id before DJ to match writeToParcel; a field written as null comes back as null.
     */
    protected HomeworkLevelInfo(Parcel in) {
        Id = in.readString();
        DJ = in.readString();
    }

    public String getId() { return Id; }
    public void setId(String id) { Id = id; }
    public String getDJ() { return DJ; }
    public void setDJ(String DJ) { this.DJ = DJ; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Id);
        dest.writeString(DJ);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HomeworkLevelInfo> CREATOR = new Creator<HomeworkLevelInfo>() {
        @Override
        public HomeworkLevelInfo createFromParcel(Parcel in) {
            return new HomeworkLevelInfo(in);
        }

        @Override
        public HomeworkLevelInfo[] newArray(int size) {
            return new HomeworkLevelInfo[size];
        }
    };
}
