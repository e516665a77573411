/*
 * Maps AwardLevel objects to the AWARD_LEVEL table, which has three nullable TEXT columns: ID,
 * LEVAE_NAME and SCHOOL_ID. The bindValues overloads write fields to positions 1 to 3 and skip
 * null fields, which stay NULL. The readEntity overloads read them back from offset to offset + 2
 * and turn NULL into null. There is no primary key: the key type is Void, and the key methods
 * return null or false.
 */
package com.albevik.base.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.albevik.base.entity.AwardLevel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "AWARD_LEVEL".
 */
public class AwardLevelDao extends AbstractDao<AwardLevel, Void> {

    public static final String TABLENAME = "AWARD_LEVEL";

    /**
     * Properties of entity AwardLevel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, String.class, "Id", false, "ID");
        /**
         * The Java property, its getter and setter, and the column all use this exact spelling.
         * Renaming any one of them breaks the mapping.
         */
        public final static Property LevaeName = new Property(1, String.class, "LevaeName", false, "LEVAE_NAME");
        public final static Property SchoolId = new Property(2, String.class, "SchoolId", false, "SCHOOL_ID");
    }

    public AwardLevelDao(DaoConfig config) {
        super(config);
    }

    public AwardLevelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here defines the cursor index each Property ordinal refers to, and ID has
        // no uniqueness constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"AWARD_LEVEL\" (" + //
                "\"ID\" TEXT ," + // 0: Id
                "\"LEVAE_NAME\" TEXT ," + // 1: LevaeName
                "\"SCHOOL_ID\" TEXT);"); // 2: SchoolId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AWARD_LEVEL\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, AwardLevel entity) {
        // Clearing first stops a value bound for an earlier entity from leaking into this row when
        // the current field is null.
        stmt.clearBindings();

        String Id = entity.getId();
        if (Id != null) {
            stmt.bindString(1, Id);
        }

        String LevaeName = entity.getLevaeName();
        if (LevaeName != null) {
            stmt.bindString(2, LevaeName);
        }

        String SchoolId = entity.getSchoolId();
        if (SchoolId != null) {
            stmt.bindString(3, SchoolId);
        }
    }

    /**
     * Identical to the DatabaseStatement version, but for a raw SQLiteStatement.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, AwardLevel entity) {
        stmt.clearBindings();

        String Id = entity.getId();
        if (Id != null) {
            stmt.bindString(1, Id);
        }

        String LevaeName = entity.getLevaeName();
        if (LevaeName != null) {
            stmt.bindString(2, LevaeName);
        }

        String SchoolId = entity.getSchoolId();
        if (SchoolId != null) {
            stmt.bindString(3, SchoolId);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public AwardLevel readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal. With offset 0, LevaeName is index 1.
        AwardLevel entity = new AwardLevel( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // LevaeName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // SchoolId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AwardLevel entity, int offset) {
        // This overwrites all three fields of the given object, setting any field to null when its
        // column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setLevaeName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSchoolId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }

    @Override
    public final Void updateKeyAfterInsert(AwardLevel entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(AwardLevel entity) {
        return null;
    }

    /**
     * This is false for every entity, matching getKey's null.
     */
    @Override
    public boolean hasKey(AwardLevel entity) {
        // Unsupported or missing PK type
        return false;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
