package com.albevik.base.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.albevik.base.entity.TodoFootprintInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TODO_FOOTPRINT_INFO".
 */
public class TodoFootprintInfoDao extends AbstractDao<TodoFootprintInfo, Long> {

    public static final String TABLENAME = "TODO_FOOTPRINT_INFO";

    /**
     * Properties of entity TodoFootprintInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only property flagged as primary key; its column is named "_id" rather than ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property StudentId = new Property(1, String.class, "StudentId", false, "STUDENT_ID");
        public final static Property Zp = new Property(2, int.class, "Zp", false, "ZP");
        /**
         * Zp and Hp are primitive ints mapped to NOT NULL columns.
         */
        public final static Property Hp = new Property(3, int.class, "Hp", false, "HP");
    }

    public TodoFootprintInfoDao(DaoConfig config) {
        super(config);
    }

    public TodoFootprintInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // INTEGER PRIMARY KEY makes "_id" SQLite's row id, so a NULL bound there receives a fresh
        // id on insert. STUDENT_ID is UNIQUE: two rows cannot share a non-null student id, though
        // several may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"TODO_FOOTPRINT_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"STUDENT_ID\" TEXT UNIQUE ," + // 1: StudentId
                "\"ZP\" INTEGER NOT NULL ," + // 2: Zp
                "\"HP\" INTEGER NOT NULL);"); // 3: Hp
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Fails on a missing table unless ifExists is true.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TODO_FOOTPRINT_INFO\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, TodoFootprintInfo entity) {
        // Clearing first means an unbound id is NULL, which lets SQLite choose the key, and an
        // unbound StudentId is stored as NULL.
        stmt.clearBindings();

        // A null id is skipped rather than bound, so the database, not the caller, supplies the
        // key for a new row.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String StudentId = entity.getStudentId();
        if (StudentId != null) {
            stmt.bindString(2, StudentId);
        }
        // Zp and Hp are always bound at indexes 3 and 4, their ordinals plus one.
        stmt.bindLong(3, entity.getZp());
        stmt.bindLong(4, entity.getHp());
    }

    /**
     * Same as the DatabaseStatement overload, but for Android's SQLiteStatement; keep both in
     * step.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, TodoFootprintInfo entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String StudentId = entity.getStudentId();
        if (StudentId != null) {
            stmt.bindString(2, StudentId);
        }
        stmt.bindLong(3, entity.getZp());
        stmt.bindLong(4, entity.getHp());
    }

    /**
     * Reads the key from the first column of the entity's block at offset, returning null when
     * that column is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TodoFootprintInfo readEntity(Cursor cursor, int offset) {
        // Builds an entity from four columns starting at offset. With offset 0 it reads the id
        // from column 0, StudentId from 1, Zp from 2 and Hp from 3.
        TodoFootprintInfo entity = new TodoFootprintInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // StudentId
            cursor.getInt(offset + 2), // Zp
            cursor.getInt(offset + 3) // Hp
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TodoFootprintInfo entity, int offset) {
        // Overwrites an existing entity's four fields with the same mapping.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStudentId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setZp(cursor.getInt(offset + 2));
        entity.setHp(cursor.getInt(offset + 3));
     }

    /**
     * Stores the row id SQLite chose as the entity's key and returns it. For example, inserting an
     * entity whose id is null, with SQLite assigning row id 5, sets the id to 5 and returns 5.
     */
    @Override
    public final Long updateKeyAfterInsert(TodoFootprintInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns the entity's id, or null when the entity itself is null; an id may also be null
     * before the first insert.
     */
    @Override
    public Long getKey(TodoFootprintInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * True once the entity holds an id, whether set by the caller or copied back by
     * updateKeyAfterInsert.
     */
    @Override
    public boolean hasKey(TodoFootprintInfo entity) {
        return entity.getId() != null;
    }

    /**
     * True, consistent with the setter-based readEntity overload.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
