/*
 * Maps MenuEntity objects to an eighteen-column SQLite table with no primary key, and answers the
 * child-menu lookup for MenuEntity's ChildMenusList relation. String columns are nullable TEXT;
 * the int and boolean fields are INTEGER NOT NULL, with the boolean stored as 1 or 0. bindValues
 * writes fields to parameters 1 to 18, and readEntity reads them from cursor columns offset to
 * offset + 17, both in Properties ordinal order. A unique index over MENU_ID, USER_ID, USER_TYPE
 * and SECTION allows one row per such combination. The child query is built once, shared by all
 * callers, and run through a per-thread copy with each call's parent, user and user type.
 */
package com.albevik.base.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.albevik.base.entity.MenuEntity;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MENU_ENTITY".
 */
public class MenuEntityDao extends AbstractDao<MenuEntity, Void> {

    public static final String TABLENAME = "MENU_ENTITY";

    /**
     * Properties of entity MenuEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 17 equal the column order in createTable, so bind parameter n+1 and cursor
         * column offset+n both belong to the property with ordinal n.
         */
        public final static Property Id = new Property(0, String.class, "Id", false, "ID");
        public final static Property MenuId = new Property(1, String.class, "MenuId", false, "MENU_ID");
        public final static Property ParentId = new Property(2, String.class, "ParentId", false, "PARENT_ID");
        public final static Property Name = new Property(3, String.class, "Name", false, "NAME");
        public final static Property CodeOREId = new Property(4, String.class, "CodeOREId", false, "CODE_OREID");
        public final static Property CJ = new Property(5, String.class, "CJ", false, "CJ");
        public final static Property Logo = new Property(6, String.class, "Logo", false, "LOGO");
        public final static Property H5Path = new Property(7, String.class, "H5Path", false, "H5_PATH");
        /**
         * Primitive int and boolean properties map to NOT NULL columns and are bound on every
         * write, while String properties may be NULL.
         */
        public final static Property MenuType = new Property(8, int.class, "MenuType", false, "MENU_TYPE");
        public final static Property ModuleType = new Property(9, int.class, "ModuleType", false, "MODULE_TYPE");
        public final static Property ReportModel = new Property(10, int.class, "ReportModel", false, "REPORT_MODEL");
        public final static Property OrderNumber = new Property(11, int.class, "OrderNumber", false, "ORDER_NUMBER");
        public final static Property QXDJ = new Property(12, int.class, "QXDJ", false, "QXDJ");
        public final static Property QXDJLX = new Property(13, int.class, "QXDJLX", false, "QXDJLX");
        public final static Property UserId = new Property(14, String.class, "UserId", false, "USER_ID");
        public final static Property UserType = new Property(15, int.class, "UserType", false, "USER_TYPE");
        public final static Property Section = new Property(16, int.class, "Section", false, "SECTION");
        public final static Property Assistant = new Property(17, boolean.class, "Assistant", false, "ASSISTANT");
    }

    public MenuEntityDao(DaoConfig config) {
        super(config);
    }

    public MenuEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // This prefix is applied to both the table statement and the index statement.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The unique index makes a second row with the same MENU_ID, USER_ID, USER_TYPE and
        // SECTION fail to insert, for example two rows for menu M under user U with type 1 and
        // section 2. Rows with a NULL MENU_ID or USER_ID are not held to it, since SQLite treats
        // NULLs as distinct.
        db.execSQL("CREATE TABLE " + constraint + "\"MENU_ENTITY\" (" + //
                "\"ID\" TEXT ," + // 0: Id
                "\"MENU_ID\" TEXT ," + // 1: MenuId
                "\"PARENT_ID\" TEXT ," + // 2: ParentId
                "\"NAME\" TEXT ," + // 3: Name
                "\"CODE_OREID\" TEXT ," + // 4: CodeOREId
                "\"CJ\" TEXT ," + // 5: CJ
                "\"LOGO\" TEXT ," + // 6: Logo
                "\"H5_PATH\" TEXT ," + // 7: H5Path
                "\"MENU_TYPE\" INTEGER NOT NULL ," + // 8: MenuType
                "\"MODULE_TYPE\" INTEGER NOT NULL ," + // 9: ModuleType
                "\"REPORT_MODEL\" INTEGER NOT NULL ," + // 10: ReportModel
                "\"ORDER_NUMBER\" INTEGER NOT NULL ," + // 11: OrderNumber
                "\"QXDJ\" INTEGER NOT NULL ," + // 12: QXDJ
                "\"QXDJLX\" INTEGER NOT NULL ," + // 13: QXDJLX
                "\"USER_ID\" TEXT ," + // 14: UserId
                "\"USER_TYPE\" INTEGER NOT NULL ," + // 15: UserType
                "\"SECTION\" INTEGER NOT NULL ," + // 16: Section
                "\"ASSISTANT\" INTEGER NOT NULL);"); // 17: Assistant
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_MENU_ENTITY_MENU_ID_USER_ID_USER_TYPE_SECTION ON \"MENU_ENTITY\"" +
                " (\"MENU_ID\" ASC,\"USER_ID\" ASC,\"USER_TYPE\" ASC,\"SECTION\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MENU_ENTITY\"";
        // SQLite drops the table's unique index along with the table.
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, MenuEntity entity) {
        // Clearing first makes every skipped null string go in as NULL, instead of a value left
        // over from an earlier entity.
        stmt.clearBindings();

        String Id = entity.getId();
        if (Id != null) {
            stmt.bindString(1, Id);
        }

        String MenuId = entity.getMenuId();
        if (MenuId != null) {
            stmt.bindString(2, MenuId);
        }

        String ParentId = entity.getParentId();
        if (ParentId != null) {
            stmt.bindString(3, ParentId);
        }

        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(4, Name);
        }

        String CodeOREId = entity.getCodeOREId();
        if (CodeOREId != null) {
            stmt.bindString(5, CodeOREId);
        }

        String CJ = entity.getCJ();
        if (CJ != null) {
            stmt.bindString(6, CJ);
        }

        String Logo = entity.getLogo();
        if (Logo != null) {
            stmt.bindString(7, Logo);
        }

        String H5Path = entity.getH5Path();
        if (H5Path != null) {
            stmt.bindString(8, H5Path);
        }
        // Parameters 9 to 14 take the NOT NULL ints directly, and each int widens to long without
        // loss.
        stmt.bindLong(9, entity.getMenuType());
        stmt.bindLong(10, entity.getModuleType());
        stmt.bindLong(11, entity.getReportModel());
        stmt.bindLong(12, entity.getOrderNumber());
        stmt.bindLong(13, entity.getQXDJ());
        stmt.bindLong(14, entity.getQXDJLX());

        String UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindString(15, UserId);
        }
        stmt.bindLong(16, entity.getUserType());
        stmt.bindLong(17, entity.getSection());
        // The boolean becomes 1 or 0; readEntity turns any non-zero value back into true.
        stmt.bindLong(18, entity.getAssistant() ? 1L: 0L);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, MenuEntity entity) {
        // Must bind the same parameters in the same order as the DatabaseStatement variant above;
        // change both together when a column is added.
        stmt.clearBindings();

        String Id = entity.getId();
        if (Id != null) {
            stmt.bindString(1, Id);
        }

        String MenuId = entity.getMenuId();
        if (MenuId != null) {
            stmt.bindString(2, MenuId);
        }

        String ParentId = entity.getParentId();
        if (ParentId != null) {
            stmt.bindString(3, ParentId);
        }

        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(4, Name);
        }

        String CodeOREId = entity.getCodeOREId();
        if (CodeOREId != null) {
            stmt.bindString(5, CodeOREId);
        }

        String CJ = entity.getCJ();
        if (CJ != null) {
            stmt.bindString(6, CJ);
        }

        String Logo = entity.getLogo();
        if (Logo != null) {
            stmt.bindString(7, Logo);
        }

        String H5Path = entity.getH5Path();
        if (H5Path != null) {
            stmt.bindString(8, H5Path);
        }
        stmt.bindLong(9, entity.getMenuType());
        stmt.bindLong(10, entity.getModuleType());
        stmt.bindLong(11, entity.getReportModel());
        stmt.bindLong(12, entity.getOrderNumber());
        stmt.bindLong(13, entity.getQXDJ());
        stmt.bindLong(14, entity.getQXDJLX());

        String UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindString(15, UserId);
        }
        stmt.bindLong(16, entity.getUserType());
        stmt.bindLong(17, entity.getSection());
        stmt.bindLong(18, entity.getAssistant() ? 1L: 0L);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // With no key column, null is the only key this DAO can return.
        return null;
    }    

    @Override
    public MenuEntity readEntity(Cursor cursor, int offset) {
        // For example, with offset 0 a row whose PARENT_ID is NULL gives a null ParentId, and a
        // row with ASSISTANT 1 gives true. The NOT NULL int columns are read with getInt and no
        // null check.
        MenuEntity entity = new MenuEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // MenuId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ParentId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // CodeOREId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // CJ
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Logo
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // H5Path
            cursor.getInt(offset + 8), // MenuType
            cursor.getInt(offset + 9), // ModuleType
            cursor.getInt(offset + 10), // ReportModel
            cursor.getInt(offset + 11), // OrderNumber
            cursor.getInt(offset + 12), // QXDJ
            cursor.getInt(offset + 13), // QXDJLX
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // UserId
            cursor.getInt(offset + 15), // UserType
            cursor.getInt(offset + 16), // Section
            cursor.getShort(offset + 17) != 0 // Assistant
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MenuEntity entity, int offset) {
        // Overwrites every field of the given entity from the row, setting string fields to null
        // where their column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMenuId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setParentId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCodeOREId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCJ(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLogo(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setH5Path(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMenuType(cursor.getInt(offset + 8));
        entity.setModuleType(cursor.getInt(offset + 9));
        entity.setReportModel(cursor.getInt(offset + 10));
        entity.setOrderNumber(cursor.getInt(offset + 11));
        entity.setQXDJ(cursor.getInt(offset + 12));
        entity.setQXDJLX(cursor.getInt(offset + 13));
        entity.setUserId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setUserType(cursor.getInt(offset + 15));
        entity.setSection(cursor.getInt(offset + 16));
        entity.setAssistant(cursor.getShort(offset + 17) != 0);
     }

    @Override
    public final Void updateKeyAfterInsert(MenuEntity entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(MenuEntity entity) {
        return null;
    }

    @Override
    public boolean hasKey(MenuEntity entity) {
        // Unsupported or missing PK type
        return false;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Built on first use and then reused; this DAO's monitor guards its creation.
     */
    private org.greenrobot.greendao.query.Query<MenuEntity> menuEntity_ChildMenusListQuery;

    /** Internal query to resolve the "ChildMenusList" to-many relationship of MenuEntity. */
    public List<MenuEntity> _queryMenuEntity_ChildMenusList(String ParentId, String UserId, int UserType) {
        // Synchronizing on this ensures that two threads arriving together build the query only
        // once.
        synchronized (this) {
            if (menuEntity_ChildMenusListQuery == null) {
                org.greenrobot.greendao.query.QueryBuilder<MenuEntity> queryBuilder = queryBuilder();
                // The null values are placeholders. Each where clause becomes a bound parameter,
                // numbered 0, 1 and 2 in the order added, and setParameter fills these in on each
                // call.
                queryBuilder.where(Properties.ParentId.eq(null));
                queryBuilder.where(Properties.UserId.eq(null));
                queryBuilder.where(Properties.UserType.eq(null));
                menuEntity_ChildMenusListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives a query instance for the calling thread, so the parameters set
        // here do not disturb another thread running the same shared query.
        org.greenrobot.greendao.query.Query<MenuEntity> query = menuEntity_ChildMenusListQuery.forCurrentThread();
        // For example, ParentId "P1", UserId "U1" and UserType 2 return the rows with PARENT_ID
        // P1, USER_ID U1 and USER_TYPE 2.
        query.setParameter(0, ParentId);
        query.setParameter(1, UserId);
        query.setParameter(2, UserType);
        // list runs the query and loads all matching rows into a new list.
        return query.list();
    }

}
