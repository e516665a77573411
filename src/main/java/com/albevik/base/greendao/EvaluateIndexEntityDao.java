/*
 * Stores EvaluateIndexEntity objects in the EVALUATE_INDEX_ENTITY table through greenDAO, where
 * the Long id in "_id" is the only column and also the primary key. Writes go through bindValues
 * into parameter 1, and reads go through readKey or readEntity at cursor column offset+0. After an
 * insert, updateKeyAfterInsert writes the new row id back into the entity, so later getKey and
 * hasKey calls see it.
 */
package com.albevik.base.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.albevik.base.entity.evaluate.EvaluateIndexEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "EVALUATE_INDEX_ENTITY".
 */
public class EvaluateIndexEntityDao extends AbstractDao<EvaluateIndexEntity, Long> {

    public static final String TABLENAME = "EVALUATE_INDEX_ENTITY";

    /**
     * Properties of entity EvaluateIndexEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 matches bind position 1 and cursor column offset+0; the true flag makes this
         * the key column "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public EvaluateIndexEntityDao(DaoConfig config) {
        super(config);
    }

    public EvaluateIndexEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // INTEGER PRIMARY KEY makes "_id" the SQLite row id, so inserting a row with no id gets
        // the next free number.
        db.execSQL("CREATE TABLE " + constraint + "\"EVALUATE_INDEX_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY);"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EVALUATE_INDEX_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, EvaluateIndexEntity entity) {
        // Bindings survive between executions of a statement, so they are cleared before each
        // entity; otherwise a null id would reuse the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, EvaluateIndexEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    /**
     * The offset lets the key be read from a row whose entity columns start partway along, such as
     * a joined query; with offset 3 the id comes from column 3.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public EvaluateIndexEntity readEntity(Cursor cursor, int offset) {
        EvaluateIndexEntity entity = new EvaluateIndexEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EvaluateIndexEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }

    /**
     * The rowId is also the "_id" value, so an entity inserted without an id and stored as row 12
     * now reports getId() of 12.
     */
    @Override
    public final Long updateKeyAfterInsert(EvaluateIndexEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EvaluateIndexEntity entity) {
        // A null entity yields a null key here, but hasKey below needs a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EvaluateIndexEntity entity) {
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
