/*
 * Maps ActiveCacheEntity objects to and from a five-column SQLite table through greenDAO.
 * createTable and dropTable manage the table, the bindValues overloads write an entity's strings
 * into a statement, and the readEntity overloads rebuild one from a cursor row. All of them share
 * one ordinal scheme: property ordinal n is bound at parameter n + 1 and read at cursor offset +
 * n. The table has no primary key, so the key type is Void and every key method returns null or
 * false.
 */
package com.albevik.base.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.albevik.base.entity.ActiveCacheEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ACTIVE_CACHE_ENTITY".
 */
public class ActiveCacheEntityDao extends AbstractDao<ActiveCacheEntity, Void> {

    /**
     * createTable and dropTable write this name as a literal, so renaming the table means changing
     * all three places.
     */
    public static final String TABLENAME = "ACTIVE_CACHE_ENTITY";

    /**
     * Properties of entity ActiveCacheEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 4 fix each column's position, and the false flag marks none of them as a
         * primary key.
         */
        public final static Property Id = new Property(0, String.class, "Id", false, "ID");
        public final static Property CodeOrId = new Property(1, String.class, "CodeOrId", false, "CODE_OR_ID");
        public final static Property Name = new Property(2, String.class, "Name", false, "NAME");
        public final static Property Logo = new Property(3, String.class, "Logo", false, "LOGO");
        public final static Property SchoolId = new Property(4, String.class, "SchoolId", false, "SCHOOL_ID");
    }

    public ActiveCacheEntityDao(DaoConfig config) {
        super(config);
    }

    public ActiveCacheEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so calling it when
        // the table already exists does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // All five columns are nullable TEXT with no UNIQUE or key constraint, so identical rows
        // can be stored more than once.
        db.execSQL("CREATE TABLE " + constraint + "\"ACTIVE_CACHE_ENTITY\" (" + //
                "\"ID\" TEXT ," + // 0: Id
                "\"CODE_OR_ID\" TEXT ," + // 1: CodeOrId
                "\"NAME\" TEXT ," + // 2: Name
                "\"LOGO\" TEXT ," + // 3: Logo
                "\"SCHOOL_ID\" TEXT);"); // 4: SchoolId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ACTIVE_CACHE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ActiveCacheEntity entity) {
        // Clearing first resets every parameter to NULL. A null field, which the code below skips,
        // is therefore stored as NULL rather than keeping a value bound for an earlier entity on
        // the same statement.
        stmt.clearBindings();

        String Id = entity.getId();
        if (Id != null) {
            stmt.bindString(1, Id);
        }

        String CodeOrId = entity.getCodeOrId();
        if (CodeOrId != null) {
            stmt.bindString(2, CodeOrId);
        }

        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(3, Name);
        }

        String Logo = entity.getLogo();
        if (Logo != null) {
            stmt.bindString(4, Logo);
        }

        String SchoolId = entity.getSchoolId();
        if (SchoolId != null) {
            stmt.bindString(5, SchoolId);
        }
    }

    /**
     * Performs the same binding as the DatabaseStatement overload, but for a raw SQLiteStatement.
     * greenDAO calls one or the other, so both must bind the same fields at the same indexes.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, ActiveCacheEntity entity) {
        stmt.clearBindings();

        String Id = entity.getId();
        if (Id != null) {
            stmt.bindString(1, Id);
        }

        String CodeOrId = entity.getCodeOrId();
        if (CodeOrId != null) {
            stmt.bindString(2, CodeOrId);
        }

        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(3, Name);
        }

        String Logo = entity.getLogo();
        if (Logo != null) {
            stmt.bindString(4, Logo);
        }

        String SchoolId = entity.getSchoolId();
        if (SchoolId != null) {
            stmt.bindString(5, SchoolId);
        }
    }

    /**
     * There is no key column, so there is nothing to read.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public ActiveCacheEntity readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column. For example, with offset 0
        // Logo is read from column 3, and any NULL column becomes a null field.
        ActiveCacheEntity entity = new ActiveCacheEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // CodeOrId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Logo
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // SchoolId
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing entity from the row, setting a field to null wherever
     * its column is NULL.
     */
    @Override
    public void readEntity(Cursor cursor, ActiveCacheEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCodeOrId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLogo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSchoolId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }

    /**
     * With no key column, the row id produced by the insert is discarded.
     */
    @Override
    public final Void updateKeyAfterInsert(ActiveCacheEntity entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(ActiveCacheEntity entity) {
        return null;
    }

    /**
     * Reports every entity as keyless, whatever its Id holds.
     */
    @Override
    public boolean hasKey(ActiveCacheEntity entity) {
        // Unsupported or missing PK type
        return false;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
