/*
 * Models one home-screen menu entry that greenDAO caches and Android passes as a Parcel.
 * Persistent fields map to columns, while IsManage, LocalLogo and the child list are @Transient
 * and live only in memory and in Parcels. An entry gets its children either from the server in
 * ChildMenusList or, once loaded, lazily through getRealChildMenusList, which needs the DaoSession
 * that __setDaoSession attaches. Copy makes an editable entry without children or session, and
 * writeToParcel and the Parcel constructor carry the whole subtree, transient fields included, in
 * one fixed order.
 */
package com.albevik.base.entity;

import android.os.Parcel;
import android.os.Parcelable;
import com.albevik.base.greendao.DaoSession;
import com.albevik.base.greendao.MenuEntityDao;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Index;
import org.greenrobot.greendao.annotation.Transient;

/**
 * A menu entry of the home screen; the server sends the tree in childMenusList, the cache stores each entry with the user, user type and section it was loaded for.
 */
@Entity(indexes = {@Index(value = "MenuId, UserId, UserType, Section", unique = true)})
public class MenuEntity implements Parcelable {
    private String Id;
    private String MenuId;
    private String ParentId;
    private String Name;
    private String CodeOREId;
    private String CJ;
    private String Logo;
    private String H5Path;
    private int MenuType;
    private int ModuleType;
    private int ReportModel;
    private int OrderNumber;
    private int QXDJ;
    private int QXDJLX;
    // UserId, UserType and Section, together with MenuId, make up the unique index. The same menu
    // can therefore be cached once for each user, user type and section, and a second insert with
    // all four equal fails.
    private String UserId;
    private int UserType;
    private int Section;
    private boolean Assistant;
    // Transient fields are left out of the table, so an entry read from the database has IsManage
    // false, LocalLogo 0 and ChildMenusList null until code sets them.
    @Transient
    private boolean IsManage;
    @Transient
    private int LocalLogo;
    @Transient
    private List<MenuEntity> ChildMenusList;
    // The session and the DAO are not written to the Parcel, so an entry rebuilt from a Parcel or
    // made by a constructor has no session until __setDaoSession is called.
    private transient DaoSession daoSession;
    private transient MenuEntityDao myDao;

    public MenuEntity() {
    }

    public MenuEntity(String Id, String MenuId, String ParentId, String Name, String CodeOREId, String CJ, String Logo, String H5Path, int MenuType, int ModuleType, int ReportModel, int OrderNumber, int QXDJ, int QXDJLX, String UserId, int UserType, int Section, boolean Assistant) {
        this.Id = Id;
        this.MenuId = MenuId;
        this.ParentId = ParentId;
        this.Name = Name;
        this.CodeOREId = CodeOREId;
        this.CJ = CJ;
        this.Logo = Logo;
        this.H5Path = H5Path;
        this.MenuType = MenuType;
        this.ModuleType = ModuleType;
        this.ReportModel = ReportModel;
        this.OrderNumber = OrderNumber;
        this.QXDJ = QXDJ;
        this.QXDJLX = QXDJLX;
        this.UserId = UserId;
        this.UserType = UserType;
        this.Section = Section;
        this.Assistant = Assistant;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getMenuId() {
        return MenuId;
    }

    public void setMenuId(String MenuId) {
        this.MenuId = MenuId;
    }

    public String getParentId() {
        return ParentId;
    }

    public void setParentId(String ParentId) {
        this.ParentId = ParentId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getCodeOREId() {
        return CodeOREId;
    }

    public void setCodeOREId(String CodeOREId) {
        this.CodeOREId = CodeOREId;
    }

    public String getCJ() {
        return CJ;
    }

    public void setCJ(String CJ) {
        this.CJ = CJ;
    }

    public String getLogo() {
        return Logo;
    }

    public void setLogo(String Logo) {
        this.Logo = Logo;
    }

    public String getH5Path() {
        return H5Path;
    }

    public void setH5Path(String H5Path) {
        this.H5Path = H5Path;
    }

    public int getMenuType() {
        return MenuType;
    }

    public void setMenuType(int MenuType) {
        this.MenuType = MenuType;
    }

    public int getModuleType() {
        return ModuleType;
    }

    public void setModuleType(int ModuleType) {
        this.ModuleType = ModuleType;
    }

    public int getReportModel() {
        return ReportModel;
    }

    public void setReportModel(int ReportModel) {
        this.ReportModel = ReportModel;
    }

    public int getOrderNumber() {
        return OrderNumber;
    }

    public void setOrderNumber(int OrderNumber) {
        this.OrderNumber = OrderNumber;
    }

    public int getQXDJ() {
        return QXDJ;
    }

    public void setQXDJ(int QXDJ) {
        this.QXDJ = QXDJ;
    }

    public int getQXDJLX() {
        return QXDJLX;
    }

    public void setQXDJLX(int QXDJLX) {
        this.QXDJLX = QXDJLX;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public int getUserType() {
        return UserType;
    }

    public void setUserType(int UserType) {
        this.UserType = UserType;
    }

    public int getSection() {
        return Section;
    }

    public void setSection(int Section) {
        this.Section = Section;
    }

    public boolean getAssistant() {
        return Assistant;
    }

    public void setAssistant(boolean Assistant) {
        this.Assistant = Assistant;
    }

    public boolean isManage() {
        return IsManage;
    }

    public void setManage(boolean IsManage) {
        this.IsManage = IsManage;
    }

    public int getLocalLogo() {
        return LocalLogo;
    }

    public void setLocalLogo(int LocalLogo) {
        this.LocalLogo = LocalLogo;
    }

    public List<MenuEntity> getChildMenusList() {
        return ChildMenusList;
    }

    public void setChildMenusList(List<MenuEntity> ChildMenusList) {
        this.ChildMenusList = ChildMenusList;
    }

    public boolean isAssistant() {
        return Assistant;
    }

    /**
     * The child entries: the list the server sent, or else the entries stored with this entry's
     * menuId as their parentId. Throws DaoException on an entry that was never loaded from the
     * database and carries no list.
     */
    public List<MenuEntity> getRealChildMenusList() {
        // A list that is already set, even an empty one, is returned as it is. Only null starts
        // the query, so setChildMenusList(null) makes the next call query again.
        if (ChildMenusList == null) {
            final DaoSession daoSession = this.daoSession;
            // Copying the field into a local before the check keeps one session for the whole
            // call, even if __setDaoSession runs in the meantime.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<MenuEntity> list = new ArrayList<>();
            // The query is keyed on MenuId, UserId and UserType but not on Section, so entries
            // cached for other sections come back too and are dropped here. For example, with
            // Section 2, a child stored under section 1 is skipped.
            for (MenuEntity child : daoSession.getMenuEntityDao()._queryMenuEntity_ChildMenusList(MenuId, UserId, UserType)) {
                if (child.getSection() == Section) {
                    list.add(child);
                }
            }
            // The list is built outside the lock. Inside the lock, only the first thread to finish
            // stores its list; a later thread's list is thrown away, so every caller gets the same
            // instance.
            synchronized (this) {
                if (ChildMenusList == null) {
                    ChildMenusList = list;
                }
            }
        }
        return ChildMenusList;
    }

    /**
     * A copy of this entry without its children, for lists that are edited apart from the menu.
     */
    public MenuEntity Copy() {
        // The copy has neither ChildMenusList nor a session, so calling getRealChildMenusList on
        // it throws DaoException.
        MenuEntity copy = new MenuEntity(Id, MenuId, ParentId, Name, CodeOREId, CJ, Logo, H5Path, MenuType, ModuleType,
                ReportModel, OrderNumber, QXDJ, QXDJLX, UserId, UserType, Section, Assistant);
        // The constructor has no parameters for IsManage and LocalLogo, so they are set after it.
        copy.IsManage = IsManage;
        copy.LocalLogo = LocalLogo;
        return copy;
    }

    // greenDAO's generated DAO passes its session here when it attaches a loaded entity. Passing
    // null detaches the entry, and after that getRealChildMenusList throws unless a list is
    // already set.
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getMenuEntityDao() : null;
    }

    // Used by Android to rebuild entries, and by the Parcel constructor to read the nested child
    // lists.
    public static final Parcelable.Creator<MenuEntity> CREATOR = new Parcelable.Creator<MenuEntity>() {
        @Override
        public MenuEntity createFromParcel(Parcel source) {
            return new MenuEntity(source);
        }

        @Override
        public MenuEntity[] newArray(int size) {
            return new MenuEntity[size];
        }
    };

    // Reads in exactly the order writeToParcel writes. The transient IsManage and LocalLogo travel
    // too, and the children are read recursively through CREATOR, each child reading its own
    // subtree.
    protected MenuEntity(Parcel in) {
        this.Id = in.readString();
        this.MenuId = in.readString();
        this.ParentId = in.readString();
        this.Name = in.readString();
        this.CodeOREId = in.readString();
        this.CJ = in.readString();
        this.Logo = in.readString();
        this.H5Path = in.readString();
        this.MenuType = in.readInt();
        this.ModuleType = in.readInt();
        this.ReportModel = in.readInt();
        this.OrderNumber = in.readInt();
        this.QXDJ = in.readInt();
        this.QXDJLX = in.readInt();
        this.UserId = in.readString();
        this.UserType = in.readInt();
        this.Section = in.readInt();
        this.Assistant = in.readByte() != 0;
        this.IsManage = in.readByte() != 0;
        this.LocalLogo = in.readInt();
        // A list written as null comes back null. An entry with no children in memory therefore
        // still has none after the Parcel, and since it has no session, getRealChildMenusList on
        // it throws DaoException.
        this.ChildMenusList = in.createTypedArrayList(MenuEntity.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Id);
        dest.writeString(MenuId);
        dest.writeString(ParentId);
        dest.writeString(Name);
        dest.writeString(CodeOREId);
        dest.writeString(CJ);
        dest.writeString(Logo);
        dest.writeString(H5Path);
        dest.writeInt(MenuType);
        dest.writeInt(ModuleType);
        dest.writeInt(ReportModel);
        dest.writeInt(OrderNumber);
        dest.writeInt(QXDJ);
        dest.writeInt(QXDJLX);
        dest.writeString(UserId);
        dest.writeInt(UserType);
        dest.writeInt(Section);
        dest.writeByte(Assistant ? (byte) 1 : (byte) 0);
        dest.writeByte(IsManage ? (byte) 1 : (byte) 0);
        dest.writeInt(LocalLogo);
        // Writes the child entries depth-first, each with its own fields and children, so the
        // Parcel grows with every entry below this one.
        dest.writeTypedList(ChildMenusList);
    }
}
