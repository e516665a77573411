package com.albevik.base.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** An answer already given to a questionnaire question (tmId: the question's id). */
public class QuestionRecordBean implements Parcelable {
    private String tmId;

    public QuestionRecordBean() {
    }

    protected QuestionRecordBean(Parcel in) {
        tmId = in.readString();
    }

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
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tmId);
    }

    public String getTmId() {
        return tmId;
    }

    public void setTmId(String tmId) {
        this.tmId = tmId;
    }
}
