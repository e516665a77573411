/*
 * Maps ElectiveLog entities to the one-column ELECTIVE_LOG table through greenDAO, where the only
 * stored value is the Long id in the "_id" INTEGER PRIMARY KEY column. createTable and dropTable
 * manage the schema. bindValues writes the id into statement parameter 1, readKey and both
 * readEntity methods read it back from cursor column offset+0, and updateKeyAfterInsert copies the
 * SQLite-assigned row id into the entity after an insert.
 */
package com.albevik.base.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.albevik.base.entity.ElectiveLog;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ELECTIVE_LOG".
 */
public class ElectiveLogDao extends AbstractDao<ElectiveLog, Long> {

    public static final String TABLENAME = "ELECTIVE_LOG";

    /**
     * Properties of entity ElectiveLog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 ties this property to cursor column offset+0 and bind position 1, and the true
         * flag marks it as the primary key stored in "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public ElectiveLogDao(DaoConfig config) {
        super(config);
    }

    public ElectiveLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, an existing table is left in place instead of making execSQL
        // fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ELECTIVE_LOG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY);"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ELECTIVE_LOG\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ElectiveLog entity) {
        // Clearing first keeps a reused statement from carrying over an earlier entity's id: with
        // a null id nothing is bound, so parameter 1 stays NULL and SQLite picks the row id
        // itself.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, ElectiveLog entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ElectiveLog readEntity(Cursor cursor, int offset) {
        ElectiveLog entity = new ElectiveLog( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ElectiveLog entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }

    /**
     * Because "_id" is an INTEGER PRIMARY KEY, the insert's rowId is the key itself; an entity
     * inserted with a null id that lands in row 7 gets setId(7), and 7 is returned.
     */
    @Override
    public final Long updateKeyAfterInsert(ElectiveLog entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ElectiveLog entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ElectiveLog entity) {
        // Unlike getKey, this dereferences the entity directly, so callers must pass a non-null
        // entity.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
