/*
 * Maps AwardCategory objects to the three-column AWARD_CATEGORY table. All columns are nullable
 * TEXT. The two bindValues overloads write Id, CategoryName and SchoolId to positions 1 to 3, and
 * the readEntity overloads read them from offset, offset + 1 and offset + 2. The table has no
 * primary key, and Id is an ordinary column with no uniqueness constraint. All key methods return
 * null or false.
 */
package com.albevik.base.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.albevik.base.entity.AwardCategory;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "AWARD_CATEGORY".
 */
public class AwardCategoryDao extends AbstractDao<AwardCategory, Void> {

    public static final String TABLENAME = "AWARD_CATEGORY";

    /**
     * Properties of entity AwardCategory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals 0 to 2 must line up with both the CREATE TABLE column order and the cursor
         * offsets in readEntity.
         */
        public final static Property Id = new Property(0, String.class, "Id", false, "ID");
        public final static Property CategoryName = new Property(1, String.class, "CategoryName", false, "CATEGORY_NAME");
        public final static Property SchoolId = new Property(2, String.class, "SchoolId", false, "SCHOOL_ID");
    }

    public AwardCategoryDao(DaoConfig config) {
        super(config);
    }

    public AwardCategoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Nothing here makes ID unique, so storing the same category twice produces two rows.
        db.execSQL("CREATE TABLE " + constraint + "\"AWARD_CATEGORY\" (" + //
                "\"ID\" TEXT ," + // 0: Id
                "\"CATEGORY_NAME\" TEXT ," + // 1: CategoryName
                "\"SCHOOL_ID\" TEXT);"); // 2: SchoolId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AWARD_CATEGORY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, AwardCategory entity) {
        // After clearBindings, each parameter is NULL until it is bound. This is why skipping the
        // bind for a null field is enough to store NULL.
        stmt.clearBindings();

        String Id = entity.getId();
        if (Id != null) {
            stmt.bindString(1, Id);
        }

        String CategoryName = entity.getCategoryName();
        if (CategoryName != null) {
            stmt.bindString(2, CategoryName);
        }

        String SchoolId = entity.getSchoolId();
        if (SchoolId != null) {
            stmt.bindString(3, SchoolId);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, AwardCategory entity) {
        // The same three bindings on an Android SQLiteStatement; keep them in step with the
        // overload above.
        stmt.clearBindings();

        String Id = entity.getId();
        if (Id != null) {
            stmt.bindString(1, Id);
        }

        String CategoryName = entity.getCategoryName();
        if (CategoryName != null) {
            stmt.bindString(2, CategoryName);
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
    public AwardCategory readEntity(Cursor cursor, int offset) {
        // With offset 2, for example, Id comes from index 2, CategoryName from 3 and SchoolId from
        // 4. Any NULL column becomes a null field.
        AwardCategory entity = new AwardCategory( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // CategoryName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // SchoolId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AwardCategory entity, int offset) {
        // This refreshes an existing object in place, and a NULL column clears the matching field
        // to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCategoryName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSchoolId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }

    @Override
    public final Void updateKeyAfterInsert(AwardCategory entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(AwardCategory entity) {
        return null;
    }

    /**
     * This always returns false, because the table has no key column.
     */
    @Override
    public boolean hasKey(AwardCategory entity) {
        // Unsupported or missing PK type
        return false;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
