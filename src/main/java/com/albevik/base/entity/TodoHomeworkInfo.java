/*
 * Describes one homework item, possibly tied to a student, that is read from JSON through Gson and
 * passed between Android components as a Parcelable. Gson fills most fields from short uppercase
 * JSON keys, including a list of Attachment objects, while studentId is matched by its own field
 * name. Its only piece of logic, isOneWeekDelayed, works from the deadline string held in
 * zytjjzrq. writeToParcel, readFromParcel and the Parcel constructor share one fixed field order.
 */
package com.albevik.base.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.banzhi.lib.utils.TimeUtils;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.util.DateUtils;

public class TodoHomeworkInfo implements Parcelable {

    @SerializedName("ZYId")
    private String zYId;

    @SerializedName("KCId")
    private String kCId;

    @SerializedName("BZSJ")
    private String bzsj;

    @SerializedName("ZYNR")
    private String zynr;

    @SerializedName("FJBS")
    private String fjbs;

    @SerializedName("KCMC")
    private String kcmc;

    /**
     * Deadline string that isOneWeekDelayed parses with DateUtils.parseDateTime.
     */
    @SerializedName("ZYTJJZRQ")
    private String zytjjzrq;

    @SerializedName("ZYWCQK")
    private int zywcqk;

    @SerializedName("TJNR")
    private int tjnr;

    @SerializedName("ZYSHQK")
    private String zyshqk;

    @SerializedName("SHBZ")
    private String shbz;

    @SerializedName("DJ")
    private String dj;

    @SerializedName("TotalCount")
    private int totalCount;

    /**
     * May be null; it is carried through the parcel as a typed list of Attachment.
     */
    @SerializedName("FjList")
    private List<Attachment> fjList;

    private String studentId;

    public TodoHomeworkInfo() {
    }

    public static TodoHomeworkInfo objectFromData(String str) {
        return new Gson().fromJson(str, TodoHomeworkInfo.class);
    }

    public String getBzsj() {
        return bzsj;
    }

    public String getDj() {
        return dj;
    }

    public List<Attachment> getFjList() {
        return fjList;
    }

    public String getFjbs() {
        return fjbs;
    }

    public String getKCId() {
        return kCId;
    }

    public String getKcmc() {
        return kcmc;
    }

    public String getShbz() {
        return shbz;
    }

    public String getStudentId() {
        return studentId;
    }

    public int getTjnr() {
        return tjnr;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public String getZYId() {
        return zYId;
    }

    public String getZynr() {
        return zynr;
    }

    public String getZyshqk() {
        return zyshqk;
    }

    public String getZytjjzrq() {
        return zytjjzrq;
    }

    public int getZywcqk() {
        return zywcqk;
    }

    /**
     * 截止日期后是否已过一周
     */
    public boolean isOneWeekDelayed() {
        // A deadline that DateUtils.parseDateTime turns into null counts as not delayed.
        Date date = DateUtils.parseDateTime(zytjjzrq);
        if (date == null) {
            return false;
        }
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        // Moves the deadline seven calendar days forward; Calendar carries over month ends, so 28
        // January becomes 4 February.
        instance.add(Calendar.DATE, 7);

        // Returns true when TimeUtils.compareTime, comparing the current time with the shifted
        // deadline, gives zero or a positive result.
        return TimeUtils.compareTime(new Date(), instance.getTime()) > -1;
    }

    /**
     * Reads in the same order as writeToParcel and repeats the Parcel constructor, so both must
     * change together.
     */
    public void readFromParcel(Parcel source) {
        this.zYId = source.readString();
        this.kCId = source.readString();
        this.bzsj = source.readString();
        this.zynr = source.readString();
        this.fjbs = source.readString();
        this.kcmc = source.readString();
        this.zytjjzrq = source.readString();
        this.zywcqk = source.readInt();
        this.tjnr = source.readInt();
        this.zyshqk = source.readString();
        this.shbz = source.readString();
        this.dj = source.readString();
        this.totalCount = source.readInt();
        // Rebuilds the attachments through Attachment.CREATOR; a list that was written as null
        // comes back as null.
        this.fjList = source.createTypedArrayList(Attachment.CREATOR);
        this.studentId = source.readString();
    }

    public void setBzsj(String bzsj) {
        this.bzsj = bzsj;
    }

    public void setDj(String dj) {
        this.dj = dj;
    }

    public void setFjList(List<Attachment> fjList) {
        this.fjList = fjList;
    }

    public void setFjbs(String fjbs) {
        this.fjbs = fjbs;
    }

    public void setKCId(String kCId) {
        this.kCId = kCId;
    }

    public void setKcmc(String kcmc) {
        this.kcmc = kcmc;
    }

    public void setShbz(String shbz) {
        this.shbz = shbz;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setTjnr(int tjnr) {
        this.tjnr = tjnr;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setZYId(String zYId) {
        this.zYId = zYId;
    }

    public void setZynr(String zynr) {
        this.zynr = zynr;
    }

    public void setZyshqk(String zyshqk) {
        this.zyshqk = zyshqk;
    }

    public void setZytjjzrq(String zytjjzrq) {
        this.zytjjzrq = zytjjzrq;
    }

    public void setZywcqk(int zywcqk) {
        this.zywcqk = zywcqk;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.zYId);
        dest.writeString(this.kCId);
        dest.writeString(this.bzsj);
        dest.writeString(this.zynr);
        dest.writeString(this.fjbs);
        dest.writeString(this.kcmc);
        dest.writeString(this.zytjjzrq);
        dest.writeInt(this.zywcqk);
        dest.writeInt(this.tjnr);
        dest.writeString(this.zyshqk);
        dest.writeString(this.shbz);
        dest.writeString(this.dj);
        dest.writeInt(this.totalCount);
        // writeTypedList records a null list as a marker, so createTypedArrayList on the reading
        // side returns null rather than an empty list.
        dest.writeTypedList(this.fjList);
        dest.writeString(this.studentId);
    }

    public TodoHomeworkInfo(Parcel in) {
        this.zYId = in.readString();
        this.kCId = in.readString();
        this.bzsj = in.readString();
        this.zynr = in.readString();
        this.fjbs = in.readString();
        this.kcmc = in.readString();
        this.zytjjzrq = in.readString();
        this.zywcqk = in.readInt();
        this.tjnr = in.readInt();
        this.zyshqk = in.readString();
        this.shbz = in.readString();
        this.dj = in.readString();
        this.totalCount = in.readInt();
        this.fjList = in.createTypedArrayList(Attachment.CREATOR);
        this.studentId = in.readString();
    }

    public static final Parcelable.Creator<TodoHomeworkInfo> CREATOR = new Parcelable.Creator<TodoHomeworkInfo>() {
        @Override
        public TodoHomeworkInfo createFromParcel(Parcel source) {
            return new TodoHomeworkInfo(source);
        }

        @Override
        public TodoHomeworkInfo[] newArray(int size) {
            return new TodoHomeworkInfo[size];
        }
    };

    /**
     * Takes every field except fjList, which stays null until setFjList or Gson parsing fills it.
     */
    public TodoHomeworkInfo(String zYId, String kCId, String bzsj, String zynr, String fjbs, String kcmc, String zytjjzrq, int zywcqk, int tjnr, String zyshqk, String shbz, String dj, int totalCount, String studentId) {
        this.zYId = zYId;
        this.kCId = kCId;
        this.bzsj = bzsj;
        this.zynr = zynr;
        this.fjbs = fjbs;
        this.kcmc = kcmc;
        this.zytjjzrq = zytjjzrq;
        this.zywcqk = zywcqk;
        this.tjnr = tjnr;
        this.zyshqk = zyshqk;
        this.shbz = shbz;
        this.dj = dj;
        this.totalCount = totalCount;
        this.studentId = studentId;
    }
}
