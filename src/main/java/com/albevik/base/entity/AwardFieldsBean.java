/*
 * One form field of an award category, holding the field code and field name and passed between
 * Android components as a Parcelable. The getters are named getZdbm and getZdmc, while the fields
 * keep their upper-case names.
 */
package com.albevik.base.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A form field an award category shows when an award is added: its code (ZDBM, e.g. "WH", "ZBDW", "BZ") and name.
 */
public class AwardFieldsBean implements Parcelable {
    private String ZDBM;
    private String ZDMC;

    public AwardFieldsBean() {
    }

    /**
     * Reads the code, then the name, in the order writeToParcel writes them; both are strings, so
     * a swapped order would not fail but would silently exchange the values.
     */
    protected AwardFieldsBean(Parcel in) {
        ZDBM = in.readString();
        ZDMC = in.readString();
    }

    public String getZdbm() {
        return ZDBM;
    }

    public void setZdbm(String ZDBM) {
        this.ZDBM = ZDBM;
    }

    public String getZdmc() {
        return ZDMC;
    }

    public void setZdmc(String ZDMC) {
        this.ZDMC = ZDMC;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ZDBM);
        dest.writeString(ZDMC);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AwardFieldsBean> CREATOR = new Creator<AwardFieldsBean>() {
        @Override
        public AwardFieldsBean createFromParcel(Parcel in) {
            return new AwardFieldsBean(in);
        }

        @Override
        public AwardFieldsBean[] newArray(int size) {
            return new AwardFieldsBean[size];
        }
    };
}
