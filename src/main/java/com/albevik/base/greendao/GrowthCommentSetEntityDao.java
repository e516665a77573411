/*
 * Persists GrowthCommentSetEntity objects in GROWTH_COMMENT_SET_ENTITY through greenDAO's
 * AbstractDao, without a key. Five properties, four nullable strings and one boolean, keep the
 * same ordinal across three places: the column order in createTable, the statement index N+1 used
 * by both bindValues overloads, and the cursor column offset+N used by both readEntity overloads.
 * SCHOOL_ID is UNIQUE, so a plain insert cannot add a second row for the same non-null school ID.
 * IsEnable is stored as a NOT NULL 1 or 0.
 */
package com.albevik.base.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.albevik.base.entity.GrowthCommentSetEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GROWTH_COMMENT_SET_ENTITY".
 */
public class GrowthCommentSetEntityDao extends AbstractDao<GrowthCommentSetEntity, Void> {

    /**
     * Table name, matching the quoted name that createTable and dropTable use.
     */
    public static final String TABLENAME = "GROWTH_COMMENT_SET_ENTITY";

    /**
     * Properties of entity GrowthCommentSetEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * SchoolId, at ordinal 0, is the column createTable marks UNIQUE, although it is not
         * flagged as a primary key.
         */
        public final static Property SchoolId = new Property(0, String.class, "SchoolId", false, "SCHOOL_ID");
        /**
         * Ordinals 1 to 3 are nullable text columns, bound at indexes 2 to 4 and read from
         * offset+1 to offset+3.
         */
        public final static Property Zp = new Property(1, String.class, "Zp", false, "ZP");
        public final static Property Hp = new Property(2, String.class, "Hp", false, "HP");
        public final static Property Sp = new Property(3, String.class, "Sp", false, "SP");
        public final static Property IsEnable = new Property(4, boolean.class, "IsEnable", false, "IS_ENABLE");
    }

    public GrowthCommentSetEntityDao(DaoConfig config) {
        super(config);
    }

    public GrowthCommentSetEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists is skipped instead of
        // failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // UNIQUE on SCHOOL_ID makes a plain insert of a duplicate non-null school ID fail, while
        // rows with a NULL SCHOOL_ID do not conflict with each other in SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"GROWTH_COMMENT_SET_ENTITY\" (" + //
                "\"SCHOOL_ID\" TEXT UNIQUE ," + // 0: SchoolId
                "\"ZP\" TEXT ," + // 1: Zp
                "\"HP\" TEXT ," + // 2: Hp
                "\"SP\" TEXT ," + // 3: Sp
                "\"IS_ENABLE\" INTEGER NOT NULL);"); // 4: IsEnable
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROWTH_COMMENT_SET_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, GrowthCommentSetEntity entity) {
        // Clearing first means that any index skipped for a null string binds as NULL, instead of
        // keeping an earlier entity's value on a reused statement.
        stmt.clearBindings();

        String SchoolId = entity.getSchoolId();
        if (SchoolId != null) {
            stmt.bindString(1, SchoolId);
        }

        String Zp = entity.getZp();
        if (Zp != null) {
            stmt.bindString(2, Zp);
        }

        String Hp = entity.getHp();
        if (Hp != null) {
            stmt.bindString(3, Hp);
        }

        String Sp = entity.getSp();
        if (Sp != null) {
            stmt.bindString(4, Sp);
        }
        // The boolean has no null case and is bound every time, as 1 for true and 0 for false, at
        // index 5 for ordinal 4.
        stmt.bindLong(5, entity.isEnable() ? 1L: 0L);
    }

    /**
     * Makes the same bindings as the DatabaseStatement overload, but for the platform
     * SQLiteStatement type; both must keep identical indexes and order.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, GrowthCommentSetEntity entity) {
        stmt.clearBindings();

        String SchoolId = entity.getSchoolId();
        if (SchoolId != null) {
            stmt.bindString(1, SchoolId);
        }

        String Zp = entity.getZp();
        if (Zp != null) {
            stmt.bindString(2, Zp);
        }

        String Hp = entity.getHp();
        if (Hp != null) {
            stmt.bindString(3, Hp);
        }

        String Sp = entity.getSp();
        if (Sp != null) {
            stmt.bindString(4, Sp);
        }
        stmt.bindLong(5, entity.isEnable() ? 1L: 0L);
    }

    /**
     * The key type is Void, so no key is read from the cursor.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public GrowthCommentSetEntity readEntity(Cursor cursor, int offset) {
        // Reads columns offset+0 to offset+4 in Property order; IS_ENABLE is read as a short and
        // any nonzero value counts as true, so a stored 1 gives true.
        GrowthCommentSetEntity entity = new GrowthCommentSetEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // SchoolId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Zp
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Hp
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Sp
            cursor.getShort(offset + 4) != 0 // IsEnable
        );
        return entity;
    }

    /**
     * Refills an existing instance through its setters, with the same columns and the same nonzero
     * test as the constructor-based overload.
     */
    @Override
    public void readEntity(Cursor cursor, GrowthCommentSetEntity entity, int offset) {
        entity.setSchoolId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setZp(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHp(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSp(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEnable(cursor.getShort(offset + 4) != 0);
     }

    /**
     * The rowId that SQLite assigns on insert is discarded, since the entity has no key field to
     * hold it.
     */
    @Override
    public final Void updateKeyAfterInsert(GrowthCommentSetEntity entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(GrowthCommentSetEntity entity) {
        return null;
    }

    /**
     * Returning false reports that no entity of this type carries a key.
     */
    @Override
    public boolean hasKey(GrowthCommentSetEntity entity) {
        // Unsupported or missing PK type
        return false;
    }

    /**
     * Existing instances can be refilled in place, which the setter-based readEntity overload
     * supports.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
