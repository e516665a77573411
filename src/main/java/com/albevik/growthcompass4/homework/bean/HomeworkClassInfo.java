/*
 * Describes one class and lets it move three ways: as a Parcelable between Android components, as
 * a PopupData entry with BJMC as its text and BJId as its id, and as a picker item through
 * getPickerViewText. Equality and hashing both use only BJId, so two instances with the same id
 * but different names count as one in sets and list lookups.
 */
package com.albevik.growthcompass4.homework.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.albevik.base.entity.PopupData;

import java.util.Objects;

/**
 * A class a homework is set for (BJId, BJMC its name); equal by BJId.
 */
public class HomeworkClassInfo implements Parcelable, PopupData {
    public String BJId;
    public String BJMC;

    public HomeworkClassInfo() {
    }

    /**
     * Reads BJId and then BJMC, the same order writeToParcel writes them; changing one order
     * without the other swaps the two fields.
     */
    protected HomeworkClassInfo(Parcel in) {
        BJId = in.readString();
        BJMC = in.readString();
    }

    public String getBJId() { return BJId; }
    public void setBJId(String BJId) { this.BJId = BJId; }
    public String getBJMC() { return BJMC; }
    public void setBJMC(String BJMC) { this.BJMC = BJMC; }

    public String getPickerViewText() {
        return BJMC;
    }

    @Override
    public String getItemText() {
        return BJMC;
    }

    @Override
    public String getItemId() {
        return BJId;
    }

    @Override
    public boolean equals(Object o) {
        // Two instances whose BJId are both null also compare equal, as Objects.equals treats null
        // against null as equal.
        return o instanceof HomeworkClassInfo && Objects.equals(BJId, ((HomeworkClassInfo) o).BJId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(BJId);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(BJId);
        dest.writeString(BJMC);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by name to rebuild instances, and HomeworkTeacherInfo passes
     * it to createTypedArrayList to rebuild its BJList.
     */
    public static final Creator<HomeworkClassInfo> CREATOR = new Creator<HomeworkClassInfo>() {
        @Override
        public HomeworkClassInfo createFromParcel(Parcel in) {
            return new HomeworkClassInfo(in);
        }

        @Override
        public HomeworkClassInfo[] newArray(int size) {
            return new HomeworkClassInfo[size];
        }
    };
}
