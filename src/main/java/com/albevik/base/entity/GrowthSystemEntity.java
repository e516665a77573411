/*
 * Keeps one growth system as a greenDAO row and lets it travel between Android components as a
 * Parcel or through Java serialization. Scalar fields map straight to columns, while the group
 * list and the level list are each turned into one String column by their converters. The Parcel
 * path reuses those same converters: writeToParcel turns each list into the String the database
 * would hold, and the Parcel constructor parses it back. So the Parcel and the table share one
 * list format, and reads and writes follow one fixed field order.
 */
package com.albevik.base.entity;

import android.os.Parcel;
import android.os.Parcelable;
import com.albevik.base.entity.converter.GrowthSystemGroupListConverter;
import com.albevik.base.entity.converter.GrowthSystemInfoListConverter;
import java.io.Serializable;
import java.util.List;
import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;

/**
 * A growth system (star system) of a school with its levels and groups.
 */
@Entity
public class GrowthSystemEntity implements Serializable, Parcelable {
    private String Id;
    private String Name;
    private String Logo;
    /**
     * PXH, QSF and QSFLX are public, so they can be changed without the setters; the constructor
     * and the Parcel still carry them.
     */
    public int PXH;
    public int QSF;
    public int QSFLX;
    private int AdvanceCount;
    private String AdvanceImage;
    private String BasiceImage;
    private int GrowthSystemType;
    private String SchoolId;
    /**
     * Because columnType is String, greenDAO stores the whole list of groups as one text value
     * made by GrowthSystemGroupListConverter, and the groups cannot be queried column by column. A
     * change to that converter's format affects both the rows already stored and the Parcels.
     */
    @Convert(converter = GrowthSystemGroupListConverter.class, columnType = String.class)
    private List<GrowthSystemGroup> Group;
    /**
     * The levels use the same scheme through GrowthSystemInfoListConverter.
     */
    @Convert(converter = GrowthSystemInfoListConverter.class, columnType = String.class)
    private List<GrowthSystemInfo> LevelList;

    public GrowthSystemEntity() {
    }

    /**
     * Full constructor in column order; it assigns both lists by reference rather than copying
     * them.
     */
    public GrowthSystemEntity(String Id, String Name, String Logo, int PXH, int QSF, int QSFLX, int AdvanceCount, String AdvanceImage, String BasiceImage, int GrowthSystemType, String SchoolId, List<GrowthSystemGroup> Group, List<GrowthSystemInfo> LevelList) {
        this.Id = Id;
        this.Name = Name;
        this.Logo = Logo;
        this.PXH = PXH;
        this.QSF = QSF;
        this.QSFLX = QSFLX;
        this.AdvanceCount = AdvanceCount;
        this.AdvanceImage = AdvanceImage;
        this.BasiceImage = BasiceImage;
        this.GrowthSystemType = GrowthSystemType;
        this.SchoolId = SchoolId;
        this.Group = Group;
        this.LevelList = LevelList;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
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

    public int getPXH() {
        return PXH;
    }

    public void setPXH(int PXH) {
        this.PXH = PXH;
    }

    public int getQSF() {
        return QSF;
    }

    public void setQSF(int QSF) {
        this.QSF = QSF;
    }

    public int getQSFLX() {
        return QSFLX;
    }

    public void setQSFLX(int QSFLX) {
        this.QSFLX = QSFLX;
    }

    public int getAdvanceCount() {
        return AdvanceCount;
    }

    public void setAdvanceCount(int AdvanceCount) {
        this.AdvanceCount = AdvanceCount;
    }

    public String getAdvanceImage() {
        return AdvanceImage;
    }

    public void setAdvanceImage(String AdvanceImage) {
        this.AdvanceImage = AdvanceImage;
    }

    public String getBasiceImage() {
        return BasiceImage;
    }

    public void setBasiceImage(String BasiceImage) {
        this.BasiceImage = BasiceImage;
    }

    public int getGrowthSystemType() {
        return GrowthSystemType;
    }

    public void setGrowthSystemType(int GrowthSystemType) {
        this.GrowthSystemType = GrowthSystemType;
    }

    public String getSchoolId() {
        return SchoolId;
    }

    public void setSchoolId(String SchoolId) {
        this.SchoolId = SchoolId;
    }

    public List<GrowthSystemGroup> getGroup() {
        return Group;
    }

    public void setGroup(List<GrowthSystemGroup> Group) {
        this.Group = Group;
    }

    public List<GrowthSystemInfo> getLevelList() {
        return LevelList;
    }

    public void setLevelList(List<GrowthSystemInfo> LevelList) {
        this.LevelList = LevelList;
    }

    /**
     * Fields come back in the order writeToParcel wrote them. The two lists come last, each read
     * as one string and parsed by a new converter instance, so their content is whatever that
     * converter makes of the string that was written.
     */
    protected GrowthSystemEntity(Parcel in) {
        Id = in.readString();
        Name = in.readString();
        Logo = in.readString();
        PXH = in.readInt();
        QSF = in.readInt();
        QSFLX = in.readInt();
        AdvanceCount = in.readInt();
        AdvanceImage = in.readString();
        BasiceImage = in.readString();
        GrowthSystemType = in.readInt();
        SchoolId = in.readString();
        Group = new GrowthSystemGroupListConverter().convertToEntityProperty(in.readString());
        LevelList = new GrowthSystemInfoListConverter().convertToEntityProperty(in.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Id);
        dest.writeString(Name);
        dest.writeString(Logo);
        dest.writeInt(PXH);
        dest.writeInt(QSF);
        dest.writeInt(QSFLX);
        dest.writeInt(AdvanceCount);
        dest.writeString(AdvanceImage);
        dest.writeString(BasiceImage);
        dest.writeInt(GrowthSystemType);
        dest.writeString(SchoolId);
        // Each list goes into the Parcel as one String made by the database converter, the same
        // value the column holds; the Parcel constructor reads the two strings back in this order.
        dest.writeString(new GrowthSystemGroupListConverter().convertToDatabaseValue(Group));
        dest.writeString(new GrowthSystemInfoListConverter().convertToDatabaseValue(LevelList));
    }

    /**
     * Lets Android rebuild a growth system from a Parcel, for example one passed as an Intent
     * extra; newArray only allocates an array.
     */
    public static final Parcelable.Creator<GrowthSystemEntity> CREATOR = new Parcelable.Creator<GrowthSystemEntity>() {
        @Override
        public GrowthSystemEntity createFromParcel(Parcel source) {
            return new GrowthSystemEntity(source);
        }

        @Override
        public GrowthSystemEntity[] newArray(int size) {
            return new GrowthSystemEntity[size];
        }
    };
}
