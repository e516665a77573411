/*
 * Persists RankSystemEntity objects, whose only stored field is a Long id, in a one-column table
 * whose _id column is the SQLite INTEGER PRIMARY KEY. Unlike the key-less DAOs beside it, this DAO
 * lets greenDAO identify rows by key. getKey and hasKey read the id, and updateKeyAfterInsert
 * copies the row id SQLite assigns back into the entity.
 */
package com.albevik.base.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.albevik.base.entity.RankSystemEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "RANK_SYSTEM_ENTITY".
 */
public class RankSystemEntityDao extends AbstractDao<RankSystemEntity, Long> {

    public static final String TABLENAME = "RANK_SYSTEM_ENTITY";

    /**
     * Properties of entity RankSystemEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true argument marks id as the primary key, and its column name _id matches the
         * column createTable declares.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public RankSystemEntityDao(DaoConfig config) {
        super(config);
    }

    public RankSystemEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // An INTEGER PRIMARY KEY column is an alias for SQLite's rowid, so inserting a row with a
        // null id makes SQLite assign the next row id.
        db.execSQL("CREATE TABLE " + constraint + "\"RANK_SYSTEM_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY);"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RANK_SYSTEM_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, RankSystemEntity entity) {
        // A null id is left unbound, so after clearBindings it is inserted as NULL and SQLite
        // picks the key. Without the clear, the id of the previously bound entity would be reused.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, RankSystemEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    /**
     * Returns null when the _id column is NULL, and otherwise returns the key as a Long.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public RankSystemEntity readEntity(Cursor cursor, int offset) {
        RankSystemEntity entity = new RankSystemEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RankSystemEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }

    /**
     * Called with the row id the insert produced. Because _id aliases the rowid, that value is the
     * new key: an insert that returns 5 sets id to 5 and returns 5.
     */
    @Override
    public final Long updateKeyAfterInsert(RankSystemEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * A null entity yields null instead of a NullPointerException.
     */
    @Override
    public Long getKey(RankSystemEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences entity, so it needs a non-null argument. An entity that has
     * not been inserted yet, with a null id, reports false.
     */
    @Override
    public boolean hasKey(RankSystemEntity entity) {
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
