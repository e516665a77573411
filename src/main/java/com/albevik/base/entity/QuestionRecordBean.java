/*
 * Carries one questionnaire answer as four strings and implements Parcelable, so it can be packed
 * into a Parcel and rebuilt from one.
 */
package com.albevik.base.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** An answer already given to a questionnaire question (tmId: the question's id; bpjr the person it was given on, fxId the option, ms the written text). */
public class QuestionRecordBean implements Parcelable {
    private String tmId;
    private String bpjr;
    private String fxId;
    private String ms;

    public QuestionRecordBean() {
    }

    /**
     * Reads the four strings in the same order that writeToParcel writes them (tmId, bpjr, fxId,
     * ms); changing the order on one side alone would put each value into the wrong field.
     */
    protected QuestionRecordBean(Parcel in) {
        tmId = in.readString();
        bpjr = in.readString();
        fxId = in.readString();
        ms = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR; the platform calls createFromParcel to rebuild a
     * bean and newArray to make arrays of it.
     */
    public static final Creator<QuestionRecordBean> CREATOR = new Creator<QuestionRecordBean>() {
        @Override
        public QuestionRecordBean createFromParcel(Parcel in) {
            return new QuestionRecordBean(in);
        }

        @Override
        public QuestionRecordBean[] newArray(int size) {
            return new QuestionRecordBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the bean holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tmId);
        dest.writeString(bpjr);
        dest.writeString(fxId);
        dest.writeString(ms);
    }

    public String getBpjr() {
        return bpjr;
    }

    public void setBpjr(String bpjr) {
        this.bpjr = bpjr;
    }

    public String getFxId() {
        return fxId;
    }

    public void setFxId(String fxId) {
        this.fxId = fxId;
    }

    public String getMs() {
        return ms;
    }

    public void setMs(String ms) {
        this.ms = ms;
    }

    public String getTmId() {
        return tmId;
    }

    public void setTmId(String tmId) {
        this.tmId = tmId;
    }
}
