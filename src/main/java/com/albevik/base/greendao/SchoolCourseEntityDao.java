/*
 * Reads and writes SchoolCourseEntity objects, which have five String fields, in a table with no
 * key and no UNIQUE constraint where every column is nullable TEXT. bindValues writes each field
 * at index ordinal + 1, and both readEntity overloads read column offset + ordinal. The
 * Properties, createTable and these methods must therefore keep the same order.
 */
package com.albevik.base.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.albevik.base.entity.SchoolCourseEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SCHOOL_COURSE_ENTITY".
 */
public class SchoolCourseEntityDao extends AbstractDao<SchoolCourseEntity, Void> {

    public static final String TABLENAME = "SCHOOL_COURSE_ENTITY";

    /**
     * Properties of entity SchoolCourseEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 4 fix each field's column position. For example, GradeStr is column 3,
         * bound at index 4 and read from offset + 3.
         */
        public final static Property Id = new Property(0, String.class, "Id", false, "ID");
        public final static Property Name = new Property(1, String.class, "Name", false, "NAME");
        public final static Property BM = new Property(2, String.class, "BM", false, "BM");
        public final static Property GradeStr = new Property(3, String.class, "GradeStr", false, "GRADE_STR");
        public final static Property SchoolId = new Property(4, String.class, "SchoolId", false, "SCHOOL_ID");
    }

    public SchoolCourseEntityDao(DaoConfig config) {
        super(config);
    }

    public SchoolCourseEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With no key or UNIQUE constraint, inserting the same course twice stores two identical
        // rows. Nothing in this table prevents duplicates.
        db.execSQL("CREATE TABLE " + constraint + "\"SCHOOL_COURSE_ENTITY\" (" + //
                "\"ID\" TEXT ," + // 0: Id
                "\"NAME\" TEXT ," + // 1: Name
                "\"BM\" TEXT ," + // 2: BM
                "\"GRADE_STR\" TEXT ," + // 3: GradeStr
                "\"SCHOOL_ID\" TEXT);"); // 4: SchoolId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail; with true, it does
        // nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCHOOL_COURSE_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Binds the five fields to a reused statement. The SQLiteStatement overload below does the
     * same and must be kept identical.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, SchoolCourseEntity entity) {
        // Because null fields are skipped, this clear is what makes them NULL instead of leaving
        // the previous entity's strings in place.
        stmt.clearBindings();

        String Id = entity.getId();
        if (Id != null) {
            stmt.bindString(1, Id);
        }

        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(2, Name);
        }

        String BM = entity.getBM();
        if (BM != null) {
            stmt.bindString(3, BM);
        }

        String GradeStr = entity.getGradeStr();
        if (GradeStr != null) {
            stmt.bindString(4, GradeStr);
        }

        String SchoolId = entity.getSchoolId();
        if (SchoolId != null) {
            stmt.bindString(5, SchoolId);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, SchoolCourseEntity entity) {
        stmt.clearBindings();

        String Id = entity.getId();
        if (Id != null) {
            stmt.bindString(1, Id);
        }

        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(2, Name);
        }

        String BM = entity.getBM();
        if (BM != null) {
            stmt.bindString(3, BM);
        }

        String GradeStr = entity.getGradeStr();
        if (GradeStr != null) {
            stmt.bindString(4, GradeStr);
        }

        String SchoolId = entity.getSchoolId();
        if (SchoolId != null) {
            stmt.bindString(5, SchoolId);
        }
    }

    /**
     * Returns null because there is no key column; the offset is not used.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /**
     * Builds a new entity from five consecutive columns starting at offset. Each SQL NULL becomes
     * a null field instead of going through getString.
     */
    @Override
    public SchoolCourseEntity readEntity(Cursor cursor, int offset) {
        SchoolCourseEntity entity = new SchoolCourseEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // BM
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // GradeStr
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // SchoolId
        );
        return entity;
    }

    /**
     * Overwrites all five fields of an existing entity with the same offsets and null rules as the
     * readEntity above. Both methods must change together.
     */
    @Override
    public void readEntity(Cursor cursor, SchoolCourseEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBM(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGradeStr(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSchoolId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }

    @Override
    public final Void updateKeyAfterInsert(SchoolCourseEntity entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    /**
     * Every entity yields null, so rows of this table have no key-based identity.
     */
    @Override
    public Void getKey(SchoolCourseEntity entity) {
        return null;
    }

    /**
     * Returns false for every entity, consistent with getKey returning null.
     */
    @Override
    public boolean hasKey(SchoolCourseEntity entity) {
        // Unsupported or missing PK type
        return false;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
