/*
 * Maps UsedMenuEntity objects to rows of the five-column USED_MENU_ENTITY table for greenDAO's
 * AbstractDao. bindValues fills insert and update statement parameters from an entity, and
 * readEntity builds or refreshes an entity from a cursor row. The Property ordinals, the column
 * order in createTable, the bind indices (ordinal plus one) and the cursor offsets all follow one
 * order, so a column that is added or moved must change in all four places. The table has no key
 * column, so the key type is Void.
 */
package com.albevik.base.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.albevik.base.entity.UsedMenuEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USED_MENU_ENTITY".
 */
public class UsedMenuEntityDao extends AbstractDao<UsedMenuEntity, Void> {

    /**
     * Must equal the table name written out literally in createTable and dropTable, because those
     * methods do not read this constant.
     */
    public static final String TABLENAME = "USED_MENU_ENTITY";

    /**
     * Properties of entity UsedMenuEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is both the cursor offset used by readEntity and, plus one, bind index 1 in
         * bindValues. The false argument marks this as a non-key property even though its column
         * is UNIQUE.
         */
        public final static Property UserIdAndMenuId = new Property(0, String.class, "UserIdAndMenuId", false, "USER_ID_AND_MENU_ID");
        public final static Property UserId = new Property(1, String.class, "UserId", false, "USER_ID");
        public final static Property MenuId = new Property(2, String.class, "MenuId", false, "MENU_ID");
        public final static Property SchoolId = new Property(3, String.class, "SchoolId", false, "SCHOOL_ID");
        /**
         * This is a primitive int, so its column is INTEGER NOT NULL and it is read with getInt
         * and no null check.
         */
        public final static Property OrderNum = new Property(4, int.class, "OrderNum", false, "ORDER_NUM");
    }

    public UsedMenuEntityDao(DaoConfig config) {
        super(config);
    }

    public UsedMenuEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts CREATE TABLE IF NOT EXISTS "USED_MENU_ENTITY"
        // and does nothing to an existing table. With false, an existing table makes execSQL fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // SQLite treats NULLs as distinct under UNIQUE, so many rows may have a NULL
        // USER_ID_AND_MENU_ID, but a plain insert of a repeated non-null value fails.
        db.execSQL("CREATE TABLE " + constraint + "\"USED_MENU_ENTITY\" (" + //
                "\"USER_ID_AND_MENU_ID\" TEXT UNIQUE ," + // 0: UserIdAndMenuId
                "\"USER_ID\" TEXT ," + // 1: UserId
                "\"MENU_ID\" TEXT ," + // 2: MenuId
                "\"SCHOOL_ID\" TEXT ," + // 3: SchoolId
                "\"ORDER_NUM\" INTEGER NOT NULL);"); // 4: OrderNum
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USED_MENU_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, UsedMenuEntity entity) {
        // Clearing first resets every parameter to NULL. A field skipped below because it is null
        // is then stored as NULL instead of keeping the previous entity's value on a reused
        // statement.
        stmt.clearBindings();

        String UserIdAndMenuId = entity.getUserIdAndMenuId();
        if (UserIdAndMenuId != null) {
            stmt.bindString(1, UserIdAndMenuId);
        }

        String UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindString(2, UserId);
        }

        String MenuId = entity.getMenuId();
        if (MenuId != null) {
            stmt.bindString(3, MenuId);
        }

        String SchoolId = entity.getSchoolId();
        if (SchoolId != null) {
            stmt.bindString(4, SchoolId);
        }
        // Bound on every call, widened from int to long, because a primitive cannot be null.
        stmt.bindLong(5, entity.getOrderNum());
    }

    /**
     * Same bindings as the DatabaseStatement overload, written for a plain Android
     * SQLiteStatement. Change both together, or rows will be written differently depending on
     * which overload runs.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, UsedMenuEntity entity) {
        stmt.clearBindings();

        String UserIdAndMenuId = entity.getUserIdAndMenuId();
        if (UserIdAndMenuId != null) {
            stmt.bindString(1, UserIdAndMenuId);
        }

        String UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindString(2, UserId);
        }

        String MenuId = entity.getMenuId();
        if (MenuId != null) {
            stmt.bindString(3, MenuId);
        }

        String SchoolId = entity.getSchoolId();
        if (SchoolId != null) {
            stmt.bindString(4, SchoolId);
        }
        stmt.bindLong(5, entity.getOrderNum());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public UsedMenuEntity readEntity(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the row. Each text column is tested
        // with isNull, so SQL NULL becomes a Java null.
        UsedMenuEntity entity = new UsedMenuEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // UserIdAndMenuId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // UserId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // MenuId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // SchoolId
            cursor.getInt(offset + 4) // OrderNum
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing instance from the row at offset, in the same order as
     * the constructor call above.
     */
    @Override
    public void readEntity(Cursor cursor, UsedMenuEntity entity, int offset) {
        entity.setUserIdAndMenuId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMenuId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSchoolId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOrderNum(cursor.getInt(offset + 4));
     }

    /**
     * The rowId that SQLite assigns is discarded, because there is no key property to receive it.
     */
    @Override
    public final Void updateKeyAfterInsert(UsedMenuEntity entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(UsedMenuEntity entity) {
        return null;
    }

    @Override
    public boolean hasKey(UsedMenuEntity entity) {
        // Unsupported or missing PK type
        return false;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
