/*
 * Maps CourseEntity objects to rows of the COURSE_ENTITY table for greenDAO. The table has six
 * nullable text columns and no primary key. createTable and dropTable manage the table itself. The
 * bindValues pair copies fields into statement parameters, and the readEntity pair rebuilds an
 * entity from a cursor row. All of them share one column order, so a column change must touch each
 * of them.
 */
package com.albevik.base.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.albevik.base.entity.CourseEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "COURSE_ENTITY".
 */
public class CourseEntityDao extends AbstractDao<CourseEntity, Void> {

    /**
     * Must match the quoted table name written literally in createTable and dropTable.
     */
    public static final String TABLENAME = "COURSE_ENTITY";

    /**
     * Properties of entity CourseEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, property name, primary-key flag and column name.
         * Ordinal 0 is read at cursor offset + 0 and bound as statement parameter 1. No property
         * here is marked as a primary key.
         */
        public final static Property Key = new Property(0, String.class, "Key", false, "KEY");
        public final static Property SchoolId = new Property(1, String.class, "SchoolId", false, "SCHOOL_ID");
        public final static Property TermId = new Property(2, String.class, "TermId", false, "TERM_ID");
        public final static Property CourseId = new Property(3, String.class, "CourseId", false, "COURSE_ID");
        public final static Property CourseName = new Property(4, String.class, "CourseName", false, "COURSE_NAME");
        public final static Property GradeNumbers = new Property(5, String.class, "GradeNumbers", false, "GRADE_NUMBERS");
    }

    public CourseEntityDao(DaoConfig config) {
        super(config);
    }

    public CourseEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, a repeated create becomes a no-op. With false, execSQL fails if
        // the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No column carries a constraint, so rows with duplicate values, or with every column
        // NULL, are both accepted.
        db.execSQL("CREATE TABLE " + constraint + "\"COURSE_ENTITY\" (" + //
                "\"KEY\" TEXT ," + // 0: Key
                "\"SCHOOL_ID\" TEXT ," + // 1: SchoolId
                "\"TERM_ID\" TEXT ," + // 2: TermId
                "\"COURSE_ID\" TEXT ," + // 3: CourseId
                "\"COURSE_NAME\" TEXT ," + // 4: CourseName
                "\"GRADE_NUMBERS\" TEXT);"); // 5: GradeNumbers
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COURSE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, CourseEntity entity) {
        // The statement is reused across entities, and a null field skips its bind. Clearing first
        // makes that column NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        String Key = entity.getKey();
        if (Key != null) {
            // Parameters count from 1, so Key at ordinal 0 binds to 1 and GradeNumbers at ordinal
            // 5 binds to 6.
            stmt.bindString(1, Key);
        }

        String SchoolId = entity.getSchoolId();
        if (SchoolId != null) {
            stmt.bindString(2, SchoolId);
        }

        String TermId = entity.getTermId();
        if (TermId != null) {
            stmt.bindString(3, TermId);
        }

        String CourseId = entity.getCourseId();
        if (CourseId != null) {
            stmt.bindString(4, CourseId);
        }

        String CourseName = entity.getCourseName();
        if (CourseName != null) {
            stmt.bindString(5, CourseName);
        }

        String GradeNumbers = entity.getGradeNumbers();
        if (GradeNumbers != null) {
            stmt.bindString(6, GradeNumbers);
        }
    }

    /**
     * Does the same binding for a raw Android SQLiteStatement; keep it identical to the overload
     * above.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, CourseEntity entity) {
        stmt.clearBindings();

        String Key = entity.getKey();
        if (Key != null) {
            stmt.bindString(1, Key);
        }

        String SchoolId = entity.getSchoolId();
        if (SchoolId != null) {
            stmt.bindString(2, SchoolId);
        }

        String TermId = entity.getTermId();
        if (TermId != null) {
            stmt.bindString(3, TermId);
        }

        String CourseId = entity.getCourseId();
        if (CourseId != null) {
            stmt.bindString(4, CourseId);
        }

        String CourseName = entity.getCourseName();
        if (CourseName != null) {
            stmt.bindString(5, CourseName);
        }

        String GradeNumbers = entity.getGradeNumbers();
        if (GradeNumbers != null) {
            stmt.bindString(6, GradeNumbers);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public CourseEntity readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, so offset 0 reads columns 0 to
        // 5. A SQL NULL becomes a Java null rather than a string.
        CourseEntity entity = new CourseEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Key
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // SchoolId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // TermId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // CourseId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // CourseName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // GradeNumbers
        );
        return entity;
    }

    /**
     * Refills an existing instance from the same positions and overwrites every field, nulls
     * included.
     */
    @Override
    public void readEntity(Cursor cursor, CourseEntity entity, int offset) {
        entity.setKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSchoolId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTermId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCourseId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCourseName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGradeNumbers(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }

    /**
     * The row id SQLite assigns on insert is not written back to the entity.
     */
    @Override
    public final Void updateKeyAfterInsert(CourseEntity entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    /**
     * Always null, so the entity carries no identity for locating its row again.
     */
    @Override
    public Void getKey(CourseEntity entity) {
        return null;
    }

    @Override
    public boolean hasKey(CourseEntity entity) {
        // Unsupported or missing PK type
        return false;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
