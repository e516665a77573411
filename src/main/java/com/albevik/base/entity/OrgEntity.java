/*
 * Represents one organization node in a tree, linked to its parent by ParentId and holding a
 * lazily loaded list of child nodes. It works as a greenDAO entity: __setDaoSession attaches it,
 * and only then can getChidOrgList query the children or delete, refresh and update act on the
 * database; a detached instance throws DaoException. getChildListNoDb reads the cached list
 * without querying, and getChildCloneList returns copies of the children. The same object is also
 * Parcelable, with children written recursively, and Serializable with the DAO references left
 * transient. It can also serve as a popup or picker item, which shows its Name.
 */
package com.albevik.base.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.albevik.base.greendao.DaoSession;
import com.albevik.base.greendao.OrgEntityDao;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import picker.PickerViewData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;

import app.util.EvalutionIndexInfoMapper;

import markers.IdField;
import markers.NameField;

public class OrgEntity implements Parcelable, Serializable, PopupData, Parcelable.Creator<OrgEntity>, PickerViewData {
    /**
     * Fixed so that instances serialized with Java serialization stay readable after changes to
     * the class; daoSession and myDao are transient and come back null.
     */
    private static final long serialVersionUID = 6787149590518367069L;

    /**
     * Used by createTypedArrayList when reading children, so every nested node is rebuilt through
     * the Parcel constructor.
     */
    public static final Parcelable.Creator<OrgEntity> CREATOR = new Parcelable.Creator<OrgEntity>() {
        @Override
        public OrgEntity createFromParcel(Parcel source) {
            return new OrgEntity(source);
        }

        @Override
        public OrgEntity[] newArray(int size) {
            return new OrgEntity[size];
        }
    };

    /**
     * 主键id
     */
    @IdField
    private String Id;
    public String schoolId;

    /**
     * 机构名称
     */
    @NameField
    private String Name;
    /**
     * 父级id
     */
    private String ParentId;
    /**
     * 别名
     */
    private String Alias;
    /**
     * 年级id
     */
    private String RXN;

    /**
     * 年级序号：1、2、3、4、5、6
     */
    private int GradeNumber;

    /**
     * 层级
     * 1:学校
     * 2:年级
     * 3:班级
     */
    private int Hierarchy;
    /**
     * 排序字段
     */
    private int Number;
    /**
     * 区域
     */
    @SerializedName(value = "SSXQ")
    private String areaId;

    /**
     * 机构状态：是否启用
     */
    @SerializedName(value = "SYZT")
    private int isEnable;

    /**
     * 机构状态：是否删除
     */
    @SerializedName(value = "SFSC")
    private int isDelete;

    /**
     * 学段(0默认，1小学，2初中,3小学_初中)
     * 默认学校层级
     */
    @SerializedName(value = "SSXDLX")
    private int section;


    /**
     * Named values for section; nothing in this class checks the field against them.
     */
    public static final int SECTION_NONE = 0;
    public static final int SECTION_PRIMARY = 1;
    public static final int SECTION_MIDDLE = 2;
    public static final int SECTION_BOTH = 3;


    @Retention(RetentionPolicy.SOURCE)
    public @interface Section {
    }


    //班主任id
    private String BZRID;

    /**
     * null means "not loaded yet": getChidOrgList queries only while this is null, so an empty
     * list and a null list behave differently.
     */
    private List<OrgEntity> ChidOrgList;


    /**
     * Gson leaves the transient daoSession and myDao null, so the result is detached until
     * __setDaoSession is called.
     */
    public static OrgEntity objectFromData(String str) {

        return new Gson().fromJson(str, OrgEntity.class);
    }

    @Override
    public String toString() {
        // Includes the child list, which prints each child's toString in turn, but leaves out RXN,
        // isEnable, isDelete, section and BZRID.
        return "OrgEntity{" +
                "Id='" + Id + '\'' +
                ", schoolId='" + schoolId + '\'' +
                ", Name='" + Name + '\'' +
                ", ParentId='" + ParentId + '\'' +
                ", Alias='" + Alias + '\'' +
                ", GradeNumber=" + GradeNumber +
                ", Hierarchy=" + Hierarchy +
                ", Number=" + Number +
                ", areaId='" + areaId + '\'' +
                ", ChidOrgList=" + ChidOrgList +
                '}';
    }

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient OrgEntityDao myDao;

    /**
     * Leaves every field at its default; the instance is detached, with no children loaded.
     */
    public OrgEntity() {
    }


    public int getSection() {
        return section;
    }

    public void setSection(int section) {
        this.section = section;
    }


    @Override
    public String getItemText() {
        return Name;
    }

    @Override
    public String getPickerViewText() {
        return Name;
    }

    @Override
    public String getItemId() {
        return Id;
    }

    /**
     * 是否启用，默认启用
     *
     * @return true启用 false禁用
     */
    public boolean isEnable() {
        // Enabled unless isDelete is 1 or isEnable is 2. With the defaults 0 and 0 it gives true,
        // and isEnable 2 gives false whatever isDelete holds. Any other values, such as 1 and 0,
        // count as enabled. The single & evaluates both sides, but for booleans the result matches
        // &&.
        return isDelete != 1 & isEnable != 2;
    }

    public int getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(int isEnable) {
        this.isEnable = isEnable;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public String getName() {
        return Name;
    }

    public int getHierarchy() {
        return Hierarchy;
    }

    public void setHierarchy(int hierarchy) {
        Hierarchy = hierarchy;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getRXN() {
        return RXN;
    }

    public void setRXN(String RXN) {
        this.RXN = RXN;
    }

    public String getId() {
        return this.Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getParentId() {
        return this.ParentId;
    }

    public void setParentId(String ParentId) {
        this.ParentId = ParentId;
    }

    public String getAlias() {
        return this.Alias;
    }

    public void setAlias(String Alias) {
        this.Alias = Alias;
    }

    public int getGradeNumber() {
        return this.GradeNumber;
    }

    public void setGradeNumber(int GradeNumber) {
        this.GradeNumber = GradeNumber;
    }


    public int getNumber() {
        return this.Number;
    }

    public void setNumber(int Number) {
        this.Number = Number;
    }

    public String getAreaId() {
        return this.areaId;
    }

    public void setAreaId(String SSXQ) {
        this.areaId = SSXQ;
    }

    public String getBZRID() {
        return this.BZRID;
    }

    public void setBZRID(String BZRID) {
        this.BZRID = BZRID;
    }


    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }


    /**
     * To-many relationship, resolved on first access (and after reset).
     */
    public List<OrgEntity> getChidOrgList() {
        // A first check without the lock avoids locking once the list is cached. A detached
        // instance with no cached list throws here.
        if (ChidOrgList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            OrgEntityDao targetDao = daoSession.getOrgEntityDao();
            // Queries children by this node's Id outside the lock, so two threads may both run the
            // query.
            List<OrgEntity> ChidOrgListNew = targetDao._queryOrgEntity_ChidOrgList(Id);
            // Re-checks inside the lock so the first assigned result wins and a later thread's
            // query result is discarded. The lock is the same monitor that resetChidOrgList uses.
            synchronized (this) {
                if (ChidOrgList == null) {
                    ChidOrgList = ChidOrgListNew;
                }
            }
        }
        return ChidOrgList;
    }

    public List<OrgEntity> getChildCloneList() {
        List<OrgEntity> list = new ArrayList<>();
        List<OrgEntity> chidOrgList;
        // Any exception, including DaoException from a detached instance, is printed and turned
        // into an empty list rather than passed on.
        try {
            chidOrgList = getChidOrgList();
        } catch (Exception ex) {
            ex.printStackTrace();
            return list;
        }
        if (chidOrgList == null) return list;
        // Iterates the field, which is the same list getChidOrgList just returned; each element is
        // passed to EvalutionIndexInfoMapper.copy.
        for (OrgEntity orgEntity : this.ChidOrgList) {
            OrgEntity copy = EvalutionIndexInfoMapper.copy(orgEntity);
            // Giving each copy a non-null child list means a later getChidOrgList on the copy
            // returns that list instead of querying or throwing.
            if (copy.ChidOrgList == null) {
                copy.ChidOrgList = new ArrayList<>();
            }
            list.add(copy);
        }
        return list;
    }

    public List<OrgEntity> getChildListNoDb() {
        // Returns the cached field without touching the database; it is null if the children were
        // never loaded or set.
        return ChidOrgList;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetChidOrgList() {
        // The next getChidOrgList call will query again, and will throw if the instance is
        // detached.
        ChidOrgList = null;
    }

    public void setChidOrgList(List<OrgEntity> ChidOrgList) {
        // A non-null list set here is returned as-is by getChidOrgList, with no query.
        this.ChidOrgList = ChidOrgList;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is non-null only after __setDaoSession received a non-null session. Instances
        // built by a constructor, Gson, a Parcel or Java deserialization throw here until
        // attached.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        // Same attachment rule as delete: only a myDao from __setDaoSession avoids the exception.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        // Same attachment rule as delete: only a myDao from __setDaoSession avoids the exception.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the instance: myDao becomes null as well.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getOrgEntityDao() : null;
    }

    @Override
    public OrgEntity createFromParcel(Parcel source) {
        return new OrgEntity(source);
    }

    @Override
    public OrgEntity[] newArray(int size) {
        return new OrgEntity[size];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Defers to Object.clone; when that succeeds, the copy is shallow and shares the child
        // list and DAO references with this object.
        return super.clone();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the wire format shared with readFromParcel and the Parcel
        // constructor. BZRID is not written, so it comes back null.
        dest.writeString(this.Id);
        dest.writeString(this.schoolId);
        dest.writeString(this.Name);
        dest.writeString(this.ParentId);
        dest.writeString(this.Alias);
        dest.writeString(this.RXN);
        dest.writeInt(this.GradeNumber);
        dest.writeInt(this.Hierarchy);
        dest.writeInt(this.Number);
        dest.writeString(this.areaId);
        dest.writeInt(this.isEnable);
        dest.writeInt(this.isDelete);
        dest.writeInt(this.section);
        // Writes only the cached field, without the lazy query; each child goes out through its
        // own writeToParcel, so the whole loaded subtree is written. A null list is read back as
        // null.
        dest.writeTypedList(this.ChidOrgList);
    }

    public void readFromParcel(Parcel source) {
        // Mirrors the Parcel constructor field by field; both must change together with
        // writeToParcel.
        this.Id = source.readString();
        this.schoolId = source.readString();
        this.Name = source.readString();
        this.ParentId = source.readString();
        this.Alias = source.readString();
        this.RXN = source.readString();
        this.GradeNumber = source.readInt();
        this.Hierarchy = source.readInt();
        this.Number = source.readInt();
        this.areaId = source.readString();
        this.isEnable = source.readInt();
        this.isDelete = source.readInt();
        this.section = source.readInt();
        this.ChidOrgList = source.createTypedArrayList(OrgEntity.CREATOR);
    }

    public OrgEntity(String Id, String schoolId, String Name, String ParentId, String Alias, String RXN,
                     int GradeNumber, int Hierarchy, int Number, String areaId, int isEnable, int isDelete, int section,
                     String BZRID) {
        // Sets every persisted field but not the child list, so it stays null and the first
        // attached getChidOrgList call loads it.
        this.Id = Id;
        this.schoolId = schoolId;
        this.Name = Name;
        this.ParentId = ParentId;
        this.Alias = Alias;
        this.RXN = RXN;
        this.GradeNumber = GradeNumber;
        this.Hierarchy = Hierarchy;
        this.Number = Number;
        this.areaId = areaId;
        this.isEnable = isEnable;
        this.isDelete = isDelete;
        this.section = section;
        this.BZRID = BZRID;
    }

    public OrgEntity(Parcel in) {
        // Reads in writeToParcel's order, ending with the child list, which recursively rebuilds
        // nested nodes through CREATOR.
        this.Id = in.readString();
        this.schoolId = in.readString();
        this.Name = in.readString();
        this.ParentId = in.readString();
        this.Alias = in.readString();
        this.RXN = in.readString();
        this.GradeNumber = in.readInt();
        this.Hierarchy = in.readInt();
        this.Number = in.readInt();
        this.areaId = in.readString();
        this.isEnable = in.readInt();
        this.isDelete = in.readInt();
        this.section = in.readInt();
        this.ChidOrgList = in.createTypedArrayList(OrgEntity.CREATOR);
    }

}
