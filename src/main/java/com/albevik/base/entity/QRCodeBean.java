/*
 * Models a scanned QR code payload. Gson builds it from a JSON string through objectFromData, and
 * Android's Parcelable support carries it between components, writing and reading its eight fields
 * in one fixed order. codeType is an int named by the CODE_ constants.
 */
package com.albevik.base.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class QRCodeBean implements Parcelable {
    /**
     * Named values for codeType. Gson skips static fields, so these are never read from or written
     * to JSON.
     */
    public static final int CODE_NONE = 0;
    public static final int CODE_STUDNET = 1;
    public static final int CODE_LOGIN = 2;
    public static final int CODE_EVALUATE = 3;
    public static final int CODE_ELECTIVE = 4;
    public static final int CODE_SECOND_TO_LAST = 5;

    /**
     * Kept only in source, so nothing checks codeType at run time; any int from JSON or a parcel
     * is stored as is.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface QRType{}


    /**
     * Gson writes this under "code" and also accepts "T" or "CodeType" when reading; if the key is
     * missing it stays 0, which equals CODE_NONE.
     */
    @QRType
    @SerializedName(value = "code",alternate = {"T", "CodeType"})
    public int codeType;
    public String Id;
    public String KCId;
    public String Key;
    /**
     * Read and written under the JSON key "V"; the other string fields use their own names as
     * keys.
     */
    @SerializedName(value="V")
    public String value;
    public String Field;
    public String CId;
    public String GId;



    /**
     * Gives null for null or empty input and throws Gson's JsonSyntaxException for malformed JSON;
     * unknown keys are ignored.
     */
    public static QRCodeBean objectFromData(String str) {

        return new Gson().fromJson(str, QRCodeBean.class);
    }

    public String getCId() {
        return CId;
    }

    @QRType
    public int getCodeType() {
        return codeType;
    }

    public String getField() {
        return Field;
    }

    public String getGId() {
        return GId;
    }

    public String getId() {
        return Id;
    }

    public String getKCId() {
        return KCId;
    }

    public String getKey() {
        return Key;
    }

    public String getValue() {
        return value;
    }

    public void setCId(String CId) {
        this.CId = CId;
    }

    public void setField(String Field) {
        this.Field = Field;
    }

    public void setGId(String GId) {
        this.GId = GId;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public void setKCId(String KCId) {
        this.KCId = KCId;
    }

    public void setKey(String Key) {
        this.Key = Key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setCodeType(@QRType int codeType) {
        this.codeType = codeType;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is Id, KCId, codeType, Key, Field, value, CId, GId; the Parcel constructor
        // must read in exactly this order.
        dest.writeString(this.Id);
        dest.writeString(this.KCId);
        dest.writeInt(this.codeType);
        dest.writeString(this.Key);
        dest.writeString(this.Field);
        dest.writeString(this.value);
        dest.writeString(this.CId);
        dest.writeString(this.GId);
    }

    public QRCodeBean() {
    }

    /**
     * Mirrors writeToParcel read by read; an int read where a string was written shifts every
     * later field.
     */
    public QRCodeBean(Parcel in) {
        this.Id = in.readString();
        this.KCId = in.readString();
        this.codeType = in.readInt();
        this.Key = in.readString();
        this.Field = in.readString();
        this.value = in.readString();
        this.CId = in.readString();
        this.GId = in.readString();
    }

    /**
     * Android uses this static field to rebuild instances from a parcel and to size arrays for
     * parcelled lists.
     */
    public static final Parcelable.Creator<QRCodeBean> CREATOR = new Parcelable.Creator<QRCodeBean>() {
        @Override
        public QRCodeBean createFromParcel(Parcel source) {
            return new QRCodeBean(source);
        }

        @Override
        public QRCodeBean[] newArray(int size) {
            return new QRCodeBean[size];
        }
    };
}
