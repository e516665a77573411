/*
 * Maps LinkedClassEntity objects to a five-column SQLite table with no primary key, where a unique
 * index on USER_ID and TERM_ID keeps one row per pair. Every column is nullable TEXT. The
 * LecturerClass list is turned into a single string by a StringListConverter on the way in, and
 * back into a list on the way out. bindValues writes fields into statement parameters 1 to 5, and
 * readEntity reads the same fields from cursor columns offset to offset + 4, in Properties ordinal
 * order. The key methods report no key.
 */
package com.albevik.base.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.albevik.base.entity.LinkedClassEntity;
import com.albevik.base.entity.converter.StringListConverter;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LINKED_CLASS_ENTITY".
 */
public class LinkedClassEntityDao extends AbstractDao<LinkedClassEntity, Void> {

    public static final String TABLENAME = "LINKED_CLASS_ENTITY";

    /**
     * Properties of entity LinkedClassEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 4 follow the column order in createTable and are the offsets readEntity
         * adds to its start column.
         */
        public final static Property UserId = new Property(0, String.class, "UserId", false, "USER_ID");
        public final static Property TermId = new Property(1, String.class, "TermId", false, "TERM_ID");
        public final static Property TeacherClass = new Property(2, String.class, "TeacherClass", false, "TEACHER_CLASS");
        public final static Property LecturerClass = new Property(3, String.class, "LecturerClass", false, "LECTURER_CLASS");
        public final static Property CacheVersion = new Property(4, String.class, "CacheVersion", false, "CACHE_VERSION");
    }

    /**
     * This one converter instance serves both bindValues variants and both readEntity variants of
     * this DAO.
     */
    private final StringListConverter LecturerClassConverter = new StringListConverter();

    public LinkedClassEntityDao(DaoConfig config) {
        super(config);
    }

    public LinkedClassEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same IF NOT EXISTS prefix is reused for the index statement, so both statements
        // tolerate an existing schema.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The unique index makes a second row with the same USER_ID and TERM_ID fail to insert.
        // SQLite treats NULLs as distinct in unique indexes, so rows with a null UserId or TermId
        // are not held to it.
        db.execSQL("CREATE TABLE " + constraint + "\"LINKED_CLASS_ENTITY\" (" + //
                "\"USER_ID\" TEXT ," + // 0: UserId
                "\"TERM_ID\" TEXT ," + // 1: TermId
                "\"TEACHER_CLASS\" TEXT ," + // 2: TeacherClass
                "\"LECTURER_CLASS\" TEXT ," + // 3: LecturerClass
                "\"CACHE_VERSION\" TEXT);"); // 4: CacheVersion
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_LINKED_CLASS_ENTITY_USER_ID_TERM_ID ON \"LINKED_CLASS_ENTITY\"" +
                " (\"USER_ID\" ASC,\"TERM_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LINKED_CLASS_ENTITY\"";
        // Dropping the table also drops IDX_LINKED_CLASS_ENTITY_USER_ID_TERM_ID, because SQLite
        // removes a table's indexes along with it.
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, LinkedClassEntity entity) {
        // Clearing first makes each null field skipped below go in as NULL, instead of a value
        // left over from an earlier entity.
        stmt.clearBindings();

        String UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindString(1, UserId);
        }

        String TermId = entity.getTermId();
        if (TermId != null) {
            stmt.bindString(2, TermId);
        }

        String TeacherClass = entity.getTeacherClass();
        if (TeacherClass != null) {
            stmt.bindString(3, TeacherClass);
        }

        List<String> LecturerClass = entity.getLecturerClass();
        if (LecturerClass != null) {
            // Only a non-null list reaches the converter; a null list is stored as NULL, and
            // otherwise the column holds the converter's string.
            stmt.bindString(4, LecturerClassConverter.convertToDatabaseValue(LecturerClass));
        }

        String CacheVersion = entity.getCacheVersion();
        if (CacheVersion != null) {
            stmt.bindString(5, CacheVersion);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, LinkedClassEntity entity) {
        // Same parameter order and null handling as the DatabaseStatement variant above; the two
        // must stay in step when a column changes.
        stmt.clearBindings();

        String UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindString(1, UserId);
        }

        String TermId = entity.getTermId();
        if (TermId != null) {
            stmt.bindString(2, TermId);
        }

        String TeacherClass = entity.getTeacherClass();
        if (TeacherClass != null) {
            stmt.bindString(3, TeacherClass);
        }

        List<String> LecturerClass = entity.getLecturerClass();
        if (LecturerClass != null) {
            stmt.bindString(4, LecturerClassConverter.convertToDatabaseValue(LecturerClass));
        }

        String CacheVersion = entity.getCacheVersion();
        if (CacheVersion != null) {
            stmt.bindString(5, CacheVersion);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public LinkedClassEntity readEntity(Cursor cursor, int offset) {
        // Each TEXT column is checked for NULL before it is read. For example, with offset 0 a
        // NULL in column 3 gives a null LecturerClass list without calling the converter, while a
        // stored string is converted back into a list.
        LinkedClassEntity entity = new LinkedClassEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // UserId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // TermId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // TeacherClass
            cursor.isNull(offset + 3) ? null : LecturerClassConverter.convertToEntityProperty(cursor.getString(offset + 3)), // LecturerClass
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // CacheVersion
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LinkedClassEntity entity, int offset) {
        // Refills an existing entity from the same columns and overwrites every field, setting a
        // field to null where its column is NULL.
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTermId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTeacherClass(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLecturerClass(cursor.isNull(offset + 3) ? null : LecturerClassConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setCacheVersion(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }

    @Override
    public final Void updateKeyAfterInsert(LinkedClassEntity entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(LinkedClassEntity entity) {
        return null;
    }

    @Override
    public boolean hasKey(LinkedClassEntity entity) {
        // Unsupported or missing PK type
        return false;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
