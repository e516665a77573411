/*
 * Maps GrowthSystemCountEntity objects to GROWTH_SYSTEM_COUNT_ENTITY, a table of three nullable
 * TEXT columns with no key and no constraints, through greenDAO's AbstractDao. Each property's
 * ordinal sets three positions: its column in createTable, its statement index (ordinal plus one)
 * in both bindValues overloads, and its cursor column (offset plus ordinal) in both readEntity
 * overloads. With no NOT NULL or UNIQUE column, any row is accepted, including one of three NULLs
 * or an exact duplicate.
 */
package com.albevik.base.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.albevik.base.entity.GrowthSystemCountEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GROWTH_SYSTEM_COUNT_ENTITY".
 */
public class GrowthSystemCountEntityDao extends AbstractDao<GrowthSystemCountEntity, Void> {

    /**
     * Table name, matching the quoted name that createTable and dropTable use.
     */
    public static final String TABLENAME = "GROWTH_SYSTEM_COUNT_ENTITY";

    /**
     * Properties of entity GrowthSystemCountEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 map to bind indexes 1 to 3 and to cursor columns offset+0 to offset+2.
         */
        public final static Property SystemId = new Property(0, String.class, "SystemId", false, "SYSTEM_ID");
        public final static Property SystemName = new Property(1, String.class, "SystemName", false, "SYSTEM_NAME");
        public final static Property SystemImage = new Property(2, String.class, "SystemImage", false, "SYSTEM_IMAGE");
    }

    public GrowthSystemCountEntityDao(DaoConfig config) {
        super(config);
    }

    public GrowthSystemCountEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists is skipped instead of
        // failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"GROWTH_SYSTEM_COUNT_ENTITY\" (" + //
                "\"SYSTEM_ID\" TEXT ," + // 0: SystemId
                "\"SYSTEM_NAME\" TEXT ," + // 1: SystemName
                "\"SYSTEM_IMAGE\" TEXT);"); // 2: SystemImage
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROWTH_SYSTEM_COUNT_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, GrowthSystemCountEntity entity) {
        // Every field is nullable, so clearing first matters: any index left unbound here, up to
        // all three, is stored as NULL instead of a value from an earlier entity on a reused
        // statement.
        stmt.clearBindings();

        String SystemId = entity.getSystemId();
        if (SystemId != null) {
            stmt.bindString(1, SystemId);
        }

        String SystemName = entity.getSystemName();
        if (SystemName != null) {
            stmt.bindString(2, SystemName);
        }

        String SystemImage = entity.getSystemImage();
        if (SystemImage != null) {
            stmt.bindString(3, SystemImage);
        }
    }

    /**
     * Makes the same bindings as the DatabaseStatement overload, but for the platform
     * SQLiteStatement type; the indexes and order must stay identical.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, GrowthSystemCountEntity entity) {
        stmt.clearBindings();

        String SystemId = entity.getSystemId();
        if (SystemId != null) {
            stmt.bindString(1, SystemId);
        }

        String SystemName = entity.getSystemName();
        if (SystemName != null) {
            stmt.bindString(2, SystemName);
        }

        String SystemImage = entity.getSystemImage();
        if (SystemImage != null) {
            stmt.bindString(3, SystemImage);
        }
    }

    /**
     * The key type is Void, so no key is read from the cursor.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public GrowthSystemCountEntity readEntity(Cursor cursor, int offset) {
        // With offset 2, SystemId is read from column 2 and SystemImage from column 4; NULL
        // columns become null strings.
        GrowthSystemCountEntity entity = new GrowthSystemCountEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // SystemId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // SystemName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // SystemImage
        );
        return entity;
    }

    /**
     * Refills an existing instance through its setters, with the same column order and null
     * handling as the constructor-based overload.
     */
    @Override
    public void readEntity(Cursor cursor, GrowthSystemCountEntity entity, int offset) {
        entity.setSystemId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSystemName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSystemImage(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }

    /**
     * The rowId that SQLite assigns on insert is discarded, since the entity has no key field to
     * hold it.
     */
    @Override
    public final Void updateKeyAfterInsert(GrowthSystemCountEntity entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(GrowthSystemCountEntity entity) {
        return null;
    }

    /**
     * Returning false reports that no entity of this type carries a key.
     */
    @Override
    public boolean hasKey(GrowthSystemCountEntity entity) {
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
