/*
 * Maps RankFrequencyEntity objects to rows of a thirteen-column SQLite table and back, as a
 * greenDAO DAO with no primary key (key type Void). The same column sequence is described in five
 * places: the Properties ordinals, the column order in createTable, the 1-based bind indexes in
 * both bindValues overloads, and the cursor offsets in both readEntity overloads. A column added
 * or moved must change all of them together. The base class calls bindValues when it writes a row
 * and readEntity when it loads one, and the key methods all report that no key exists.
 */
package com.albevik.base.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.albevik.base.entity.RankFrequencyEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "RANK_FREQUENCY_ENTITY".
 */
public class RankFrequencyEntityDao extends AbstractDao<RankFrequencyEntity, Void> {

    public static final String TABLENAME = "RANK_FREQUENCY_ENTITY";

    /**
     * Properties of entity RankFrequencyEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its ordinal. It gives the column's position in
         * createTable and the amount readEntity adds to its base offset, and it is one less than
         * the bind index. For example, WeekNo has ordinal 7, so it is bound at index 8 and read
         * from offset + 7. The fourth argument, false, marks that none of these properties is a
         * primary key.
         */
        public final static Property Id = new Property(0, String.class, "Id", false, "ID");
        public final static Property PeriodNum = new Property(1, int.class, "PeriodNum", false, "PERIOD_NUM");
        public final static Property WeekSetId = new Property(2, String.class, "WeekSetId", false, "WEEK_SET_ID");
        public final static Property GenerateDate = new Property(3, String.class, "GenerateDate", false, "GENERATE_DATE");
        public final static Property TermId = new Property(4, String.class, "termId", false, "TERM_ID");
        public final static Property SchoolId = new Property(5, String.class, "schoolId", false, "SCHOOL_ID");
        public final static Property RankType = new Property(6, int.class, "rankType", false, "RANK_TYPE");
        public final static Property WeekNo = new Property(7, int.class, "weekNo", false, "WEEK_NO");
        public final static Property Month = new Property(8, int.class, "Month", false, "MONTH");
        public final static Property FrequencyType = new Property(9, int.class, "frequencyType", false, "FREQUENCY_TYPE");
        public final static Property Kssj = new Property(10, String.class, "kssj", false, "KSSJ");
        public final static Property Jssj = new Property(11, String.class, "jssj", false, "JSSJ");
        public final static Property IsTime = new Property(12, boolean.class, "isTime", false, "IS_TIME");
    }

    public RankFrequencyEntityDao(DaoConfig config) {
        super(config);
    }

    public RankFrequencyEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // on a database that already has the table does nothing instead of failing. ID is UNIQUE
        // but not a key: SQLite rejects a second row with the same non-null ID, but rows whose ID
        // is null are not checked against each other. The int and boolean fields get INTEGER NOT
        // NULL columns because they are always bound, while the String columns accept null.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"RANK_FREQUENCY_ENTITY\" (" + //
                "\"ID\" TEXT UNIQUE ," + // 0: Id
                "\"PERIOD_NUM\" INTEGER NOT NULL ," + // 1: PeriodNum
                "\"WEEK_SET_ID\" TEXT ," + // 2: WeekSetId
                "\"GENERATE_DATE\" TEXT ," + // 3: GenerateDate
                "\"TERM_ID\" TEXT ," + // 4: termId
                "\"SCHOOL_ID\" TEXT ," + // 5: schoolId
                "\"RANK_TYPE\" INTEGER NOT NULL ," + // 6: rankType
                "\"WEEK_NO\" INTEGER NOT NULL ," + // 7: weekNo
                "\"MONTH\" INTEGER NOT NULL ," + // 8: Month
                "\"FREQUENCY_TYPE\" INTEGER NOT NULL ," + // 9: frequencyType
                "\"KSSJ\" TEXT ," + // 10: kssj
                "\"JSSJ\" TEXT ," + // 11: jssj
                "\"IS_TIME\" INTEGER NOT NULL);"); // 12: isTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail; with true,
        // it does nothing. Either way, every row in the table is lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RANK_FREQUENCY_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Binds one entity's thirteen fields to a reused insert or update statement, at bind index
     * ordinal + 1. The SQLiteStatement overload below does the same for Android's native statement
     * type, so the two must be kept identical.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, RankFrequencyEntity entity) {
        // Clearing first matters because the statement is reused. A null String field is simply
        // not bound, so without this call it would keep the previous entity's value instead of
        // becoming SQL NULL.
        stmt.clearBindings();

        String Id = entity.getId();
        if (Id != null) {
            stmt.bindString(1, Id);
        }
        // Primitive ints are bound unconditionally, which satisfies the NOT NULL columns.
        stmt.bindLong(2, entity.getPeriodNum());

        String WeekSetId = entity.getWeekSetId();
        if (WeekSetId != null) {
            stmt.bindString(3, WeekSetId);
        }

        String GenerateDate = entity.getGenerateDate();
        if (GenerateDate != null) {
            stmt.bindString(4, GenerateDate);
        }

        String termId = entity.getTermId();
        if (termId != null) {
            stmt.bindString(5, termId);
        }

        String schoolId = entity.getSchoolId();
        if (schoolId != null) {
            stmt.bindString(6, schoolId);
        }
        stmt.bindLong(7, entity.getRankType());
        stmt.bindLong(8, entity.getWeekNo());
        stmt.bindLong(9, entity.getMonth());
        stmt.bindLong(10, entity.getFrequencyType());

        String kssj = entity.getKssj();
        if (kssj != null) {
            stmt.bindString(11, kssj);
        }

        String jssj = entity.getJssj();
        if (jssj != null) {
            stmt.bindString(12, jssj);
        }
        // The boolean is stored as 1 or 0 in its INTEGER NOT NULL column.
        stmt.bindLong(13, entity.getIsTime() ? 1L: 0L);
    }

    /**
     * Same bindings as the DatabaseStatement overload above, in the same order and with the same
     * null handling.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, RankFrequencyEntity entity) {
        stmt.clearBindings();

        String Id = entity.getId();
        if (Id != null) {
            stmt.bindString(1, Id);
        }
        stmt.bindLong(2, entity.getPeriodNum());

        String WeekSetId = entity.getWeekSetId();
        if (WeekSetId != null) {
            stmt.bindString(3, WeekSetId);
        }

        String GenerateDate = entity.getGenerateDate();
        if (GenerateDate != null) {
            stmt.bindString(4, GenerateDate);
        }

        String termId = entity.getTermId();
        if (termId != null) {
            stmt.bindString(5, termId);
        }

        String schoolId = entity.getSchoolId();
        if (schoolId != null) {
            stmt.bindString(6, schoolId);
        }
        stmt.bindLong(7, entity.getRankType());
        stmt.bindLong(8, entity.getWeekNo());
        stmt.bindLong(9, entity.getMonth());
        stmt.bindLong(10, entity.getFrequencyType());

        String kssj = entity.getKssj();
        if (kssj != null) {
            stmt.bindString(11, kssj);
        }

        String jssj = entity.getJssj();
        if (jssj != null) {
            stmt.bindString(12, jssj);
        }
        stmt.bindLong(13, entity.getIsTime() ? 1L: 0L);
    }

    /**
     * Returns null because the table has no key column to read; the offset is not used.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public RankFrequencyEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the current cursor row, reading column offset + ordinal for
        // each field. The offset is where this entity's columns start in the row: 0 for a plain
        // select of this table. Text columns holding SQL NULL become null instead of going through
        // getString. Integer columns are read directly, and the last column becomes true for any
        // nonzero value, so 1 gives true and 0 gives false.
        RankFrequencyEntity entity = new RankFrequencyEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Id
            cursor.getInt(offset + 1), // PeriodNum
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // WeekSetId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // GenerateDate
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // termId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // schoolId
            cursor.getInt(offset + 6), // rankType
            cursor.getInt(offset + 7), // weekNo
            cursor.getInt(offset + 8), // Month
            cursor.getInt(offset + 9), // frequencyType
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // kssj
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // jssj
            cursor.getShort(offset + 12) != 0 // isTime
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing entity from the current row. It uses the same offsets
     * and null rules as the constructor-based readEntity above, so the two methods must change
     * together.
     */
    @Override
    public void readEntity(Cursor cursor, RankFrequencyEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPeriodNum(cursor.getInt(offset + 1));
        entity.setWeekSetId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGenerateDate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTermId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSchoolId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRankType(cursor.getInt(offset + 6));
        entity.setWeekNo(cursor.getInt(offset + 7));
        entity.setMonth(cursor.getInt(offset + 8));
        entity.setFrequencyType(cursor.getInt(offset + 9));
        entity.setKssj(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setJssj(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // getShort(...) != 0 turns the stored 1 or 0 back into true or false.
        entity.setIsTime(cursor.getShort(offset + 12) != 0);
     }

    /**
     * The insert's row id cannot become a key here, so the entity is left unchanged after insert.
     */
    @Override
    public final Void updateKeyAfterInsert(RankFrequencyEntity entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    /**
     * With no key column there is nothing to return, so every entity yields null. Operations that
     * find a row by its key have no key to use for this table.
     */
    @Override
    public Void getKey(RankFrequencyEntity entity) {
        return null;
    }

    /**
     * Returns false for every entity, consistent with getKey returning null.
     */
    @Override
    public boolean hasKey(RankFrequencyEntity entity) {
        // Unsupported or missing PK type
        return false;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
