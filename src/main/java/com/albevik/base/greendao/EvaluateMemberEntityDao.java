/*
 * Persists EvaluateMemberEntity objects to EVALUATE_MEMBER_ENTITY via greenDAO, using one "_id"
 * INTEGER PRIMARY KEY column that holds the entity's Long id. The static createTable and dropTable
 * build or remove the table. Instance methods move the id between the entity, statement parameter
 * 1 and cursor column offset+0. updateKeyAfterInsert feeds the SQLite row id back after an insert
 * so the entity stays matched to its row.
 */
package com.albevik.base.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.albevik.base.entity.evaluate.EvaluateMemberEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "EVALUATE_MEMBER_ENTITY".
 */
public class EvaluateMemberEntityDao extends AbstractDao<EvaluateMemberEntity, Long> {

    public static final String TABLENAME = "EVALUATE_MEMBER_ENTITY";

    /**
     * Properties of entity EvaluateMemberEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal 0 sets both the cursor position offset+0 and the 1-based bind index 1; true
         * marks the key column "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public EvaluateMemberEntityDao(DaoConfig config) {
        super(config);
    }

    public EvaluateMemberEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // "_id" as INTEGER PRIMARY KEY is the table's row id, so a NULL id on insert is replaced
        // by one SQLite assigns.
        db.execSQL("CREATE TABLE " + constraint + "\"EVALUATE_MEMBER_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY);"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EVALUATE_MEMBER_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, EvaluateMemberEntity entity) {
        // Without this reset, parameter 1 of a cached statement would keep the last bound id
        // whenever the current entity's id is null.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, EvaluateMemberEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    /**
     * Returns null for a NULL "_id" cell instead of the 0 that getLong would give.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public EvaluateMemberEntity readEntity(Cursor cursor, int offset) {
        EvaluateMemberEntity entity = new EvaluateMemberEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EvaluateMemberEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }

    /**
     * The row id from the insert becomes the entity's id; for example, an entity with a null id
     * saved as row 4 is set to 4, and 4 is returned.
     */
    @Override
    public final Long updateKeyAfterInsert(EvaluateMemberEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EvaluateMemberEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EvaluateMemberEntity entity) {
        // A null id means the entity has not yet been stored with a key; this call needs a
        // non-null entity, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
