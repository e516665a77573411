/*
 * Maps WeekEntity objects to rows of the WEEK_ENTITY table and back, as a greenDAO AbstractDao
 * whose key type is Void. Each of the five columns keeps one fixed position everywhere: it is the
 * Property ordinal, the column order in createTable, the cursor offset (plus the row offset) in
 * both readEntity overloads, and that number plus one as the bind index in both bindValues
 * overloads. Because the entity has no primary key, every key method returns null or false, so
 * rows are told apart only by their column values.
 */
package com.albevik.base.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.albevik.base.entity.WeekEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "WEEK_ENTITY".
 */
public class WeekEntityDao extends AbstractDao<WeekEntity, Void> {

    /**
     * createTable and dropTable spell the table name out in their SQL, so renaming the table means
     * changing those strings as well.
     */
    public static final String TABLENAME = "WEEK_ENTITY";

    /**
     * Properties of entity WeekEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position, e.g. TermId 0 is read at offset + 0 and bound
         * at index 1. The fourth argument false marks the property as not the primary key.
         */
        public final static Property TermId = new Property(0, String.class, "termId", false, "TERM_ID");
        /**
         * Not a primary key despite the name: its only rule is the UNIQUE constraint on the ID
         * column in createTable.
         */
        public final static Property Id = new Property(1, String.class, "Id", false, "ID");
        /**
         * A primitive int, so its column is NOT NULL, it is always bound, and it is read without
         * an isNull check.
         */
        public final static Property WeekNumber = new Property(2, int.class, "WeekNumber", false, "WEEK_NUMBER");
        public final static Property BeginTime = new Property(3, String.class, "BeginTime", false, "BEGIN_TIME");
        public final static Property EndTime = new Property(4, String.class, "EndTime", false, "END_TIME");
    }

    public WeekEntityDao(DaoConfig config) {
        super(config);
    }

    public WeekEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, creating a table that already exists does nothing instead of
        // failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here must match the Property ordinals and the bind and cursor indexes
        // below.
        db.execSQL("CREATE TABLE " + constraint + "\"WEEK_ENTITY\" (" + //
                "\"TERM_ID\" TEXT ," + // 0: termId
                "\"ID\" TEXT UNIQUE ," + // 1: Id
                "\"WEEK_NUMBER\" INTEGER NOT NULL ," + // 2: WeekNumber
                "\"BEGIN_TIME\" TEXT ," + // 3: BeginTime
                "\"END_TIME\" TEXT);"); // 4: EndTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WEEK_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, WeekEntity entity) {
        // Null strings are skipped rather than bound. Clearing first makes those parameters NULL,
        // instead of leaving the value from the entity that last used this reused statement.
        stmt.clearBindings();

        String termId = entity.getTermId();
        if (termId != null) {
            stmt.bindString(1, termId);
        }

        String Id = entity.getId();
        if (Id != null) {
            stmt.bindString(2, Id);
        }
        // WeekNumber is bound unconditionally because the getter returns a primitive.
        stmt.bindLong(3, entity.getWeekNumber());

        String BeginTime = entity.getBeginTime();
        if (BeginTime != null) {
            stmt.bindString(4, BeginTime);
        }

        String EndTime = entity.getEndTime();
        if (EndTime != null) {
            stmt.bindString(5, EndTime);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, WeekEntity entity) {
        // Same binding as the DatabaseStatement overload, for the plain Android statement; the two
        // must stay in step.
        stmt.clearBindings();

        String termId = entity.getTermId();
        if (termId != null) {
            stmt.bindString(1, termId);
        }

        String Id = entity.getId();
        if (Id != null) {
            stmt.bindString(2, Id);
        }
        stmt.bindLong(3, entity.getWeekNumber());

        String BeginTime = entity.getBeginTime();
        if (BeginTime != null) {
            stmt.bindString(4, BeginTime);
        }

        String EndTime = entity.getEndTime();
        if (EndTime != null) {
            stmt.bindString(5, EndTime);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so there is nothing to read.
        return null;
    }    

    @Override
    public WeekEntity readEntity(Cursor cursor, int offset) {
        // Offset lets these five columns start after other columns in the cursor. isNull keeps SQL
        // NULL as a null string; WeekNumber is read directly.
        WeekEntity entity = new WeekEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // termId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Id
            cursor.getInt(offset + 2), // WeekNumber
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // BeginTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // EndTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WeekEntity entity, int offset) {
        // Refills an existing instance with the same offsets that the constructor form uses.
        entity.setTermId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setWeekNumber(cursor.getInt(offset + 2));
        entity.setBeginTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEndTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }

    /**
     * The SQLite rowId is ignored, so nothing is written back to the entity after insert.
     */
    @Override
    public final Void updateKeyAfterInsert(WeekEntity entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(WeekEntity entity) {
        return null;
    }

    /**
     * Always false, so greenDAO never treats an entity as already keyed.
     */
    @Override
    public boolean hasKey(WeekEntity entity) {
        // Unsupported or missing PK type
        return false;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
