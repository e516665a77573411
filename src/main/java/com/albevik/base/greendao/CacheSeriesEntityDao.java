/*
 * Maps CacheSeriesEntity objects to rows of CACHE_SERIES_ENTITY, a table with no primary key
 * property, so the key type is Void. bindValues writes the five fields in column order, with the
 * boolean stored as 1 or 0, and the readEntity methods read them back. readKey, getKey and
 * updateKeyAfterInsert return null and hasKey returns false, so no entity is ever linked to its
 * row by key. Rows are told apart instead by the UNIQUE CACHE_MODE column, which callers can query
 * through Properties.CacheMode.
 */
package com.albevik.base.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.albevik.base.entity.CacheSeriesEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CACHE_SERIES_ENTITY".
 */
public class CacheSeriesEntityDao extends AbstractDao<CacheSeriesEntity, Void> {

    public static final String TABLENAME = "CACHE_SERIES_ENTITY";

    /**
     * Properties of entity CacheSeriesEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * CacheMode is an int, so its column is NOT NULL as well as UNIQUE, and every row has a
         * distinct, non-null cache mode.
         */
        public final static Property CacheMode = new Property(0, int.class, "CacheMode", false, "CACHE_MODE");
        public final static Property Version = new Property(1, String.class, "Version", false, "VERSION");
        public final static Property OldVersion = new Property(2, String.class, "OldVersion", false, "OLD_VERSION");
        public final static Property LoadTime = new Property(3, String.class, "LoadTime", false, "LOAD_TIME");
        /**
         * IsUpdate is a boolean kept in an INTEGER column, as 1 for true and 0 for false.
         */
        public final static Property IsUpdate = new Property(4, boolean.class, "IsUpdate", false, "IS_UPDATE");
    }

    public CacheSeriesEntityDao(DaoConfig config) {
        super(config);
    }

    public CacheSeriesEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The UNIQUE constraint on CACHE_MODE makes a plain insert of a second row with an
        // existing mode fail. INSERT OR REPLACE, as used by insertOrReplace, instead removes the
        // old row with that mode first.
        db.execSQL("CREATE TABLE " + constraint + "\"CACHE_SERIES_ENTITY\" (" + //
                "\"CACHE_MODE\" INTEGER NOT NULL UNIQUE ," + // 0: CacheMode
                "\"VERSION\" TEXT ," + // 1: Version
                "\"OLD_VERSION\" TEXT ," + // 2: OldVersion
                "\"LOAD_TIME\" TEXT ," + // 3: LoadTime
                "\"IS_UPDATE\" INTEGER NOT NULL);"); // 4: IsUpdate
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CACHE_SERIES_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, CacheSeriesEntity entity) {
        // Clearing first makes a null Version, OldVersion or LoadTime insert as NULL rather than
        // keeping the previous entity's binding.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getCacheMode());

        String Version = entity.getVersion();
        if (Version != null) {
            stmt.bindString(2, Version);
        }

        String OldVersion = entity.getOldVersion();
        if (OldVersion != null) {
            stmt.bindString(3, OldVersion);
        }

        String LoadTime = entity.getLoadTime();
        if (LoadTime != null) {
            stmt.bindString(4, LoadTime);
        }
        // For example, isUpdate() true binds 1 and false binds 0.
        stmt.bindLong(5, entity.isUpdate() ? 1L: 0L);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, CacheSeriesEntity entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getCacheMode());

        String Version = entity.getVersion();
        if (Version != null) {
            stmt.bindString(2, Version);
        }

        String OldVersion = entity.getOldVersion();
        if (OldVersion != null) {
            stmt.bindString(3, OldVersion);
        }

        String LoadTime = entity.getLoadTime();
        if (LoadTime != null) {
            stmt.bindString(4, LoadTime);
        }
        stmt.bindLong(5, entity.isUpdate() ? 1L: 0L);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so nothing is read at offset and every row gets a null key.
        return null;
    }    

    @Override
    public CacheSeriesEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor order; with offset 0, CacheMode comes from column 0 and
        // IsUpdate from column 4.
        CacheSeriesEntity entity = new CacheSeriesEntity( //
            cursor.getInt(offset + 0), // CacheMode
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Version
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // OldVersion
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // LoadTime
            cursor.getShort(offset + 4) != 0 // IsUpdate
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CacheSeriesEntity entity, int offset) {
        entity.setCacheMode(cursor.getInt(offset + 0));
        entity.setVersion(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOldVersion(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLoadTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // getShort(...) != 0 treats any nonzero stored value as true, so 1 reads back as true and
        // 0 as false.
        entity.setUpdate(cursor.getShort(offset + 4) != 0);
     }

    /**
     * The rowid SQLite returns is discarded, because the entity has no field to hold it.
     */
    @Override
    public final Void updateKeyAfterInsert(CacheSeriesEntity entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(CacheSeriesEntity entity) {
        return null;
    }

    /**
     * Returning false reports every entity as having no key, including entities that have already
     * been inserted.
     */
    @Override
    public boolean hasKey(CacheSeriesEntity entity) {
        // Unsupported or missing PK type
        return false;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Existing instances can still be refilled in place through the three-argument readEntity.
        return true;
    }

}
