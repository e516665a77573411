/*
 * Persists SchoolEntity objects, with eight String fields and one boolean, in a table that has no
 * primary key and a UNIQUE constraint on SCHOOL_ID. The same column order appears in five places:
 * Properties, createTable, both bindValues overloads (index ordinal + 1) and both readEntity
 * overloads (offset + ordinal). The boolean is written as 1 or 0 and read back as true for any
 * nonzero value. The key methods report that no key exists.
 */
package com.albevik.base.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.albevik.base.entity.SchoolEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SCHOOL_ENTITY".
 */
public class SchoolEntityDao extends AbstractDao<SchoolEntity, Void> {

    public static final String TABLENAME = "SCHOOL_ENTITY";

    /**
     * Properties of entity SchoolEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * SchoolId takes ordinal 0, so it is bound at index 1 and read at offset + 0.
         * IsCustomPersonal, at ordinal 8, is the last column.
         */
        public final static Property SchoolId = new Property(0, String.class, "SchoolId", false, "SCHOOL_ID");
        public final static Property Name = new Property(1, String.class, "Name", false, "NAME");
        public final static Property SchoolCode = new Property(2, String.class, "SchoolCode", false, "SCHOOL_CODE");
        public final static Property AreaId = new Property(3, String.class, "AreaId", false, "AREA_ID");
        public final static Property ApiPath = new Property(4, String.class, "ApiPath", false, "API_PATH");
        public final static Property FaceApiPath = new Property(5, String.class, "FaceApiPath", false, "FACE_API_PATH");
        public final static Property WebFilePath = new Property(6, String.class, "WebFilePath", false, "WEB_FILE_PATH");
        public final static Property FileServerApiPath = new Property(7, String.class, "FileServerApiPath", false, "FILE_SERVER_API_PATH");
        public final static Property IsCustomPersonal = new Property(8, boolean.class, "IsCustomPersonal", false, "IS_CUSTOM_PERSONAL");
    }

    public SchoolEntityDao(DaoConfig config) {
        super(config);
    }

    public SchoolEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // SCHOOL_ID is UNIQUE but not a key, so SQLite rejects a second row with the same non-null
        // SchoolId, while rows with a null SchoolId are not checked against each other.
        // IS_CUSTOM_PERSONAL is NOT NULL because the boolean is always bound.
        db.execSQL("CREATE TABLE " + constraint + "\"SCHOOL_ENTITY\" (" + //
                "\"SCHOOL_ID\" TEXT UNIQUE ," + // 0: SchoolId
                "\"NAME\" TEXT ," + // 1: Name
                "\"SCHOOL_CODE\" TEXT ," + // 2: SchoolCode
                "\"AREA_ID\" TEXT ," + // 3: AreaId
                "\"API_PATH\" TEXT ," + // 4: ApiPath
                "\"FACE_API_PATH\" TEXT ," + // 5: FaceApiPath
                "\"WEB_FILE_PATH\" TEXT ," + // 6: WebFilePath
                "\"FILE_SERVER_API_PATH\" TEXT ," + // 7: FileServerApiPath
                "\"IS_CUSTOM_PERSONAL\" INTEGER NOT NULL);"); // 8: IsCustomPersonal
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail; with true, it does
        // nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCHOOL_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Binds the nine fields to a reused insert or update statement at index ordinal + 1. The
     * SQLiteStatement overload below must stay identical.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, SchoolEntity entity) {
        // Null String fields are left unbound, so this clear is what turns them into NULL instead
        // of the previous entity's values.
        stmt.clearBindings();

        String SchoolId = entity.getSchoolId();
        if (SchoolId != null) {
            stmt.bindString(1, SchoolId);
        }

        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(2, Name);
        }

        String SchoolCode = entity.getSchoolCode();
        if (SchoolCode != null) {
            stmt.bindString(3, SchoolCode);
        }

        String AreaId = entity.getAreaId();
        if (AreaId != null) {
            stmt.bindString(4, AreaId);
        }

        String ApiPath = entity.getApiPath();
        if (ApiPath != null) {
            stmt.bindString(5, ApiPath);
        }

        String FaceApiPath = entity.getFaceApiPath();
        if (FaceApiPath != null) {
            stmt.bindString(6, FaceApiPath);
        }

        String WebFilePath = entity.getWebFilePath();
        if (WebFilePath != null) {
            stmt.bindString(7, WebFilePath);
        }

        String FileServerApiPath = entity.getFileServerApiPath();
        if (FileServerApiPath != null) {
            stmt.bindString(8, FileServerApiPath);
        }
        // The flag is stored as 1 for true and 0 for false. It is bound on every call, which
        // satisfies the NOT NULL column.
        stmt.bindLong(9, entity.isCustomPersonal() ? 1L: 0L);
    }

    /**
     * Same bindings as the DatabaseStatement overload above, for Android's native statement type.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, SchoolEntity entity) {
        stmt.clearBindings();

        String SchoolId = entity.getSchoolId();
        if (SchoolId != null) {
            stmt.bindString(1, SchoolId);
        }

        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(2, Name);
        }

        String SchoolCode = entity.getSchoolCode();
        if (SchoolCode != null) {
            stmt.bindString(3, SchoolCode);
        }

        String AreaId = entity.getAreaId();
        if (AreaId != null) {
            stmt.bindString(4, AreaId);
        }

        String ApiPath = entity.getApiPath();
        if (ApiPath != null) {
            stmt.bindString(5, ApiPath);
        }

        String FaceApiPath = entity.getFaceApiPath();
        if (FaceApiPath != null) {
            stmt.bindString(6, FaceApiPath);
        }

        String WebFilePath = entity.getWebFilePath();
        if (WebFilePath != null) {
            stmt.bindString(7, WebFilePath);
        }

        String FileServerApiPath = entity.getFileServerApiPath();
        if (FileServerApiPath != null) {
            stmt.bindString(8, FileServerApiPath);
        }
        stmt.bindLong(9, entity.isCustomPersonal() ? 1L: 0L);
    }

    /**
     * Returns null because there is no key column; the offset is not used.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /**
     * Builds a new entity from nine consecutive columns starting at offset. String columns holding
     * SQL NULL become null, and the final column becomes true for any nonzero stored value, so 1
     * gives true and 0 gives false.
     */
    @Override
    public SchoolEntity readEntity(Cursor cursor, int offset) {
        SchoolEntity entity = new SchoolEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // SchoolId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // SchoolCode
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // AreaId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // ApiPath
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // FaceApiPath
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // WebFilePath
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // FileServerApiPath
            cursor.getShort(offset + 8) != 0 // IsCustomPersonal
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing entity from the row, with the same offsets and rules
     * as the readEntity above.
     */
    @Override
    public void readEntity(Cursor cursor, SchoolEntity entity, int offset) {
        entity.setSchoolId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSchoolCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAreaId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setApiPath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFaceApiPath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setWebFilePath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFileServerApiPath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // getShort(...) != 0 turns the stored 1 or 0 back into the boolean.
        entity.setCustomPersonal(cursor.getShort(offset + 8) != 0);
     }

    /**
     * The insert's row id is not kept, since the entity has no key field for it.
     */
    @Override
    public final Void updateKeyAfterInsert(SchoolEntity entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    /**
     * Every entity yields null, so rows of this table cannot be found by key.
     */
    @Override
    public Void getKey(SchoolEntity entity) {
        return null;
    }

    /**
     * Returns false for every entity, consistent with getKey returning null.
     */
    @Override
    public boolean hasKey(SchoolEntity entity) {
        // Unsupported or missing PK type
        return false;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
