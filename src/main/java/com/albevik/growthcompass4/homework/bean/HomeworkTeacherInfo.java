/*
 * Holds one homework as the teacher's list shows it and makes it Parcelable, so it can be handed
 * to another screen together with its classes and attachments. The Parcel constructor and
 * writeToParcel must walk all eleven fields in one order: six strings, then three ints, then the
 * two typed lists, each list rebuilt through its element type's CREATOR. Gson maps the JSON key
 * KCId onto the lower-case field kCId.
 */
package com.albevik.growthcompass4.homework.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.albevik.base.entity.Attachment;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A homework as its teacher lists it: content ZYNR, course KCMC/KCId, set at CJSJ, due ZYTJJZRQ,
 * its classes BJList and attachments FJList; WCRS of ZRS students have done it.
 */
public class HomeworkTeacherInfo implements Parcelable {
    public String Id;
    public String ZYNR;
    public String KCMC;
    /**
     * Gson reads and writes this field under the key KCId, so the field can be renamed without
     * breaking the JSON, but changing the annotation value would.
     */
    @SerializedName("KCId")
    public String kCId;
    public String CJSJ;
    public String ZYTJJZRQ;
    public int TJNR;
    public int WCRS;
    public int ZRS;
    public List<HomeworkClassInfo> BJList;
    public List<Attachment> FJList;

    public HomeworkTeacherInfo() {
    }

    protected HomeworkTeacherInfo(Parcel in) {
        Id = in.readString();
        ZYNR = in.readString();
        KCMC = in.readString();
        kCId = in.readString();
        CJSJ = in.readString();
        ZYTJJZRQ = in.readString();
        TJNR = in.readInt();
        WCRS = in.readInt();
        ZRS = in.readInt();
        // Each element is rebuilt through HomeworkClassInfo.CREATOR, and a list written as null
        // comes back as null.
        BJList = in.createTypedArrayList(HomeworkClassInfo.CREATOR);
        FJList = in.createTypedArrayList(Attachment.CREATOR);
    }

    public String getId() { return Id; }
    public String getZYNR() { return ZYNR; }
    /**
     * KCMC is exposed under the name getCourseName, while kCId, TJNR, WCRS and ZRS have no getter
     * and are read through the fields.
     */
    public String getCourseName() { return KCMC; }
    public String getCJSJ() { return CJSJ; }
    public String getZYTJJZRQ() { return ZYTJJZRQ; }
    public List<HomeworkClassInfo> getBJList() { return BJList; }
    public List<Attachment> getFjList() { return FJList; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Id);
        dest.writeString(ZYNR);
        dest.writeString(KCMC);
        dest.writeString(kCId);
        dest.writeString(CJSJ);
        dest.writeString(ZYTJJZRQ);
        dest.writeInt(TJNR);
        dest.writeInt(WCRS);
        dest.writeInt(ZRS);
        dest.writeTypedList(BJList);
        dest.writeTypedList(FJList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HomeworkTeacherInfo> CREATOR = new Creator<HomeworkTeacherInfo>() {
        @Override
        public HomeworkTeacherInfo createFromParcel(Parcel in) {
            return new HomeworkTeacherInfo(in);
        }

        @Override
        public HomeworkTeacherInfo[] newArray(int size) {
            return new HomeworkTeacherInfo[size];
        }
    };
}
