/*
 * Maps SystemNoticeBean objects to the eight-column SYSTEM_NOTICE_BEAN table, which has no primary
 * key, so the key type is Void. Writes go through the two bindValues overloads, which bind fields
 * to parameters 1 to 8 in the same order as Properties and the CREATE TABLE column list. Reads go
 * through the readEntity methods, which take the same columns from cursor offset+0 to offset+7.
 * Every key-related method returns null or false. A new column has to be added at the same
 * position in Properties, createTable, both bindValues overloads and both readEntity methods.
 */
package com.albevik.base.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.albevik.base.entity.SystemNoticeBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SYSTEM_NOTICE_BEAN".
 */
public class SystemNoticeBeanDao extends AbstractDao<SystemNoticeBean, Void> {

    public static final String TABLENAME = "SYSTEM_NOTICE_BEAN";

    /**
     * Properties of entity SystemNoticeBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first constructor argument is the column ordinal. It must match the cursor offset
         * used in readEntity and is one less than the bind parameter, so FSSJ is offset 0 and
         * parameter 1.
         */
        public final static Property FSSJ = new Property(0, String.class, "FSSJ", false, "FSSJ");
        public final static Property ID = new Property(1, String.class, "ID", false, "ID");
        public final static Property JZSJ = new Property(2, String.class, "JZSJ", false, "JZSJ");
        public final static Property SFTZ = new Property(3, int.class, "SFTZ", false, "SFTZ");
        public final static Property TZDZ = new Property(4, String.class, "TZDZ", false, "TZDZ");
        public final static Property XXNR = new Property(5, String.class, "XXNR", false, "XXNR");
        /**
         * The Java property name and the column name differ here (schoolId versus SCHOOL_ID); the
         * Property carries both.
         */
        public final static Property SchoolId = new Property(6, String.class, "schoolId", false, "SCHOOL_ID");
        /**
         * Stored as an INTEGER holding 1 or 0, as bindValues writes it.
         */
        public final static Property IsRead = new Property(7, boolean.class, "isRead", false, "IS_READ");
    }

    public SystemNoticeBeanDao(DaoConfig config) {
        super(config);
    }

    public SystemNoticeBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID is UNIQUE but not a key, so SQLite rejects a second row with the same non-null ID
        // while allowing several rows with a NULL ID. SFTZ and IS_READ are NOT NULL, which matches
        // their primitive fields always being bound.
        db.execSQL("CREATE TABLE " + constraint + "\"SYSTEM_NOTICE_BEAN\" (" + //
                "\"FSSJ\" TEXT ," + // 0: FSSJ
                "\"ID\" TEXT UNIQUE ," + // 1: ID
                "\"JZSJ\" TEXT ," + // 2: JZSJ
                "\"SFTZ\" INTEGER NOT NULL ," + // 3: SFTZ
                "\"TZDZ\" TEXT ," + // 4: TZDZ
                "\"XXNR\" TEXT ," + // 5: XXNR
                "\"SCHOOL_ID\" TEXT ," + // 6: schoolId
                "\"IS_READ\" INTEGER NOT NULL);"); // 7: isRead
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SYSTEM_NOTICE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, SystemNoticeBean entity) {
        // Clearing first turns every string parameter skipped below for a null field into NULL,
        // instead of a value bound for an earlier entity.
        stmt.clearBindings();

        String FSSJ = entity.getFSSJ();
        if (FSSJ != null) {
            stmt.bindString(1, FSSJ);
        }

        String ID = entity.getID();
        if (ID != null) {
            stmt.bindString(2, ID);
        }

        String JZSJ = entity.getJZSJ();
        if (JZSJ != null) {
            stmt.bindString(3, JZSJ);
        }
        // SFTZ is a primitive int, so it is bound unconditionally and always satisfies the NOT
        // NULL column.
        stmt.bindLong(4, entity.getSFTZ());

        String TZDZ = entity.getTZDZ();
        if (TZDZ != null) {
            stmt.bindString(5, TZDZ);
        }

        String XXNR = entity.getXXNR();
        if (XXNR != null) {
            stmt.bindString(6, XXNR);
        }

        String schoolId = entity.getSchoolId();
        if (schoolId != null) {
            stmt.bindString(7, schoolId);
        }
        // A true isRead is stored as 1 and false as 0, matching the non-zero test used when
        // reading.
        stmt.bindLong(8, entity.getIsRead() ? 1L: 0L);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, SystemNoticeBean entity) {
        // Same bindings as the DatabaseStatement overload above, for a plain Android
        // SQLiteStatement; the two must bind identical indices.
        stmt.clearBindings();

        String FSSJ = entity.getFSSJ();
        if (FSSJ != null) {
            stmt.bindString(1, FSSJ);
        }

        String ID = entity.getID();
        if (ID != null) {
            stmt.bindString(2, ID);
        }

        String JZSJ = entity.getJZSJ();
        if (JZSJ != null) {
            stmt.bindString(3, JZSJ);
        }
        stmt.bindLong(4, entity.getSFTZ());

        String TZDZ = entity.getTZDZ();
        if (TZDZ != null) {
            stmt.bindString(5, TZDZ);
        }

        String XXNR = entity.getXXNR();
        if (XXNR != null) {
            stmt.bindString(6, XXNR);
        }

        String schoolId = entity.getSchoolId();
        if (schoolId != null) {
            stmt.bindString(7, schoolId);
        }
        stmt.bindLong(8, entity.getIsRead() ? 1L: 0L);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so there is nothing to read.
        return null;
    }    

    @Override
    public SystemNoticeBean readEntity(Cursor cursor, int offset) {
        // Each nullable TEXT column is checked with isNull so that SQL NULL becomes Java null. The
        // NOT NULL columns are read directly, and isRead is true for any non-zero value, such as
        // the 1 written for true. Constructor argument order must match the column order.
        SystemNoticeBean entity = new SystemNoticeBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // FSSJ
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // JZSJ
            cursor.getInt(offset + 3), // SFTZ
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // TZDZ
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // XXNR
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // schoolId
            cursor.getShort(offset + 7) != 0 // isRead
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SystemNoticeBean entity, int offset) {
        // Applies the same conversions as the constructor-based readEntity, but writes into an
        // existing object instead of creating one.
        entity.setFSSJ(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setJZSJ(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSFTZ(cursor.getInt(offset + 3));
        entity.setTZDZ(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setXXNR(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSchoolId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsRead(cursor.getShort(offset + 7) != 0);
     }

    /**
     * rowId is ignored because the entity has no field to receive it.
     */
    @Override
    public final Void updateKeyAfterInsert(SystemNoticeBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(SystemNoticeBean entity) {
        return null;
    }

    /**
     * Returns false for every entity because the mapping defines no primary key.
     */
    @Override
    public boolean hasKey(SystemNoticeBean entity) {
        // Unsupported or missing PK type
        return false;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
