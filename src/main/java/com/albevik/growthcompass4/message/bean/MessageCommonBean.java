/*
 * Holds a message's list data and carries it between screens as a Parcelable. The Parcel
 * constructor and writeToParcel move the twelve fields in one fixed order: eight strings, then
 * three ints, then the boolean as a single byte. A new field must be written and read at the same
 * position in both. HDId and GLId are public as well as having accessors; all the other fields are
 * private behind getters and setters.
 */
package com.albevik.growthcompass4.message.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** Passed to the detail screen as a Parcelable ("info" extra). */
public class MessageCommonBean implements Parcelable {
    private String id;
    public String HDId;
    public String GLId;
    private String activeName;
    private String cjr;
    private String cjsj;
    private String hdnr;
    private String logo;
    private int cjrlx;
    private int dxlx;
    private int pjl;
    /**
     * The getter is isInteractive() and the setter is setInteractive, the usual JavaBean pairing
     * for a boolean, so tools that derive names from the accessors see this property as
     * interactive.
     */
    private boolean isInteractive;

    /**
     * No-argument constructor, so an instance can be created empty and then filled with the
     * setters.
     */
    public MessageCommonBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHDId() {
        return HDId;
    }

    public void setHDId(String HDId) {
        this.HDId = HDId;
    }

    public String getGLId() {
        return GLId;
    }

    public void setGLId(String GLId) {
        this.GLId = GLId;
    }

    public String getActiveName() {
        return activeName;
    }

    public void setActiveName(String activeName) {
        this.activeName = activeName;
    }

    public String getCjr() {
        return cjr;
    }

    public void setCjr(String cjr) {
        this.cjr = cjr;
    }

    public String getCjsj() {
        return cjsj;
    }

    public void setCjsj(String cjsj) {
        this.cjsj = cjsj;
    }

    public String getHdnr() {
        return hdnr;
    }

    public void setHdnr(String hdnr) {
        this.hdnr = hdnr;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getCjrlx() {
        return cjrlx;
    }

    public void setCjrlx(int cjrlx) {
        this.cjrlx = cjrlx;
    }

    public int getDxlx() {
        return dxlx;
    }

    public void setDxlx(int dxlx) {
        this.dxlx = dxlx;
    }

    public int getPjl() {
        return pjl;
    }

    public void setPjl(int pjl) {
        this.pjl = pjl;
    }

    public boolean isInteractive() {
        return isInteractive;
    }

    public void setInteractive(boolean isInteractive) {
        this.isInteractive = isInteractive;
    }

    /**
     * Reads in exactly the order writeToParcel writes; reading an int where a string was written
     * would shift every field after it.
     */
    protected MessageCommonBean(Parcel in) {
        id = in.readString();
        HDId = in.readString();
        GLId = in.readString();
        activeName = in.readString();
        cjr = in.readString();
        cjsj = in.readString();
        hdnr = in.readString();
        logo = in.readString();
        cjrlx = in.readInt();
        dxlx = in.readInt();
        pjl = in.readInt();
        isInteractive = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(HDId);
        dest.writeString(GLId);
        dest.writeString(activeName);
        dest.writeString(cjr);
        dest.writeString(cjsj);
        dest.writeString(hdnr);
        dest.writeString(logo);
        dest.writeInt(cjrlx);
        dest.writeInt(dxlx);
        dest.writeInt(pjl);
        // The flag travels as one byte, 1 for true and 0 for false, and the constructor reads back
        // any nonzero byte as true.
        dest.writeByte((byte) (isInteractive ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses createFromParcel to rebuild an instance from the "info" extra and newArray to
     * allocate arrays of them.
     */
    public static final Creator<MessageCommonBean> CREATOR = new Creator<MessageCommonBean>() {
        @Override
        public MessageCommonBean createFromParcel(Parcel source) {
            return new MessageCommonBean(source);
        }

        @Override
        public MessageCommonBean[] newArray(int size) {
            return new MessageCommonBean[size];
        }
    };
}
