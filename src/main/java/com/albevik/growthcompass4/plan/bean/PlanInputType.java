package com.albevik.growthcompass4.plan.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a plan asks to hand in: srfslx 1 picture, 2 voice, 3 video, 5 a number with the unit fjnr,
 * 6 a tag fjnr to choose.
 */
public class PlanInputType implements Parcelable {
    public int srfslx;
    public String fjnr;

    public PlanInputType() {
    }

    protected PlanInputType(Parcel in) {
        srfslx = in.readInt();
        fjnr = in.readString();
    }

    public int getSrfslx() {
        return srfslx;
    }

    public String getFjnr() {
        return fjnr;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(srfslx);
        dest.writeString(fjnr);
    }

    public static final Creator<PlanInputType> CREATOR = new Creator<PlanInputType>() {
        @Override
        public PlanInputType createFromParcel(Parcel in) {
            return new PlanInputType(in);
        }

        @Override
        public PlanInputType[] newArray(int size) {
            return new PlanInputType[size];
        }
    };
}
