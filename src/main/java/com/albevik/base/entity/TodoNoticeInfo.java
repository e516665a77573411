/*
 * Holds one notice record that Gson fills from the JSON keys named in the @SerializedName
 * annotations, and that Android can pass between components as a Parcelable. objectFromData builds
 * an instance from a JSON string. The Parcel constructor, readFromParcel and writeToParcel move
 * all seventeen fields in one fixed order, and CREATOR hands the Parcel constructor to the
 * framework. isInTime derives a yes/no answer from the two time strings fssj and cjsj.
 */
package com.albevik.base.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.banzhi.lib.utils.TimeUtils;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import app.util.DateUtils;

public class TodoNoticeInfo implements Parcelable {

    /**
     * Each annotation gives the exact JSON key that Gson reads and writes for the field below it.
     * Renaming the Java field changes nothing on the wire, but changing a key string stops that
     * value from being parsed.
     */
    @SerializedName("Id")
    private String id;
    @SerializedName("BZ")
    private String bz;
    @SerializedName("CJR")
    private String cjr;
    @SerializedName("CJSJ")
    private String cjsj;
    @SerializedName("SSXQ")
    private String ssxq;
    @SerializedName("SSXX")
    private String ssxx;
    @SerializedName("BT")
    private String bt;
    @SerializedName("NR")
    private String nr;
    /**
     * When the key is missing from the JSON, the int field stays 0, so a value of 0 cannot be told
     * apart from an absent value.
     */
    @SerializedName("JSDXLX")
    private int jsdxlx;
    @SerializedName("XXFL")
    private int xxfl;
    @SerializedName("SFCG")
    private int sfcg;
    @SerializedName("FSLX")
    private int fslx;
    @SerializedName("FSSJ")
    private String fssj;
    @SerializedName("SFSC")
    private int sfsc;
    @SerializedName("FJBS")
    private String fjbs;
    @SerializedName("ReadStatus")
    private int readStatus;

    //个人ID
    private String studentId;

    /**
     * Gson can instantiate the class through this no-argument constructor. studentId has no
     * annotation, so Gson maps it to a JSON key spelled exactly studentId.
     */
    public TodoNoticeInfo() {
    }

    /**
     * Builds a new Gson on every call. JSON whose values do not match a field's type makes
     * fromJson throw a runtime exception instead of returning a partial object.
     */
    public static TodoNoticeInfo objectFromData(String str) {

        return new Gson().fromJson(str, TodoNoticeInfo.class);
    }

    public String getBt() {
        return bt;
    }

    public String getBz() {
        return bz;
    }

    public String getCjr() {
        return cjr;
    }

    public String getCjsj() {
        return cjsj;
    }

    public String getFjbs() {
        return fjbs;
    }

    public int getFslx() {
        return fslx;
    }

    public String getFssj() {
        return fssj;
    }

    public String getId() {
        return id;
    }

    public int getJsdxlx() {
        return jsdxlx;
    }

    public String getNr() {
        return nr;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public int getSfcg() {
        return sfcg;
    }

    public int getSfsc() {
        return sfsc;
    }

    public String getSsxq() {
        return ssxq;
    }

    public String getSsxx() {
        return ssxx;
    }

    public String getStudentId() {
        return studentId;
    }

    public int getXxfl() {
        return xxfl;
    }

    //是否在时间之内
    public boolean isInTime() {
        // The fssj check runs first, and cjsj is compared only if that check passes. The result is
        // true only when compareTime on fssj gives 0 or more and compareTime on cjsj gives 0 or
        // less, both parsed with DateUtils.dateTimeFormat. For example, results of 1 and -1 give
        // true, while 1 and 1 give false.
        if (TimeUtils.compareTime(fssj, DateUtils.dateTimeFormat) > -1) {
            if (TimeUtils.compareTime(cjsj,DateUtils.dateTimeFormat) < 1) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Refills an existing instance. It reads in exactly the order writeToParcel writes, mixing
     * readString and readInt, so inserting or moving a field in one of the three parcel methods
     * without the others shifts every later value.
     */
    public void readFromParcel(Parcel source) {
        id = source.readString();
        bz = source.readString();
        cjr = source.readString();
        cjsj = source.readString();
        ssxq = source.readString();
        ssxx = source.readString();
        bt = source.readString();
        nr = source.readString();
        jsdxlx = source.readInt();
        xxfl = source.readInt();
        sfcg = source.readInt();
        fslx = source.readInt();
        fssj = source.readString();
        sfsc = source.readInt();
        fjbs = source.readString();
        readStatus = source.readInt();
        studentId = source.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    public void setBt(String bt) {
        this.bt = bt;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public void setCjr(String cjr) {
        this.cjr = cjr;
    }

    public void setCjsj(String cjsj) {
        this.cjsj = cjsj;
    }

    public void setFjbs(String fjbs) {
        this.fjbs = fjbs;
    }

    public void setFslx(int fslx) {
        this.fslx = fslx;
    }

    public void setFssj(String fssj) {
        this.fssj = fssj;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJsdxlx(int jsdxlx) {
        this.jsdxlx = jsdxlx;
    }

    public void setNr(String nr) {
        this.nr = nr;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public void setSfcg(int sfcg) {
        this.sfcg = sfcg;
    }

    public void setSfsc(int sfsc) {
        this.sfsc = sfsc;
    }

    public void setSsxq(String ssxq) {
        this.ssxq = ssxq;
    }

    public void setSsxx(String ssxx) {
        this.ssxx = ssxx;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setXxfl(int xxfl) {
        this.xxfl = xxfl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(bz);
        dest.writeString(cjr);
        dest.writeString(cjsj);
        dest.writeString(ssxq);
        dest.writeString(ssxx);
        dest.writeString(bt);
        dest.writeString(nr);
        dest.writeInt(jsdxlx);
        dest.writeInt(xxfl);
        dest.writeInt(sfcg);
        dest.writeInt(fslx);
        dest.writeString(fssj);
        dest.writeInt(sfsc);
        dest.writeString(fjbs);
        dest.writeInt(readStatus);
        dest.writeString(studentId);
    }

    /**
     * Uses the same read sequence as readFromParcel, and both must stay in step with
     * writeToParcel.
     */
    public TodoNoticeInfo(Parcel source) {
        id = source.readString();
        bz = source.readString();
        cjr = source.readString();
        cjsj = source.readString();
        ssxq = source.readString();
        ssxx = source.readString();
        bt = source.readString();
        nr = source.readString();
        jsdxlx = source.readInt();
        xxfl = source.readInt();
        sfcg = source.readInt();
        fslx = source.readInt();
        fssj = source.readString();
        sfsc = source.readInt();
        fjbs = source.readString();
        readStatus = source.readInt();
        studentId = source.readString();
    }

    /**
     * Assigns every field in the same order as the parcel layout. Many neighbouring parameters
     * share the type String or int, so a swapped argument compiles without error.
     */
    public TodoNoticeInfo(String id, String bz, String cjr, String cjsj, String ssxq, String ssxx, String bt, String nr, int jsdxlx, int xxfl, int sfcg, int fslx, String fssj, int sfsc, String fjbs, int readStatus, String studentId) {
        this.id = id;
        this.bz = bz;
        this.cjr = cjr;
        this.cjsj = cjsj;
        this.ssxq = ssxq;
        this.ssxx = ssxx;
        this.bt = bt;
        this.nr = nr;
        this.jsdxlx = jsdxlx;
        this.xxfl = xxfl;
        this.sfcg = sfcg;
        this.fslx = fslx;
        this.fssj = fssj;
        this.sfsc = sfsc;
        this.fjbs = fjbs;
        this.readStatus = readStatus;
        this.studentId = studentId;
    }


    /**
     * Android looks up this public static field by name when unmarshalling. createFromParcel
     * delegates to the Parcel constructor, and newArray returns a null-filled array of the
     * requested size.
     */
    public static final Creator<TodoNoticeInfo> CREATOR = new Creator<TodoNoticeInfo>() {
        @Override
        public TodoNoticeInfo createFromParcel(Parcel source) {
            return new TodoNoticeInfo(source);
        }

        @Override
        public TodoNoticeInfo[] newArray(int size) {
            return new TodoNoticeInfo[size];
        }
    };
}
