/*
 * Holds one finished record of a plan, and parcels it through Gson: writeToParcel writes the whole
 * object as a single JSON string, and CREATOR reads that string back into a new instance. Both
 * sides must stay in step, and a field added to the class travels with no change here.
 */
package com.albevik.growthcompass4.plan.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.albevik.base.entity.Attachment;
import com.google.gson.Gson;

import java.util.List;

/** A finished record of a plan: who (xsId), what (wcnr tags, ms remark, fjList attachments), when (wcrq), praised by (jsId). Parcelled as its JSON. */
public class PlanRecordBean implements Parcelable {
    public String id;
    public String FJBS;
    public String xsId;
    public String zp;
    public String wcnr;
    public String wcrq;
    public String ms;
    public String jsId;
    public String teacherName;
    public List<Attachment> fjList;
    /**
     * studentName is private but still goes into the parcel, because Gson also writes private
     * fields. Outside that round trip it is read and written through its getter and setter.
     */
    private String studentName;

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags are ignored. The JSON string is the parcel's only entry, so createFromParcel
        // must read exactly one string.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<PlanRecordBean> CREATOR = new Creator<PlanRecordBean>() {
        @Override
        public PlanRecordBean createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), PlanRecordBean.class);
        }

        @Override
        public PlanRecordBean[] newArray(int size) {
            return new PlanRecordBean[size];
        }
    };
}
