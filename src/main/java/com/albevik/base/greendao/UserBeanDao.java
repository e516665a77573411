/*
 * Maps UserBean objects to the 18-column USER_BEAN table for greenDAO's AbstractDao. bindValues
 * writes an entity into statement parameters 1 to 18, and the two readEntity overloads build a new
 * object or refresh an existing one from a cursor row, starting at a given offset. Each column's
 * position is shared by its Property ordinal, its place in createTable, its bind index (ordinal
 * plus one) and its cursor offset, so these four must stay aligned. Null text fields are written
 * as SQL NULL. The three int fields and the boolean IsLeaveSchool are written on every call, the
 * boolean as 1 or 0. There is no primary key, so the key type is Void.
 */
package com.albevik.base.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.albevik.base.entity.UserBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_BEAN".
 */
public class UserBeanDao extends AbstractDao<UserBean, Void> {

    /**
     * Must equal the name written out literally in createTable and dropTable, which do not read
     * this constant.
     */
    public static final String TABLENAME = "USER_BEAN";

    /**
     * Properties of entity UserBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 gives cursor offset 0 and bind index 1. The false argument makes this a
         * non-key property even though its column is declared UNIQUE.
         */
        public final static Property UserId = new Property(0, String.class, "UserId", false, "USER_ID");
        public final static Property OrgId = new Property(1, String.class, "OrgId", false, "ORG_ID");
        /**
         * A primitive int, so its column is INTEGER NOT NULL. Ordinal 2 gives bind index 3 and
         * cursor offset 2.
         */
        public final static Property UserType = new Property(2, int.class, "UserType", false, "USER_TYPE");
        /**
         * Property name and column name are the same string here. A query built on this constant
         * filters on column DLM.
         */
        public final static Property DLM = new Property(3, String.class, "DLM", false, "DLM");
        /**
         * A primitive int like UserType, so it is bound at index 5 without a null check and read
         * with getInt.
         */
        public final static Property DLCS = new Property(4, int.class, "DLCS", false, "DLCS");
        public final static Property JZGLXX = new Property(5, String.class, "JZGLXX", false, "JZGLXX");
        public final static Property XSM = new Property(6, String.class, "XSM", false, "XSM");
        public final static Property SchoolCode = new Property(7, String.class, "SchoolCode", false, "SCHOOL_CODE");
        public final static Property ClassId = new Property(8, String.class, "ClassId", false, "CLASS_ID");
        public final static Property GradeId = new Property(9, String.class, "GradeId", false, "GRADE_ID");
        /**
         * A primitive int stored as INTEGER NOT NULL at bind index 11.
         */
        public final static Property Section = new Property(10, int.class, "Section", false, "SECTION");
        public final static Property InfoStudentId = new Property(11, String.class, "InfoStudentId", false, "INFO_STUDENT_ID");
        /**
         * Declared boolean, but SQLite has no boolean type, so the column is an INTEGER holding 1
         * for true and 0 for false.
         */
        public final static Property IsLeaveSchool = new Property(12, boolean.class, "IsLeaveSchool", false, "IS_LEAVE_SCHOOL");
        public final static Property CacheSeriesNo = new Property(13, String.class, "CacheSeriesNo", false, "CACHE_SERIES_NO");
        public final static Property ServerTime = new Property(14, String.class, "ServerTime", false, "SERVER_TIME");
        public final static Property Token = new Property(15, String.class, "Token", false, "TOKEN");
        public final static Property WebFilePath = new Property(16, String.class, "WebFilePath", false, "WEB_FILE_PATH");
        /**
         * Last ordinal, 17, so parameter 18 is the highest bind index and offset + 17 is the last
         * cursor column this DAO reads.
         */
        public final static Property FileServerApiPath = new Property(17, String.class, "FileServerApiPath", false, "FILE_SERVER_API_PATH");
    }

    public UserBeanDao(DaoConfig config) {
        super(config);
    }

    public UserBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts CREATE TABLE IF NOT EXISTS "USER_BEAN" and
        // leaves an existing table untouched. With false, an existing table makes execSQL fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The four NOT NULL columns match the four primitive properties, which bindValues binds on
        // every call. USER_ID is UNIQUE: SQLite accepts many NULL USER_IDs, but a plain insert of
        // a repeated non-null value fails.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_BEAN\" (" + //
                "\"USER_ID\" TEXT UNIQUE ," + // 0: UserId
                "\"ORG_ID\" TEXT ," + // 1: OrgId
                "\"USER_TYPE\" INTEGER NOT NULL ," + // 2: UserType
                "\"DLM\" TEXT ," + // 3: DLM
                "\"DLCS\" INTEGER NOT NULL ," + // 4: DLCS
                "\"JZGLXX\" TEXT ," + // 5: JZGLXX
                "\"XSM\" TEXT ," + // 6: XSM
                "\"SCHOOL_CODE\" TEXT ," + // 7: SchoolCode
                "\"CLASS_ID\" TEXT ," + // 8: ClassId
                "\"GRADE_ID\" TEXT ," + // 9: GradeId
                "\"SECTION\" INTEGER NOT NULL ," + // 10: Section
                "\"INFO_STUDENT_ID\" TEXT ," + // 11: InfoStudentId
                "\"IS_LEAVE_SCHOOL\" INTEGER NOT NULL ," + // 12: IsLeaveSchool
                "\"CACHE_SERIES_NO\" TEXT ," + // 13: CacheSeriesNo
                "\"SERVER_TIME\" TEXT ," + // 14: ServerTime
                "\"TOKEN\" TEXT ," + // 15: Token
                "\"WEB_FILE_PATH\" TEXT ," + // 16: WebFilePath
                "\"FILE_SERVER_API_PATH\" TEXT);"); // 17: FileServerApiPath
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, UserBean entity) {
        // Resets every parameter to NULL. Each null string skipped below then stays NULL instead
        // of keeping a value bound for an earlier entity on this reused statement.
        stmt.clearBindings();

        String UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindString(1, UserId);
        }

        String OrgId = entity.getOrgId();
        if (OrgId != null) {
            stmt.bindString(2, OrgId);
        }
        // Bound unconditionally. The int is widened to long, and index 3 is UserType's ordinal 2
        // plus one.
        stmt.bindLong(3, entity.getUserType());

        String DLM = entity.getDLM();
        if (DLM != null) {
            stmt.bindString(4, DLM);
        }
        // DLCS goes to index 5 on every call, because an int has no null case.
        stmt.bindLong(5, entity.getDLCS());

        String JZGLXX = entity.getJZGLXX();
        if (JZGLXX != null) {
            stmt.bindString(6, JZGLXX);
        }

        String XSM = entity.getXSM();
        if (XSM != null) {
            stmt.bindString(7, XSM);
        }

        String SchoolCode = entity.getSchoolCode();
        if (SchoolCode != null) {
            stmt.bindString(8, SchoolCode);
        }

        String ClassId = entity.getClassId();
        if (ClassId != null) {
            stmt.bindString(9, ClassId);
        }

        String GradeId = entity.getGradeId();
        if (GradeId != null) {
            stmt.bindString(10, GradeId);
        }
        // Section goes to index 11 on every call.
        stmt.bindLong(11, entity.getSection());

        String InfoStudentId = entity.getInfoStudentId();
        if (InfoStudentId != null) {
            stmt.bindString(12, InfoStudentId);
        }
        // Converts the flag to a number: true binds 1 and false binds 0 at index 13.
        stmt.bindLong(13, entity.isLeaveSchool() ? 1L: 0L);

        String CacheSeriesNo = entity.getCacheSeriesNo();
        if (CacheSeriesNo != null) {
            stmt.bindString(14, CacheSeriesNo);
        }

        String ServerTime = entity.getServerTime();
        if (ServerTime != null) {
            stmt.bindString(15, ServerTime);
        }

        String Token = entity.getToken();
        if (Token != null) {
            stmt.bindString(16, Token);
        }

        String WebFilePath = entity.getWebFilePath();
        if (WebFilePath != null) {
            stmt.bindString(17, WebFilePath);
        }

        String FileServerApiPath = entity.getFileServerApiPath();
        if (FileServerApiPath != null) {
            // Highest parameter, 18, matching the eighteenth column FILE_SERVER_API_PATH.
            stmt.bindString(18, FileServerApiPath);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for a plain Android SQLiteStatement. The index and
     * null-handling of every field must match the other overload, or rows would differ depending
     * on which overload runs.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, UserBean entity) {
        stmt.clearBindings();

        String UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindString(1, UserId);
        }

        String OrgId = entity.getOrgId();
        if (OrgId != null) {
            stmt.bindString(2, OrgId);
        }
        stmt.bindLong(3, entity.getUserType());

        String DLM = entity.getDLM();
        if (DLM != null) {
            stmt.bindString(4, DLM);
        }
        stmt.bindLong(5, entity.getDLCS());

        String JZGLXX = entity.getJZGLXX();
        if (JZGLXX != null) {
            stmt.bindString(6, JZGLXX);
        }

        String XSM = entity.getXSM();
        if (XSM != null) {
            stmt.bindString(7, XSM);
        }

        String SchoolCode = entity.getSchoolCode();
        if (SchoolCode != null) {
            stmt.bindString(8, SchoolCode);
        }

        String ClassId = entity.getClassId();
        if (ClassId != null) {
            stmt.bindString(9, ClassId);
        }

        String GradeId = entity.getGradeId();
        if (GradeId != null) {
            stmt.bindString(10, GradeId);
        }
        stmt.bindLong(11, entity.getSection());

        String InfoStudentId = entity.getInfoStudentId();
        if (InfoStudentId != null) {
            stmt.bindString(12, InfoStudentId);
        }
        stmt.bindLong(13, entity.isLeaveSchool() ? 1L: 0L);

        String CacheSeriesNo = entity.getCacheSeriesNo();
        if (CacheSeriesNo != null) {
            stmt.bindString(14, CacheSeriesNo);
        }

        String ServerTime = entity.getServerTime();
        if (ServerTime != null) {
            stmt.bindString(15, ServerTime);
        }

        String Token = entity.getToken();
        if (Token != null) {
            stmt.bindString(16, Token);
        }

        String WebFilePath = entity.getWebFilePath();
        if (WebFilePath != null) {
            stmt.bindString(17, WebFilePath);
        }

        String FileServerApiPath = entity.getFileServerApiPath();
        if (FileServerApiPath != null) {
            stmt.bindString(18, FileServerApiPath);
        }
    }

    /**
     * There is no key column, so nothing is read and null is returned.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public UserBean readEntity(Cursor cursor, int offset) {
        // offset is the position of this entity's first column in the row. Columns read from
        // offset to offset + 17 in Property order, and a nullable text column is tested with
        // isNull so SQL NULL becomes a Java null. IsLeaveSchool is read with getShort and treated
        // as true when nonzero.
        UserBean entity = new UserBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // UserId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // OrgId
            cursor.getInt(offset + 2), // UserType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // DLM
            cursor.getInt(offset + 4), // DLCS
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // JZGLXX
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // XSM
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // SchoolCode
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // ClassId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // GradeId
            cursor.getInt(offset + 10), // Section
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // InfoStudentId
            cursor.getShort(offset + 12) != 0, // IsLeaveSchool
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // CacheSeriesNo
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // ServerTime
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // Token
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // WebFilePath
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17) // FileServerApiPath
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing instance from the row at offset, in the same order as
     * the constructor call above.
     */
    @Override
    public void readEntity(Cursor cursor, UserBean entity, int offset) {
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setOrgId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserType(cursor.getInt(offset + 2));
        entity.setDLM(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDLCS(cursor.getInt(offset + 4));
        entity.setJZGLXX(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setXSM(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSchoolCode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setClassId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setGradeId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSection(cursor.getInt(offset + 10));
        entity.setInfoStudentId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // Any nonzero value reads as true: a stored 1 gives true and 0 gives false, matching the 1
        // or 0 that bindValues writes.
        entity.setLeaveSchool(cursor.getShort(offset + 12) != 0);
        entity.setCacheSeriesNo(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setServerTime(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setToken(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setWebFilePath(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setFileServerApiPath(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
     }

    /**
     * The SQLite rowId from the insert is dropped, because there is no key property to store it
     * in.
     */
    @Override
    public final Void updateKeyAfterInsert(UserBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    /**
     * No key exists, so every entity yields null.
     */
    @Override
    public Void getKey(UserBean entity) {
        return null;
    }

    /**
     * Reports no key for every entity, whatever its field values.
     */
    @Override
    public boolean hasKey(UserBean entity) {
        // Unsupported or missing PK type
        return false;
    }

    /**
     * Returns true, meaning existing instances can be changed in place, as the three-argument
     * readEntity does.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
