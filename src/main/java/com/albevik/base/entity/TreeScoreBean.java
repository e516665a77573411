package com.albevik.base.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class TreeScoreBean implements Parcelable {
    private String systemId;
    private String systemName;
    private String logoPath;
    private String levelRemark;
    private String jfJsom;
    private double score;
    private IndexBean bean;
    private int growthSystemType;

    public TreeScoreBean() {
    }

    public String getSystemId() {
        return systemId;
    }

    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }

    public String getSystemName() {
        return systemName;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    public String getLogoPath() {
        return logoPath;
    }

    public void setLogoPath(String logoPath) {
        this.logoPath = logoPath;
    }

    public String getLevelRemark() {
        return levelRemark;
    }

    public void setLevelRemark(String levelRemark) {
        this.levelRemark = levelRemark;
    }

    public String getJfJsom() {
        return jfJsom;
    }

    public void setJfJsom(String jfJsom) {
        this.jfJsom = jfJsom;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public int getGrowthSystemType() {
        return growthSystemType;
    }

    public void setGrowthSystemType(int growthSystemType) {
        this.growthSystemType = growthSystemType;
    }

    public IndexBean getBean() {
        return bean;
    }

    public void setBean(IndexBean bean) {
        this.bean = bean;
    }

    /** The indexes given in the system: how many times each was given. */
    public static class IndexBean {
        private java.util.List<com.albevik.growthcompass4.quarerix.bean.IndexCountBean> list;

        public java.util.List<com.albevik.growthcompass4.quarerix.bean.IndexCountBean> getList() {
            return list;
        }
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

    public static final Creator<TreeScoreBean> CREATOR = new Creator<TreeScoreBean>() {
        @Override
        public TreeScoreBean createFromParcel(Parcel source) {
            return new Gson().fromJson(source.readString(), TreeScoreBean.class);
        }

        @Override
        public TreeScoreBean[] newArray(int size) {
            return new TreeScoreBean[size];
        }
    };
}
