/*
 * Holds one cached activity for the report setup as a greenDAO entity with five string columns,
 * plus public module, state, object-type and mode ints and a list of child modules of the same
 * type. It can pass between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must list fields in the same order and with the same types, or every later field is
 * read shifted. Only nine fields go through the parcel, so SFYXZJHD, SFKFHD and ChildModule come
 * back as 0, 0 and null after a round trip.
 */
package com.albevik.base.entity;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;
import org.greenrobot.greendao.annotation.Entity;

/**
 * An activity of the report setup cache: its code or id, name and logo.
 */
@Entity
public class ActiveCacheEntity implements Serializable, Parcelable {
    private String Id;
    private String CodeOrId;
    private String Name;
    private String Logo;
    private String SchoolId;

    public ActiveCacheEntity() {
    }

    /**
     * Sets only the five string columns; the int, boolean and list fields keep their defaults of
     * 0, false and null.
     */
    public ActiveCacheEntity(String Id, String CodeOrId, String Name, String Logo, String SchoolId) {
        this.Id = Id;
        this.CodeOrId = CodeOrId;
        this.Name = Name;
        this.Logo = Logo;
        this.SchoolId = SchoolId;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getCodeOrId() {
        return CodeOrId;
    }

    public void setCodeOrId(String CodeOrId) {
        this.CodeOrId = CodeOrId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getLogo() {
        return Logo;
    }

    public void setLogo(String Logo) {
        this.Logo = Logo;
    }

    public String getSchoolId() {
        return SchoolId;
    }

    public void setSchoolId(String SchoolId) {
        this.SchoolId = SchoolId;
    }

    /**
     * Reads in write order: five strings, ModuleType, Enable as one byte, EobjType, AcitveMode.
     */
    protected ActiveCacheEntity(Parcel in) {
        Id = in.readString();
        CodeOrId = in.readString();
        Name = in.readString();
        Logo = in.readString();
        SchoolId = in.readString();
        ModuleType = in.readInt();
        // Any nonzero byte reads as true; writeToParcel only ever writes 1 or 0.
        Enable = in.readByte() != 0;
        EobjType = in.readInt();
        AcitveMode = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Id);
        dest.writeString(CodeOrId);
        dest.writeString(Name);
        dest.writeString(Logo);
        dest.writeString(SchoolId);
        dest.writeInt(ModuleType);
        dest.writeByte((byte) (Enable ? 1 : 0));
        dest.writeInt(EobjType);
        dest.writeInt(AcitveMode);
    }

    /**
     * Android finds this field by its exact name to rebuild instances; newArray only allocates an
     * empty array of the given size.
     */
    public static final Parcelable.Creator<ActiveCacheEntity> CREATOR = new Parcelable.Creator<ActiveCacheEntity>() {
        @Override
        public ActiveCacheEntity createFromParcel(Parcel source) {
            return new ActiveCacheEntity(source);
        }

        @Override
        public ActiveCacheEntity[] newArray(int size) {
            return new ActiveCacheEntity[size];
        }
    };

    // Read by the report centre's activity filter (module, state, object type and mode of the cached activity).
    public int ModuleType;
    public boolean Enable;
    /**
     * Neither field is parcelled or set by a constructor here, so each is 0 unless assigned
     * directly.
     */
    public int SFYXZJHD;
    public int SFKFHD;
    public int EobjType;
    public int AcitveMode;

    public int getModuleType() {
        return ModuleType;
    }

    public boolean isEnable() {
        return Enable;
    }

    public int getEobjType() {
        return EobjType;
    }

    public int getAcitveMode() {
        return AcitveMode;
    }

    /** The module's sub-modules (sent by the server; not parcelled). */
    private java.util.List<ActiveCacheEntity> ChildModule;

    /**
     * Returns the stored list itself, null until set; changes made through it change this entity.
     */
    public java.util.List<ActiveCacheEntity> getChildModule() {
        return ChildModule;
    }

    public void setChildModule(java.util.List<ActiveCacheEntity> childModule) {
        ChildModule = childModule;
    }
}
