package com.albevik.base.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class SystemScoreBean implements Parcelable {
    private double jf;
    public String tXId;

    public SystemScoreBean() {
    }

    public double getJf() {
        return jf;
    }

    public void setJf(double jf) {
        this.jf = jf;
    }

    /** Parcels the bean as its JSON form, so every field travels through intents. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SystemScoreBean> CREATOR = new Creator<SystemScoreBean>() {
        @Override
        public SystemScoreBean createFromParcel(Parcel source) {
            return new Gson().fromJson(source.readString(), SystemScoreBean.class);
        }

        @Override
        public SystemScoreBean[] newArray(int size) {
            return new SystemScoreBean[size];
        }
    };
}
