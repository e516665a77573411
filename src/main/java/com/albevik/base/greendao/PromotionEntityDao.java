/*
 * Maps PromotionEntity objects, whose only field is a Long id, to the PROMOTION_ENTITY table. That
 * table has a single INTEGER PRIMARY KEY column named _id. Writes bind the id only when it is
 * present, and reads turn a NULL column into a null id. After an insert, the rowid SQLite
 * generates is stored back into the entity.
 */
package com.albevik.base.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.albevik.base.entity.PromotionEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PROMOTION_ENTITY".
 */
public class PromotionEntityDao extends AbstractDao<PromotionEntity, Long> {

    public static final String TABLENAME = "PROMOTION_ENTITY";

    /**
     * Properties of entity PromotionEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set: bound at position 1 and read at cursor offset +
         * 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public PromotionEntityDao(DaoConfig config) {
        super(config);
    }

    public PromotionEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Because this column aliases SQLite's rowid, an insert with no id bound gets a fresh
        // value from SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"PROMOTION_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY);"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PROMOTION_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, PromotionEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Skipping a null id after clearBindings leaves the parameter NULL, so SQLite
            // generates the key.
            stmt.bindLong(1, id);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, PromotionEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key alone without building an entity; a NULL column gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PromotionEntity readEntity(Cursor cursor, int offset) {
        PromotionEntity entity = new PromotionEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PromotionEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }

    @Override
    public final Long updateKeyAfterInsert(PromotionEntity entity, long rowId) {
        // Copies the new rowid into the entity and returns it; for example, an insert that yields
        // rowid 12 sets the id to 12.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PromotionEntity entity) {
        // A null entity gives a null key here, but hasKey dereferences its argument and needs a
        // non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PromotionEntity entity) {
        // True exactly when an id has been set or assigned by an earlier insert.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
