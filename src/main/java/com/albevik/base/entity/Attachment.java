/*
 * A file attached to a record, passed between Android components as a Parcelable and also usable
 * through Java serialization. FJLJ and SSLX are public fields as well as having accessors.
 */
package com.albevik.base.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A file attached to a record: FJLJ is its path, SSLX the type of what it belongs to.
 */
public class Attachment implements Parcelable, Serializable {
    private String Id;
    public String FJLJ;
    public int SSLX;
    private String Description;

    public Attachment() {
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getFJLJ() {
        return FJLJ;
    }

    public void setFJLJ(String FJLJ) {
        this.FJLJ = FJLJ;
    }

    public int getSSLX() {
        return SSLX;
    }

    public void setSSLX(int SSLX) {
        this.SSLX = SSLX;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    /**
     * Reads Id, FJLJ, SSLX and Description in the order writeToParcel writes them; a new field
     * must go at the same position in both.
     */
    protected Attachment(Parcel in) {
        Id = in.readString();
        FJLJ = in.readString();
        SSLX = in.readInt();
        Description = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Id);
        dest.writeString(FJLJ);
        dest.writeInt(SSLX);
        dest.writeString(Description);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks this field up by name to rebuild an Attachment from a parcel.
     */
    public static final Parcelable.Creator<Attachment> CREATOR = new Parcelable.Creator<Attachment>() {
        @Override
        public Attachment createFromParcel(Parcel source) {
            return new Attachment(source);
        }

        @Override
        public Attachment[] newArray(int size) {
            return new Attachment[size];
        }
    };
}
