/*
 * Maps StudentEntity objects to and from the STUDENT_ENTITY SQLite table through greenDAO, with a
 * Void key type, so rows have no primary key the DAO can use. Properties lists the 24 columns, and
 * createTable declares them in the same order. On writes, greenDAO calls one of the two bindValues
 * methods to fill an insert statement's parameters from the entity's getters. On reads, one
 * readEntity builds a new entity from a cursor row and the other refills an existing entity. The
 * key methods all return null or false. Column order must stay identical across Properties,
 * createTable, both bindValues methods and both readEntity methods.
 */
package com.albevik.base.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.albevik.base.entity.StudentEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 学生表
 */
public class StudentEntityDao extends AbstractDao<StudentEntity, Void> {

    /**
     * createTable and dropTable write this table name out literally, so renaming the table means
     * changing this constant and both SQL strings together.
     */
    public static final String TABLENAME = "STUDENT_ENTITY";

    /**
     * Properties of entity StudentEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal. It equals the column's position in createTable and
         * its cursor offset in readEntity, and it is one less than its parameter index in
         * bindValues. For example, GroupId is ordinal 5, bound at index 6 and read at offset + 5.
         * The false argument means no property is marked as primary key, which matches the Void
         * key type.
         */
        public final static Property UniqueId = new Property(0, String.class, "uniqueId", false, "UNIQUE_ID");
        public final static Property Id = new Property(1, String.class, "Id", false, "ID");
        public final static Property QrCodeId = new Property(2, String.class, "qrCodeId", false, "QR_CODE_ID");
        public final static Property Name = new Property(3, String.class, "Name", false, "NAME");
        public final static Property XMPY = new Property(4, String.class, "XMPY", false, "XMPY");
        public final static Property GroupId = new Property(5, String.class, "GroupId", false, "GROUP_ID");
        /**
         * Gender, SFSC, SYZT, SourceType, UserType and SFCJRL are Java ints stored in INTEGER NOT
         * NULL columns, so they are always bound and read back without a null check.
         */
        public final static Property Gender = new Property(6, int.class, "gender", false, "GENDER");
        public final static Property Photo = new Property(7, String.class, "photo", false, "PHOTO");
        public final static Property ClassId = new Property(8, String.class, "ClassId", false, "CLASS_ID");
        public final static Property GradeId = new Property(9, String.class, "GradeId", false, "GRADE_ID");
        public final static Property SchoolId = new Property(10, String.class, "SchoolId", false, "SCHOOL_ID");
        public final static Property CurriculaId = new Property(11, String.class, "CurriculaId", false, "CURRICULA_ID");
        public final static Property XH = new Property(12, String.class, "XH", false, "XH");
        public final static Property IdCode = new Property(13, String.class, "IdCode", false, "ID_CODE");
        public final static Property SFSC = new Property(14, int.class, "SFSC", false, "SFSC");
        public final static Property SYZT = new Property(15, int.class, "SYZT", false, "SYZT");
        public final static Property PatriarchAccountNumber = new Property(16, String.class, "patriarchAccountNumber", false, "PATRIARCH_ACCOUNT_NUMBER");
        public final static Property PatriarchPhoneNumber = new Property(17, String.class, "patriarchPhoneNumber", false, "PATRIARCH_PHONE_NUMBER");
        public final static Property TermYear = new Property(18, String.class, "termYear", false, "TERM_YEAR");
        public final static Property SourceType = new Property(19, int.class, "SourceType", false, "SOURCE_TYPE");
        public final static Property UserType = new Property(20, int.class, "userType", false, "USER_TYPE");
        public final static Property CacheVersion = new Property(21, String.class, "cacheVersion", false, "CACHE_VERSION");
        public final static Property SFCJRL = new Property(22, int.class, "SFCJRL", false, "SFCJRL");
        public final static Property BH = new Property(23, String.class, "BH", false, "BH");
    }


    /**
     * Builds the DAO without a session, which is enough for binding and reading rows.
     */
    public StudentEntityDao(DaoConfig config) {
        super(config);
    }

    /**
     * Session-aware variant that passes the DaoSession on to AbstractDao.
     */
    public StudentEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, creating a table that already exists is a no-op instead of an SQL
        // error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // UNIQUE_ID carries a UNIQUE constraint, so inserting a second row with the same non-null
        // uniqueId fails in SQLite. Several rows with a NULL uniqueId are still allowed, because
        // SQLite treats NULLs as distinct. Only the columns backed by Java ints are NOT NULL;
        // every TEXT column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"STUDENT_ENTITY\" (" +
                "\"UNIQUE_ID\" TEXT UNIQUE ," + // 0: uniqueId
                "\"ID\" TEXT," + // 1: Id
                "\"QR_CODE_ID\" TEXT," + // 2: qrCodeId
                "\"NAME\" TEXT," + // 3: Name
                "\"XMPY\" TEXT," + // 4: XMPY
                "\"GROUP_ID\" TEXT," + // 5: GroupId
                "\"GENDER\" INTEGER NOT NULL ," + // 6: gender
                "\"PHOTO\" TEXT," + // 7: photo
                "\"CLASS_ID\" TEXT," + // 8: ClassId
                "\"GRADE_ID\" TEXT," + // 9: GradeId
                "\"SCHOOL_ID\" TEXT," + // 10: SchoolId
                "\"CURRICULA_ID\" TEXT," + // 11: CurriculaId
                "\"XH\" TEXT," + // 12: XH
                "\"ID_CODE\" TEXT," + // 13: IdCode
                "\"SFSC\" INTEGER NOT NULL ," + // 14: SFSC
                "\"SYZT\" INTEGER NOT NULL ," + // 15: SYZT
                "\"PATRIARCH_ACCOUNT_NUMBER\" TEXT," + // 16: patriarchAccountNumber
                "\"PATRIARCH_PHONE_NUMBER\" TEXT," + // 17: patriarchPhoneNumber
                "\"TERM_YEAR\" TEXT," + // 18: termYear
                "\"SOURCE_TYPE\" INTEGER NOT NULL ," + // 19: SourceType
                "\"USER_TYPE\" INTEGER NOT NULL ," + // 20: userType
                "\"CACHE_VERSION\" TEXT," + // 21: cacheVersion
                "\"SFCJRL\" INTEGER NOT NULL ," + // 22: SFCJRL
                "\"BH\" TEXT);"); // 23: BH
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STUDENT_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, StudentEntity entity) {
        // Statements are reused across inserts. Null strings are skipped rather than bound, so
        // clearing first is what makes a skipped parameter NULL. Without it, a null field would
        // silently keep the previous entity's value.
        stmt.clearBindings();

        // Each nullable string is bound only when non-null. The parameter index is the Properties
        // ordinal plus one, because SQLite parameters start at 1.
        String uniqueId = entity.getUniqueId();
        if (uniqueId != null) {
            stmt.bindString(1, uniqueId);
        }

        String Id = entity.getId();
        if (Id != null) {
            stmt.bindString(2, Id);
        }

        String qrCodeId = entity.getQrCodeId();
        if (qrCodeId != null) {
            stmt.bindString(3, qrCodeId);
        }

        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(4, Name);
        }

        String XMPY = entity.getXMPY();
        if (XMPY != null) {
            stmt.bindString(5, XMPY);
        }

        String GroupId = entity.getGroupId();
        if (GroupId != null) {
            stmt.bindString(6, GroupId);
        }
        // Int fields are widened to long and always bound, which satisfies the NOT NULL constraint
        // on their columns.
        stmt.bindLong(7, entity.getGender());

        String photo = entity.getPhoto();
        if (photo != null) {
            stmt.bindString(8, photo);
        }

        String ClassId = entity.getClassId();
        if (ClassId != null) {
            stmt.bindString(9, ClassId);
        }

        String GradeId = entity.getGradeId();
        if (GradeId != null) {
            stmt.bindString(10, GradeId);
        }

        String SchoolId = entity.getSchoolId();
        if (SchoolId != null) {
            stmt.bindString(11, SchoolId);
        }

        String CurriculaId = entity.getCurriculaId();
        if (CurriculaId != null) {
            stmt.bindString(12, CurriculaId);
        }

        String XH = entity.getXH();
        if (XH != null) {
            stmt.bindString(13, XH);
        }

        String IdCode = entity.getIdCode();
        if (IdCode != null) {
            stmt.bindString(14, IdCode);
        }
        // SFSC and SYZT occupy parameters 15 and 16 and are always bound, like gender.
        stmt.bindLong(15, entity.getSFSC());
        stmt.bindLong(16, entity.getSYZT());

        String patriarchAccountNumber = entity.getPatriarchAccountNumber();
        if (patriarchAccountNumber != null) {
            stmt.bindString(17, patriarchAccountNumber);
        }

        String patriarchPhoneNumber = entity.getPatriarchPhoneNumber();
        if (patriarchPhoneNumber != null) {
            stmt.bindString(18, patriarchPhoneNumber);
        }

        String termYear = entity.getTermYear();
        if (termYear != null) {
            stmt.bindString(19, termYear);
        }
        // SourceType and userType occupy parameters 20 and 21, matching ordinals 19 and 20.
        stmt.bindLong(20, entity.getSourceType());
        stmt.bindLong(21, entity.getUserType());

        String cacheVersion = entity.getCacheVersion();
        if (cacheVersion != null) {
            stmt.bindString(22, cacheVersion);
        }
        // SFCJRL is parameter 23, the last int column.
        stmt.bindLong(23, entity.getSFCJRL());

        String BH = entity.getBH();
        if (BH != null) {
            // Parameter 24 is the highest index and matches the 24th column, BH, at ordinal 23.
            stmt.bindString(24, BH);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, StudentEntity entity) {
        // Same binding as the DatabaseStatement overload, but for a raw Android SQLiteStatement.
        // Any change to column order or nullability has to be made in both methods.
        stmt.clearBindings();

        String uniqueId = entity.getUniqueId();
        if (uniqueId != null) {
            stmt.bindString(1, uniqueId);
        }

        String Id = entity.getId();
        if (Id != null) {
            stmt.bindString(2, Id);
        }

        String qrCodeId = entity.getQrCodeId();
        if (qrCodeId != null) {
            stmt.bindString(3, qrCodeId);
        }

        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(4, Name);
        }

        String XMPY = entity.getXMPY();
        if (XMPY != null) {
            stmt.bindString(5, XMPY);
        }

        String GroupId = entity.getGroupId();
        if (GroupId != null) {
            stmt.bindString(6, GroupId);
        }
        stmt.bindLong(7, entity.getGender());

        String photo = entity.getPhoto();
        if (photo != null) {
            stmt.bindString(8, photo);
        }

        String ClassId = entity.getClassId();
        if (ClassId != null) {
            stmt.bindString(9, ClassId);
        }

        String GradeId = entity.getGradeId();
        if (GradeId != null) {
            stmt.bindString(10, GradeId);
        }

        String SchoolId = entity.getSchoolId();
        if (SchoolId != null) {
            stmt.bindString(11, SchoolId);
        }

        String CurriculaId = entity.getCurriculaId();
        if (CurriculaId != null) {
            stmt.bindString(12, CurriculaId);
        }

        String XH = entity.getXH();
        if (XH != null) {
            stmt.bindString(13, XH);
        }

        String IdCode = entity.getIdCode();
        if (IdCode != null) {
            stmt.bindString(14, IdCode);
        }
        stmt.bindLong(15, entity.getSFSC());
        stmt.bindLong(16, entity.getSYZT());

        String patriarchAccountNumber = entity.getPatriarchAccountNumber();
        if (patriarchAccountNumber != null) {
            stmt.bindString(17, patriarchAccountNumber);
        }

        String patriarchPhoneNumber = entity.getPatriarchPhoneNumber();
        if (patriarchPhoneNumber != null) {
            stmt.bindString(18, patriarchPhoneNumber);
        }

        String termYear = entity.getTermYear();
        if (termYear != null) {
            stmt.bindString(19, termYear);
        }
        stmt.bindLong(20, entity.getSourceType());
        stmt.bindLong(21, entity.getUserType());

        String cacheVersion = entity.getCacheVersion();
        if (cacheVersion != null) {
            stmt.bindString(22, cacheVersion);
        }
        stmt.bindLong(23, entity.getSFCJRL());

        String BH = entity.getBH();
        if (BH != null) {
            stmt.bindString(24, BH);
        }
    }

    /**
     * There is no key column to read, so every row's key is null.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public StudentEntity readEntity(Cursor cursor, int offset) {
        // offset is the cursor position of this entity's first column, so the row may start past
        // column 0. The arguments are positional and must follow StudentEntity's constructor
        // order. Swapping two adjacent String columns here would still compile but would silently
        // store values in the wrong fields. Each string column checks isNull first, so SQL NULL
        // becomes a Java null.
        StudentEntity entity = new StudentEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uniqueId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // qrCodeId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Name
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // XMPY
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // GroupId
                cursor.getInt(offset + 6), // gender
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // photo
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // ClassId
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // GradeId
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // SchoolId
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // CurriculaId
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // XH
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // IdCode
                cursor.getInt(offset + 14), // SFSC
                cursor.getInt(offset + 15), // SYZT
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // patriarchAccountNumber
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // patriarchPhoneNumber
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // termYear
                cursor.getInt(offset + 19), // SourceType
                cursor.getInt(offset + 20), // userType
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // cacheVersion
                cursor.getInt(offset + 22), // SFCJRL
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23) // BH
        );
        // The entity is returned as a new, detached instance; the cursor is neither moved nor
        // closed here.
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, StudentEntity entity, int offset) {
        // Overwrites every field of an existing instance from the row, using the same offsets as
        // the constructor-based readEntity. No field keeps its previous value.
        entity.setUniqueId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setQrCodeId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setXMPY(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGroupId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // Int columns are read with getInt directly, since NOT NULL guarantees a value is present.
        entity.setGender(cursor.getInt(offset + 6));
        entity.setPhoto(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setClassId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setGradeId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSchoolId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCurriculaId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setXH(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setIdCode(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSFSC(cursor.getInt(offset + 14));
        entity.setSYZT(cursor.getInt(offset + 15));
        entity.setPatriarchAccountNumber(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setPatriarchPhoneNumber(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setTermYear(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setSourceType(cursor.getInt(offset + 19));
        entity.setUserType(cursor.getInt(offset + 20));
        entity.setCacheVersion(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setSFCJRL(cursor.getInt(offset + 22));
        entity.setBH(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
    }

    /**
     * The SQLite rowId of the new row is ignored, and the entity is left unchanged after insert
     * because there is no key field to fill.
     */
    @Override
    public final Void updateKeyAfterInsert(StudentEntity entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    /**
     * Every entity reports a null key, so there is no key value to match a stored row by.
     */
    @Override
    public Void getKey(StudentEntity entity) {
        return null;
    }

    /**
     * Always false, so every entity counts as having no key, whether or not it has been saved.
     */
    @Override
    public boolean hasKey(StudentEntity entity) {
        // Unsupported or missing PK type
        return false;
    }

    /**
     * Returning true lets existing StudentEntity instances be refilled in place through the
     * three-argument readEntity instead of always being rebuilt.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
