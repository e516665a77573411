/*
 * Maps DimensionEntity objects to DIMENSION_ENTITY rows for greenDAO: four nullable text columns
 * plus one boolean stored as an integer. The bindValues pair writes fields into statement
 * parameters 1 to 5. The readEntity pair reads the same columns back at cursor offset + 0 to 4.
 * The entity has no primary key, so the key methods report none.
 */
package com.albevik.base.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.albevik.base.entity.DimensionEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DIMENSION_ENTITY".
 */
public class DimensionEntityDao extends AbstractDao<DimensionEntity, Void> {

    public static final String TABLENAME = "DIMENSION_ENTITY";

    /**
     * Properties of entity DimensionEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is an ordinary text column here; its primary-key flag is false, and the table gives
         * it no key or uniqueness constraint.
         */
        public final static Property Id = new Property(0, String.class, "Id", false, "ID");
        public final static Property Name = new Property(1, String.class, "Name", false, "NAME");
        public final static Property ParentId = new Property(2, String.class, "ParentId", false, "PARENT_ID");
        /**
         * Declared boolean.class and stored in an INTEGER NOT NULL column, so it always has a
         * value.
         */
        public final static Property IsParent = new Property(3, boolean.class, "IsParent", false, "IS_PARENT");
        public final static Property SchoolId = new Property(4, String.class, "SchoolId", false, "SCHOOL_ID");
    }

    public DimensionEntityDao(DaoConfig config) {
        super(config);
    }

    public DimensionEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With ifNotExists true, an existing table is left as it is; with false, execSQL fails on
        // it.
        db.execSQL("CREATE TABLE " + constraint + "\"DIMENSION_ENTITY\" (" + //
                "\"ID\" TEXT ," + // 0: Id
                "\"NAME\" TEXT ," + // 1: Name
                "\"PARENT_ID\" TEXT ," + // 2: ParentId
                "\"IS_PARENT\" INTEGER NOT NULL ," + // 3: IsParent
                "\"SCHOOL_ID\" TEXT);"); // 4: SchoolId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DIMENSION_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, DimensionEntity entity) {
        // Clearing first stops a null Id, Name, ParentId or SchoolId from inheriting the previous
        // entity's binding.
        stmt.clearBindings();

        String Id = entity.getId();
        if (Id != null) {
            stmt.bindString(1, Id);
        }

        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(2, Name);
        }

        String ParentId = entity.getParentId();
        if (ParentId != null) {
            stmt.bindString(3, ParentId);
        }
        // The boolean is encoded as 1 for true and 0 for false and is always bound.
        stmt.bindLong(4, entity.isParent() ? 1L: 0L);

        String SchoolId = entity.getSchoolId();
        if (SchoolId != null) {
            stmt.bindString(5, SchoolId);
        }
    }

    /**
     * Does the same binding for a raw Android SQLiteStatement; keep both overloads in step.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, DimensionEntity entity) {
        stmt.clearBindings();

        String Id = entity.getId();
        if (Id != null) {
            stmt.bindString(1, Id);
        }

        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(2, Name);
        }

        String ParentId = entity.getParentId();
        if (ParentId != null) {
            stmt.bindString(3, ParentId);
        }
        stmt.bindLong(4, entity.isParent() ? 1L: 0L);

        String SchoolId = entity.getSchoolId();
        if (SchoolId != null) {
            stmt.bindString(5, SchoolId);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public DimensionEntity readEntity(Cursor cursor, int offset) {
        // IsParent is read as a short, and any non-zero value counts as true. For example, a
        // stored 1 gives true and 0 gives false, matching the encoding in bindValues.
        DimensionEntity entity = new DimensionEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ParentId
            cursor.getShort(offset + 3) != 0, // IsParent
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // SchoolId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DimensionEntity entity, int offset) {
        // Refills an existing instance in the same column order and overwrites all five fields.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setParentId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setParent(cursor.getShort(offset + 3) != 0);
        entity.setSchoolId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }

    @Override
    public final Void updateKeyAfterInsert(DimensionEntity entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    /**
     * Always null, so no row identity is available to the base class.
     */
    @Override
    public Void getKey(DimensionEntity entity) {
        return null;
    }

    @Override
    public boolean hasKey(DimensionEntity entity) {
        // Unsupported or missing PK type
        return false;
    }

    /**
     * Updates are permitted even though no key identifies the row.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
