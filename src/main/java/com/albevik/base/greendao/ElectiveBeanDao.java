/*
 * Maps ElectiveBean objects to the 22-column ELECTIVE_BEAN table for greenDAO. Seven fields are
 * ints stored in NOT NULL integer columns. AllowGradeList is turned to and from text by a
 * StringListConverter. The rest are nullable text. The bindValues pair writes fields to parameters
 * 1 to 22, and the readEntity pair reads them back at cursor offset + 0 to 21. There is no primary
 * key, but ID is declared UNIQUE.
 */
package com.albevik.base.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.albevik.base.entity.ElectiveBean;
import com.albevik.base.entity.converter.StringListConverter;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ELECTIVE_BEAN".
 */
public class ElectiveBeanDao extends AbstractDao<ElectiveBean, Void> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "ELECTIVE_BEAN";

    /**
     * Properties of entity ElectiveBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is read at cursor offset + 0 and bound as parameter 1. Each later property
         * follows the same rule, up to GradeId at ordinal 21 and parameter 22.
         */
        public final static Property Id = new Property(0, String.class, "Id", false, "ID");
        public final static Property Name = new Property(1, String.class, "Name", false, "NAME");
        public final static Property Logo = new Property(2, String.class, "Logo", false, "LOGO");
        public final static Property Managers = new Property(3, String.class, "Managers", false, "MANAGERS");
        /**
         * This int property and TotalCount, AuditStatus, SigUpResult, MemberJoinType, JoinVerify
         * and GenderLimit are the seven primitive columns. Each is declared NOT NULL and bound
         * without a null check.
         */
        public final static Property CurrentCount = new Property(4, int.class, "CurrentCount", false, "CURRENT_COUNT");
        public final static Property TotalCount = new Property(5, int.class, "TotalCount", false, "TOTAL_COUNT");
        public final static Property BeginTime = new Property(6, String.class, "BeginTime", false, "BEGIN_TIME");
        public final static Property EndTime = new Property(7, String.class, "EndTime", false, "END_TIME");
        public final static Property Description = new Property(8, String.class, "Description", false, "DESCRIPTION");
        public final static Property TypeName = new Property(9, String.class, "TypeName", false, "TYPE_NAME");
        public final static Property SchoolAreaId = new Property(10, String.class, "SchoolAreaId", false, "SCHOOL_AREA_ID");
        public final static Property AuditDecription = new Property(11, String.class, "AuditDecription", false, "AUDIT_DECRIPTION");
        /**
         * Typed String because the column holds the converter's text form of the entity's List of
         * String.
         */
        public final static Property AllowGradeList = new Property(12, String.class, "AllowGradeList", false, "ALLOW_GRADE_LIST");
        public final static Property AuditStatus = new Property(13, int.class, "AuditStatus", false, "AUDIT_STATUS");
        public final static Property SigUpResult = new Property(14, int.class, "SigUpResult", false, "SIG_UP_RESULT");
        public final static Property CategoryId = new Property(15, String.class, "CategoryId", false, "CATEGORY_ID");
        public final static Property MemberJoinType = new Property(16, int.class, "MemberJoinType", false, "MEMBER_JOIN_TYPE");
        public final static Property JoinVerify = new Property(17, int.class, "JoinVerify", false, "JOIN_VERIFY");
        public final static Property GenderLimit = new Property(18, int.class, "GenderLimit", false, "GENDER_LIMIT");
        /**
         * The property names from here on start in lower case, unlike those above. Query code must
         * use these constants, not a capitalized guess.
         */
        public final static Property TermYear = new Property(19, String.class, "termYear", false, "TERM_YEAR");
        public final static Property SchoolId = new Property(20, String.class, "schoolId", false, "SCHOOL_ID");
        public final static Property GradeId = new Property(21, String.class, "gradeId", false, "GRADE_ID");
    }

    /**
     * Created once per DAO and shared by every bind and read of AllowGradeList.
     */
    private final StringListConverter AllowGradeListConverter = new StringListConverter();

    public ElectiveBeanDao(DaoConfig config) {
        super(config);
    }

    public ElectiveBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The "IF NOT EXISTS " prefix makes a repeat call harmless; without it, execSQL fails if
        // the table exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only ID is constrained. A second insert with the same non-null ID breaks the UNIQUE
        // constraint, while several NULL IDs are allowed.
        db.execSQL("CREATE TABLE " + constraint + "\"ELECTIVE_BEAN\" (" + //
                "\"ID\" TEXT UNIQUE ," + // 0: Id
                "\"NAME\" TEXT ," + // 1: Name
                "\"LOGO\" TEXT ," + // 2: Logo
                "\"MANAGERS\" TEXT ," + // 3: Managers
                "\"CURRENT_COUNT\" INTEGER NOT NULL ," + // 4: CurrentCount
                "\"TOTAL_COUNT\" INTEGER NOT NULL ," + // 5: TotalCount
                "\"BEGIN_TIME\" TEXT ," + // 6: BeginTime
                "\"END_TIME\" TEXT ," + // 7: EndTime
                "\"DESCRIPTION\" TEXT ," + // 8: Description
                "\"TYPE_NAME\" TEXT ," + // 9: TypeName
                "\"SCHOOL_AREA_ID\" TEXT ," + // 10: SchoolAreaId
                "\"AUDIT_DECRIPTION\" TEXT ," + // 11: AuditDecription
                "\"ALLOW_GRADE_LIST\" TEXT ," + // 12: AllowGradeList
                "\"AUDIT_STATUS\" INTEGER NOT NULL ," + // 13: AuditStatus
                "\"SIG_UP_RESULT\" INTEGER NOT NULL ," + // 14: SigUpResult
                "\"CATEGORY_ID\" TEXT ," + // 15: CategoryId
                "\"MEMBER_JOIN_TYPE\" INTEGER NOT NULL ," + // 16: MemberJoinType
                "\"JOIN_VERIFY\" INTEGER NOT NULL ," + // 17: JoinVerify
                "\"GENDER_LIMIT\" INTEGER NOT NULL ," + // 18: GenderLimit
                "\"TERM_YEAR\" TEXT ," + // 19: termYear
                "\"SCHOOL_ID\" TEXT ," + // 20: schoolId
                "\"GRADE_ID\" TEXT);"); // 21: gradeId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ELECTIVE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ElectiveBean entity) {
        // Clearing matters because this statement is reused, and each null string or list field
        // skips its bind. Without it, that column would keep the previous entity's value instead
        // of becoming NULL.
        stmt.clearBindings();

        String Id = entity.getId();
        if (Id != null) {
            // Parameter indexes are one above the Property ordinals; Id at ordinal 0 binds to 1.
            stmt.bindString(1, Id);
        }

        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(2, Name);
        }

        String Logo = entity.getLogo();
        if (Logo != null) {
            stmt.bindString(3, Logo);
        }

        String Managers = entity.getManagers();
        if (Managers != null) {
            stmt.bindString(4, Managers);
        }
        // CurrentCount and TotalCount are primitives and always bound. A value of 0 is stored as
        // 0, not NULL.
        stmt.bindLong(5, entity.getCurrentCount());
        stmt.bindLong(6, entity.getTotalCount());

        String BeginTime = entity.getBeginTime();
        if (BeginTime != null) {
            stmt.bindString(7, BeginTime);
        }

        String EndTime = entity.getEndTime();
        if (EndTime != null) {
            stmt.bindString(8, EndTime);
        }

        String Description = entity.getDescription();
        if (Description != null) {
            stmt.bindString(9, Description);
        }

        String TypeName = entity.getTypeName();
        if (TypeName != null) {
            stmt.bindString(10, TypeName);
        }

        String SchoolAreaId = entity.getSchoolAreaId();
        if (SchoolAreaId != null) {
            stmt.bindString(11, SchoolAreaId);
        }

        String AuditDecription = entity.getAuditDecription();
        if (AuditDecription != null) {
            stmt.bindString(12, AuditDecription);
        }

        List<String> AllowGradeList = entity.getAllowGradeList();
        if (AllowGradeList != null) {
            // A null list stays unbound and is stored as NULL. A non-null list is stored as the
            // text the converter returns.
            stmt.bindString(13, AllowGradeListConverter.convertToDatabaseValue(AllowGradeList));
        }
        // Ordinals 13 and 14 map to parameters 14 and 15; both values are always present.
        stmt.bindLong(14, entity.getAuditStatus());
        stmt.bindLong(15, entity.getSigUpResult());

        String CategoryId = entity.getCategoryId();
        if (CategoryId != null) {
            stmt.bindString(16, CategoryId);
        }
        // Parameters 17 to 19 take MemberJoinType, JoinVerify and GenderLimit, ordinals 16 to 18.
        stmt.bindLong(17, entity.getMemberJoinType());
        stmt.bindLong(18, entity.getJoinVerify());
        stmt.bindLong(19, entity.getGenderLimit());

        String termYear = entity.getTermYear();
        if (termYear != null) {
            stmt.bindString(20, termYear);
        }

        String schoolId = entity.getSchoolId();
        if (schoolId != null) {
            stmt.bindString(21, schoolId);
        }

        String gradeId = entity.getGradeId();
        if (gradeId != null) {
            // The last parameter, 22, must match GradeId's ordinal 21 and the final column in
            // createTable.
            stmt.bindString(22, gradeId);
        }
    }

    /**
     * Does the same binding for a raw Android SQLiteStatement; any column change must be applied
     * to both overloads.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, ElectiveBean entity) {
        stmt.clearBindings();

        String Id = entity.getId();
        if (Id != null) {
            stmt.bindString(1, Id);
        }

        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(2, Name);
        }

        String Logo = entity.getLogo();
        if (Logo != null) {
            stmt.bindString(3, Logo);
        }

        String Managers = entity.getManagers();
        if (Managers != null) {
            stmt.bindString(4, Managers);
        }
        stmt.bindLong(5, entity.getCurrentCount());
        stmt.bindLong(6, entity.getTotalCount());

        String BeginTime = entity.getBeginTime();
        if (BeginTime != null) {
            stmt.bindString(7, BeginTime);
        }

        String EndTime = entity.getEndTime();
        if (EndTime != null) {
            stmt.bindString(8, EndTime);
        }

        String Description = entity.getDescription();
        if (Description != null) {
            stmt.bindString(9, Description);
        }

        String TypeName = entity.getTypeName();
        if (TypeName != null) {
            stmt.bindString(10, TypeName);
        }

        String SchoolAreaId = entity.getSchoolAreaId();
        if (SchoolAreaId != null) {
            stmt.bindString(11, SchoolAreaId);
        }

        String AuditDecription = entity.getAuditDecription();
        if (AuditDecription != null) {
            stmt.bindString(12, AuditDecription);
        }

        List<String> AllowGradeList = entity.getAllowGradeList();
        if (AllowGradeList != null) {
            stmt.bindString(13, AllowGradeListConverter.convertToDatabaseValue(AllowGradeList));
        }
        stmt.bindLong(14, entity.getAuditStatus());
        stmt.bindLong(15, entity.getSigUpResult());

        String CategoryId = entity.getCategoryId();
        if (CategoryId != null) {
            stmt.bindString(16, CategoryId);
        }
        stmt.bindLong(17, entity.getMemberJoinType());
        stmt.bindLong(18, entity.getJoinVerify());
        stmt.bindLong(19, entity.getGenderLimit());

        String termYear = entity.getTermYear();
        if (termYear != null) {
            stmt.bindString(20, termYear);
        }

        String schoolId = entity.getSchoolId();
        if (schoolId != null) {
            stmt.bindString(21, schoolId);
        }

        String gradeId = entity.getGradeId();
        if (gradeId != null) {
            stmt.bindString(22, gradeId);
        }
    }

    /**
     * The table has no key column, so null is returned for any row.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public ElectiveBean readEntity(Cursor cursor, int offset) {
        // Arguments are passed in column order, so the ElectiveBean constructor must take its
        // parameters in the same order. With offset 0, columns 0 to 21 are read. Text columns turn
        // SQL NULL into null, and the seven int columns use getInt directly. AllowGradeList calls
        // the converter only for a non-null value.
        ElectiveBean entity = new ElectiveBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Logo
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Managers
            cursor.getInt(offset + 4), // CurrentCount
            cursor.getInt(offset + 5), // TotalCount
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // BeginTime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // EndTime
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // Description
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // TypeName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // SchoolAreaId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // AuditDecription
            cursor.isNull(offset + 12) ? null : AllowGradeListConverter.convertToEntityProperty(cursor.getString(offset + 12)), // AllowGradeList
            cursor.getInt(offset + 13), // AuditStatus
            cursor.getInt(offset + 14), // SigUpResult
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // CategoryId
            cursor.getInt(offset + 16), // MemberJoinType
            cursor.getInt(offset + 17), // JoinVerify
            cursor.getInt(offset + 18), // GenderLimit
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // termYear
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // schoolId
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21) // gradeId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ElectiveBean entity, int offset) {
        // Refills an existing instance, overwriting every field from the same offsets the
        // constructor path uses.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLogo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setManagers(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCurrentCount(cursor.getInt(offset + 4));
        entity.setTotalCount(cursor.getInt(offset + 5));
        entity.setBeginTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEndTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDescription(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTypeName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSchoolAreaId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAuditDecription(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // A stored NULL gives a null list; otherwise the converter rebuilds the list from its
        // text.
        entity.setAllowGradeList(cursor.isNull(offset + 12) ? null : AllowGradeListConverter.convertToEntityProperty(cursor.getString(offset + 12)));
        entity.setAuditStatus(cursor.getInt(offset + 13));
        entity.setSigUpResult(cursor.getInt(offset + 14));
        entity.setCategoryId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setMemberJoinType(cursor.getInt(offset + 16));
        entity.setJoinVerify(cursor.getInt(offset + 17));
        // GenderLimit at offset + 18 is the last int column; the three text columns after it end
        // at offset + 21.
        entity.setGenderLimit(cursor.getInt(offset + 18));
        entity.setTermYear(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setSchoolId(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setGradeId(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
     }

    /**
     * The inserted row id is discarded rather than stored on the bean.
     */
    @Override
    public final Void updateKeyAfterInsert(ElectiveBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    /**
     * Always null, so the bean carries no identity for locating its row.
     */
    @Override
    public Void getKey(ElectiveBean entity) {
        return null;
    }

    @Override
    public boolean hasKey(ElectiveBean entity) {
        // Unsupported or missing PK type
        return false;
    }

    /**
     * Updates are allowed by the base class, though no key is available to match the row.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
