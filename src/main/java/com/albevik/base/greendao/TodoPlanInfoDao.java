package com.albevik.base.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.albevik.base.entity.TodoPlanInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TODO_PLAN_INFO".
 */
public class TodoPlanInfoDao extends AbstractDao<TodoPlanInfo, Long> {

    public static final String TABLENAME = "TODO_PLAN_INFO";

    /**
     * Properties of entity TodoPlanInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks id as the primary key; it is stored in column _id, with ordinal 0
         * and bind index 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property StudentId = new Property(1, String.class, "StudentId", false, "STUDENT_ID");
    }

    public TodoPlanInfoDao(DaoConfig config) {
        super(config);
    }

    public TodoPlanInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Because "_id" is declared INTEGER PRIMARY KEY, SQLite uses it as the row id, so a row
        // inserted with a NULL id is given the next free row id.
        db.execSQL("CREATE TABLE " + constraint + "\"TODO_PLAN_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"STUDENT_ID\" TEXT);"); // 1: StudentId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TODO_PLAN_INFO\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, TodoPlanInfo entity) {
        // Clearing first lets a null id go in as NULL, which SQLite replaces with a fresh row id;
        // without the clear, the previous entity's id could be reused.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String StudentId = entity.getStudentId();
        if (StudentId != null) {
            stmt.bindString(2, StudentId);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for a raw SQLiteStatement; keep both in step.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, TodoPlanInfo entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String StudentId = entity.getStudentId();
        if (StudentId != null) {
            stmt.bindString(2, StudentId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TodoPlanInfo readEntity(Cursor cursor, int offset) {
        TodoPlanInfo entity = new TodoPlanInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // StudentId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TodoPlanInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStudentId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }

    /**
     * Example: an entity inserted with a null id gets row id 7 from SQLite, so its id is set to 7
     * and 7 is returned.
     */
    @Override
    public final Long updateKeyAfterInsert(TodoPlanInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TodoPlanInfo entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TodoPlanInfo entity) {
        // Becomes true once the id is set, for instance by updateKeyAfterInsert after an insert.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
