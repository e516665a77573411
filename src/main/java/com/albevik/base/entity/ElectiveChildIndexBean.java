/*
 * An evaluation index (its dimensionality, a logo, three int codes and a score against a full
 * score) that can be passed between Android components as a Parcelable. writeToParcel and the
 * protected Parcel constructor must handle the ten fields in the same order and with the same
 * types, since a Parcel is read back by position. CREATOR is what Android calls to rebuild one
 * instance or an array of them.
 */
package com.albevik.base.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ElectiveChildIndexBean implements Parcelable {
    private String indexId;
    private String indexName;
    private String dimensionalityId;
    private String dimensionalityName;
    private String logo;
    private int indexType;
    private int evaluationMethod;
    private int markType;
    private double score;
    private double fullScore;

    public ElectiveChildIndexBean() {
    }

    public String getIndexId() {
        return indexId;
    }

    public void setIndexId(String indexId) {
        this.indexId = indexId;
    }

    public String getIndexName() {
        return indexName;
    }

    public void setIndexName(String indexName) {
        this.indexName = indexName;
    }

    public String getDimensionalityId() {
        return dimensionalityId;
    }

    public void setDimensionalityId(String dimensionalityId) {
        this.dimensionalityId = dimensionalityId;
    }

    public String getDimensionalityName() {
        return dimensionalityName;
    }

    public void setDimensionalityName(String dimensionalityName) {
        this.dimensionalityName = dimensionalityName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getIndexType() {
        return indexType;
    }

    public void setIndexType(int indexType) {
        this.indexType = indexType;
    }

    public int getEvaluationMethod() {
        return evaluationMethod;
    }

    public void setEvaluationMethod(int evaluationMethod) {
        this.evaluationMethod = evaluationMethod;
    }

    public int getMarkType() {
        return markType;
    }

    public void setMarkType(int markType) {
        this.markType = markType;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public double getFullScore() {
        return fullScore;
    }

    public void setFullScore(double fullScore) {
        this.fullScore = fullScore;
    }

    /**
     * 0 means the parcel holds no file descriptors or other special contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes five strings, then three ints, then two doubles; a new field must be added here and
     * in the Parcel constructor at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(indexId);
        dest.writeString(indexName);
        dest.writeString(dimensionalityId);
        dest.writeString(dimensionalityName);
        dest.writeString(logo);
        dest.writeInt(indexType);
        dest.writeInt(evaluationMethod);
        dest.writeInt(markType);
        dest.writeDouble(score);
        dest.writeDouble(fullScore);
    }

    /**
     * Reads in exactly the write order; swapping score and fullScore here would silently exchange
     * the two values, since both are doubles and the parcel does not label them.
     */
    protected ElectiveChildIndexBean(Parcel in) {
        indexId = in.readString();
        indexName = in.readString();
        dimensionalityId = in.readString();
        dimensionalityName = in.readString();
        logo = in.readString();
        indexType = in.readInt();
        evaluationMethod = in.readInt();
        markType = in.readInt();
        score = in.readDouble();
        fullScore = in.readDouble();
    }

    /**
     * Android looks this field up by the name CREATOR, so it must stay public, static and final
     * under that name.
     */
    public static final Creator<ElectiveChildIndexBean> CREATOR = new Creator<ElectiveChildIndexBean>() {
        @Override
        public ElectiveChildIndexBean createFromParcel(Parcel source) {
            return new ElectiveChildIndexBean(source);
        }

        @Override
        public ElectiveChildIndexBean[] newArray(int size) {
            // Returns size empty slots, e.g. size 3 gives three null entries, which the caller
            // fills.
            return new ElectiveChildIndexBean[size];
        }
    };
}
