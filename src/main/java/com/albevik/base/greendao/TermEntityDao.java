/*
 * Maps TermEntity objects to rows of the SQLite table TERM_ENTITY through the greenDAO AbstractDao
 * base class. Four things share one nine-column order: the Properties ordinals, the column list in
 * createTable, the 1-based bind indexes in bindValues, and the cursor positions in readEntity. A
 * column that is added or moved must therefore change in all four. Writes go through either
 * bindValues overload and reads through either readEntity overload. The table has no primary key,
 * so the key type is Void and the key methods report no key for any entity.
 */
package com.albevik.base.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.albevik.base.entity.TermEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TERM_ENTITY".
 */
public class TermEntityDao extends AbstractDao<TermEntity, Void> {

    /**
     * Must match the quoted table name written literally in createTable and dropTable, so a rename
     * has to touch all three.
     */
    public static final String TABLENAME = "TERM_ENTITY";

    /**
     * Properties of entity TermEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, property name, primary-key flag and column name.
         * The ordinal equals the column's position in the table, so Id is column 0 and is bound at
         * index 1. None of the nine is flagged as a primary key.
         */
        public final static Property Id = new Property(0, String.class, "Id", false, "ID");
        public final static Property Name = new Property(1, String.class, "Name", false, "NAME");
        public final static Property SchoolId = new Property(2, String.class, "SchoolId", false, "SCHOOL_ID");
        public final static Property BeginTime = new Property(3, String.class, "BeginTime", false, "BEGIN_TIME");
        public final static Property EndTime = new Property(4, String.class, "EndTime", false, "END_TIME");
        /**
         * IsCurrent, TermType and GradeNum are primitive ints stored in NOT NULL INTEGER columns;
         * the other six properties are nullable text.
         */
        public final static Property IsCurrent = new Property(5, int.class, "IsCurrent", false, "IS_CURRENT");
        public final static Property TermType = new Property(6, int.class, "TermType", false, "TERM_TYPE");
        public final static Property TermYear = new Property(7, String.class, "TermYear", false, "TERM_YEAR");
        public final static Property GradeNum = new Property(8, int.class, "GradeNum", false, "GRADE_NUM");
    }

    public TermEntityDao(DaoConfig config) {
        super(config);
    }

    public TermEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS "TERM_ENTITY", so
        // running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID is UNIQUE but not a primary key. Under SQLite rules several rows may still hold a
        // NULL ID, while a second row with the same non-null ID violates the constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"TERM_ENTITY\" (" + //
                "\"ID\" TEXT UNIQUE ," + // 0: Id
                "\"NAME\" TEXT ," + // 1: Name
                "\"SCHOOL_ID\" TEXT ," + // 2: SchoolId
                "\"BEGIN_TIME\" TEXT ," + // 3: BeginTime
                "\"END_TIME\" TEXT ," + // 4: EndTime
                "\"IS_CURRENT\" INTEGER NOT NULL ," + // 5: IsCurrent
                "\"TERM_TYPE\" INTEGER NOT NULL ," + // 6: TermType
                "\"TERM_YEAR\" TEXT ," + // 7: TermYear
                "\"GRADE_NUM\" INTEGER NOT NULL);"); // 8: GradeNum
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false and no such table, the DROP statement fails, so pass true whenever
        // the table may be absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TERM_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Fills parameters 1 to 9 of the insert or update statement in column order; each bind index
     * is the Property ordinal plus one, so GradeNum (ordinal 8) goes to index 9.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, TermEntity entity) {
        // Clearing first resets every parameter to NULL. A null string field is then just skipped
        // and stored as NULL, instead of keeping a value bound for a previous entity on the same
        // statement.
        stmt.clearBindings();

        String Id = entity.getId();
        if (Id != null) {
            stmt.bindString(1, Id);
        }

        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(2, Name);
        }

        String SchoolId = entity.getSchoolId();
        if (SchoolId != null) {
            stmt.bindString(3, SchoolId);
        }

        String BeginTime = entity.getBeginTime();
        if (BeginTime != null) {
            stmt.bindString(4, BeginTime);
        }

        String EndTime = entity.getEndTime();
        if (EndTime != null) {
            stmt.bindString(5, EndTime);
        }
        // The int fields are bound unconditionally, matching their NOT NULL columns, so a value of
        // 0 is stored as 0 and never as NULL.
        stmt.bindLong(6, entity.getIsCurrent());
        stmt.bindLong(7, entity.getTermType());

        String TermYear = entity.getTermYear();
        if (TermYear != null) {
            stmt.bindString(8, TermYear);
        }
        stmt.bindLong(9, entity.getGradeNum());
    }

    /**
     * Same binding as the DatabaseStatement overload, but for Android's SQLiteStatement; the two
     * bodies must keep identical indexes and order.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, TermEntity entity) {
        stmt.clearBindings();

        String Id = entity.getId();
        if (Id != null) {
            stmt.bindString(1, Id);
        }

        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(2, Name);
        }

        String SchoolId = entity.getSchoolId();
        if (SchoolId != null) {
            stmt.bindString(3, SchoolId);
        }

        String BeginTime = entity.getBeginTime();
        if (BeginTime != null) {
            stmt.bindString(4, BeginTime);
        }

        String EndTime = entity.getEndTime();
        if (EndTime != null) {
            stmt.bindString(5, EndTime);
        }
        stmt.bindLong(6, entity.getIsCurrent());
        stmt.bindLong(7, entity.getTermType());

        String TermYear = entity.getTermYear();
        if (TermYear != null) {
            stmt.bindString(8, TermYear);
        }
        stmt.bindLong(9, entity.getGradeNum());
    }

    /**
     * There is no key column to read, so every row yields a null key.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /**
     * Builds a new TermEntity from the row whose first column sits at offset. With offset 0, ID is
     * read from column 0 and GRADE_NUM from column 8. Text columns pass through isNull so SQL NULL
     * becomes Java null. Int columns are read directly because the schema forbids NULL there.
     */
    @Override
    public TermEntity readEntity(Cursor cursor, int offset) {
        TermEntity entity = new TermEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // SchoolId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // BeginTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // EndTime
            cursor.getInt(offset + 5), // IsCurrent
            cursor.getInt(offset + 6), // TermType
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // TermYear
            cursor.getInt(offset + 8) // GradeNum
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing entity from the row at offset, using the same column
     * mapping as the constructor-based readEntity.
     */
    @Override
    public void readEntity(Cursor cursor, TermEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSchoolId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBeginTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEndTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsCurrent(cursor.getInt(offset + 5));
        entity.setTermType(cursor.getInt(offset + 6));
        entity.setTermYear(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setGradeNum(cursor.getInt(offset + 8));
     }

    /**
     * Ignores rowId: with no key field, the row id SQLite assigns on insert is not stored in the
     * entity.
     */
    @Override
    public final Void updateKeyAfterInsert(TermEntity entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    /**
     * Always null, since TermEntity has no key property.
     */
    @Override
    public Void getKey(TermEntity entity) {
        return null;
    }

    /**
     * Always false for the same reason, whatever the entity's field values.
     */
    @Override
    public boolean hasKey(TermEntity entity) {
        // Unsupported or missing PK type
        return false;
    }

    /**
     * Always true; the in-place readEntity overload sets every field through setters, so a loaded
     * entity can be refreshed from a row.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
