/*
 * Holds one index record (four string ids, two ints, four double score values and a list of child
 * entries) and carries it between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor form a pair: the constructor reads the values back in exactly the order they were
 * written, eleven in all, so adding, removing or reordering a field means changing both together.
 * CREATOR is what the platform calls to rebuild an instance, and it passes the Parcel straight to
 * that constructor.
 */
package com.albevik.base.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ElectiveIndexBean implements Parcelable {
    private String id;
    private String parentIndexId;
    private String parentIndexName;
    private String dimensionId;
    private int cj;
    private int evaluationMethod;
    private double score;
    private double fullScore;
    private double defaultScore;
    private double intervalScore;
    private List<ElectiveChildIndexBean> childIndexList;

    /**
     * Leaves every string and childIndexList null and every number 0 until the setters are called.
     */
    public ElectiveIndexBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentIndexId() {
        return parentIndexId;
    }

    public void setParentIndexId(String parentIndexId) {
        this.parentIndexId = parentIndexId;
    }

    public String getParentIndexName() {
        return parentIndexName;
    }

    public void setParentIndexName(String parentIndexName) {
        this.parentIndexName = parentIndexName;
    }

    public String getDimensionId() {
        return dimensionId;
    }

    public void setDimensionId(String dimensionId) {
        this.dimensionId = dimensionId;
    }

    public int getCj() {
        return cj;
    }

    public void setCj(int cj) {
        this.cj = cj;
    }

    public int getEvaluationMethod() {
        return evaluationMethod;
    }

    public void setEvaluationMethod(int evaluationMethod) {
        this.evaluationMethod = evaluationMethod;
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

    public double getDefaultScore() {
        return defaultScore;
    }

    public void setDefaultScore(double defaultScore) {
        this.defaultScore = defaultScore;
    }

    public double getIntervalScore() {
        return intervalScore;
    }

    public void setIntervalScore(double intervalScore) {
        this.intervalScore = intervalScore;
    }

    public List<ElectiveChildIndexBean> getChildIndexList() {
        return childIndexList;
    }

    public void setChildIndexList(List<ElectiveChildIndexBean> childIndexList) {
        this.childIndexList = childIndexList;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to flag.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(parentIndexId);
        dest.writeString(parentIndexName);
        dest.writeString(dimensionId);
        dest.writeInt(cj);
        dest.writeInt(evaluationMethod);
        dest.writeDouble(score);
        dest.writeDouble(fullScore);
        dest.writeDouble(defaultScore);
        dest.writeDouble(intervalScore);
        // The child list is written with its length first; a null list is written as a marker that
        // createTypedArrayList turns back into null, so null comes back as null rather than as an
        // empty list.
        dest.writeTypedList(childIndexList);
    }

    protected ElectiveIndexBean(Parcel in) {
        id = in.readString();
        parentIndexId = in.readString();
        parentIndexName = in.readString();
        dimensionId = in.readString();
        cj = in.readInt();
        evaluationMethod = in.readInt();
        score = in.readDouble();
        fullScore = in.readDouble();
        defaultScore = in.readDouble();
        intervalScore = in.readDouble();
        // Depends on ElectiveChildIndexBean.CREATOR, so the child type must itself be Parcelable;
        // that creator rebuilds each child in list order.
        childIndexList = in.createTypedArrayList(ElectiveChildIndexBean.CREATOR);
    }

    public static final Creator<ElectiveIndexBean> CREATOR = new Creator<ElectiveIndexBean>() {
        @Override
        public ElectiveIndexBean createFromParcel(Parcel source) {
            return new ElectiveIndexBean(source);
        }

        @Override
        public ElectiveIndexBean[] newArray(int size) {
            // The array is sized for the platform to fill; its slots start null.
            return new ElectiveIndexBean[size];
        }
    };
}
