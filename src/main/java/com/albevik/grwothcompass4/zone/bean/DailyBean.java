/*
 * Holds one daily and carries it between screens by writing itself to a Parcel as a single Gson
 * JSON string, then parsing that string back. The content field is reached through both getContent
 * and getRZNR/setRZNR. The classes appear both as the bJIds list and the BJId string, and each
 * setter writes only its own field.
 */
package com.albevik.grwothcompass4.zone.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import com.albevik.base.entity.Attachment;

import java.util.List;

public class DailyBean implements Parcelable {
    private String id;
    public List<String> bJIds;
    private String content;
    private String createTime;
    /** The classes as a JSON array string, as the edit form sets them. */
    public String BJId;
    /** 1 public, 2 not. */
    private int sfgk;
    private List<Attachment> FJList;

    public DailyBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<String> getBJIds() {
        return bJIds;
    }

    public void setBJIds(List<String> bJIds) {
        this.bJIds = bJIds;
    }

    public String getContent() {
        return content;
    }

    /** The daily's text (rznr is the form's name for content). */
    public String getRZNR() {
        return content;
    }

    public void setRZNR(String content) {
        this.content = content;
    }

    public void setBJId(String BJId) {
        this.BJId = BJId;
    }

    public int getSfgk() {
        return sfgk;
    }

    public void setSfgk(int sfgk) {
        this.sfgk = sfgk;
    }

    public List<Attachment> getFJList() {
        return FJList;
    }

    public void setFJList(List<Attachment> FJList) {
        this.FJList = FJList;
    }

    public String getCreateTime() {
        return createTime;
    }

    /** Parcels the bean as its JSON form, so every field travels through intents. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Gson writes every instance field, private ones included, so the round trip keeps all of
        // them without listing them; the static CREATOR is not written.
        dest.writeString(new Gson().toJson(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DailyBean> CREATOR = new Creator<DailyBean>() {
        @Override
        public DailyBean createFromParcel(Parcel source) {
            // Expects the one JSON string that writeToParcel wrote. Gson fills fields by name, so
            // createTime comes back even though it has no setter.
            return new Gson().fromJson(source.readString(), DailyBean.class);
        }

        @Override
        public DailyBean[] newArray(int size) {
            return new DailyBean[size];
        }
    };
}
