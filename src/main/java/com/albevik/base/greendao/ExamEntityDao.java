/*
 * Persists ExamEntity records to the seven-column EXAM_ENTITY table through greenDAO, without a
 * primary key, so the key type is Void and all key methods return null or false. The id is kept as
 * a UNIQUE TEXT column. The gradeCourse list of ExamGradeInfo is stored as text through
 * ExamGradeInfoListConverter, which the bind and read methods share. Properties ordinals,
 * createTable column order, bind indices (ordinal+1) and cursor positions (offset+ordinal) must
 * all stay in step.
 */
package com.albevik.base.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.albevik.base.entity.ExamEntity;
import com.albevik.base.entity.converter.ExamGradeInfoListConverter;
import com.albevik.base.entity.ExamGradeInfo;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "EXAM_ENTITY".
 */
public class ExamEntityDao extends AbstractDao<ExamEntity, Void> {

    public static final String TABLENAME = "EXAM_ENTITY";

    /**
     * Properties of entity ExamEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The false flag means id is not the key even though the column is UNIQUE.
         */
        public final static Property Id = new Property(0, String.class, "id", false, "ID");
        public final static Property EndTime = new Property(1, String.class, "endTime", false, "END_TIME");
        public final static Property ExamName = new Property(2, String.class, "examName", false, "EXAM_NAME");
        public final static Property DataType = new Property(3, int.class, "dataType", false, "DATA_TYPE");
        /**
         * The Property type is String because the column holds the converter's text, while the
         * entity field is a List of ExamGradeInfo.
         */
        public final static Property GradeCourse = new Property(4, String.class, "gradeCourse", false, "GRADE_COURSE");
        public final static Property SchoolId = new Property(5, String.class, "schoolId", false, "SCHOOL_ID");
        public final static Property TermId = new Property(6, String.class, "termId", false, "TERM_ID");
    }

    /**
     * Shared by the bind and read paths, so gradeCourse text written by bindValues is parsed back
     * by the same converter.
     */
    private final ExamGradeInfoListConverter gradeCourseConverter = new ExamGradeInfoListConverter();

    public ExamEntityDao(DaoConfig config) {
        super(config);
    }

    public ExamEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // UNIQUE on ID makes a second row with the same non-null id fail the insert, while SQLite
        // still allows many rows whose ID is NULL. dataType is the only NOT NULL column because it
        // is the only primitive field.
        db.execSQL("CREATE TABLE " + constraint + "\"EXAM_ENTITY\" (" + //
                "\"ID\" TEXT UNIQUE ," + // 0: id
                "\"END_TIME\" TEXT ," + // 1: endTime
                "\"EXAM_NAME\" TEXT ," + // 2: examName
                "\"DATA_TYPE\" INTEGER NOT NULL ," + // 3: dataType
                "\"GRADE_COURSE\" TEXT ," + // 4: gradeCourse
                "\"SCHOOL_ID\" TEXT ," + // 5: schoolId
                "\"TERM_ID\" TEXT);"); // 6: termId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EXAM_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Binds the seven fields at indices 1 to 7 after clearing old bindings; a null String or list
     * leaves its parameter NULL, and dataType is always bound.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, ExamEntity entity) {
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(2, endTime);
        }

        String examName = entity.getExamName();
        if (examName != null) {
            stmt.bindString(3, examName);
        }
        stmt.bindLong(4, entity.getDataType());

        // A null list skips the converter and leaves GRADE_COURSE NULL; otherwise the converter's
        // text goes into parameter 5.
        List<ExamGradeInfo> gradeCourse = entity.getGradeCourse();
        if (gradeCourse != null) {
            stmt.bindString(5, gradeCourseConverter.convertToDatabaseValue(gradeCourse));
        }

        String schoolId = entity.getSchoolId();
        if (schoolId != null) {
            stmt.bindString(6, schoolId);
        }

        String termId = entity.getTermId();
        if (termId != null) {
            stmt.bindString(7, termId);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for Android's SQLiteStatement, and both must change
     * together.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, ExamEntity entity) {
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(2, endTime);
        }

        String examName = entity.getExamName();
        if (examName != null) {
            stmt.bindString(3, examName);
        }
        stmt.bindLong(4, entity.getDataType());

        List<ExamGradeInfo> gradeCourse = entity.getGradeCourse();
        if (gradeCourse != null) {
            stmt.bindString(5, gradeCourseConverter.convertToDatabaseValue(gradeCourse));
        }

        String schoolId = entity.getSchoolId();
        if (schoolId != null) {
            stmt.bindString(6, schoolId);
        }

        String termId = entity.getTermId();
        if (termId != null) {
            stmt.bindString(7, termId);
        }
    }

    /**
     * There is no key column, so no key is read.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public ExamEntity readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column order. gradeCourse is rebuilt by the converter
        // only when column offset+4 is not NULL, and otherwise comes back as null.
        ExamEntity entity = new ExamEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // endTime
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // examName
            cursor.getInt(offset + 3), // dataType
            cursor.isNull(offset + 4) ? null : gradeCourseConverter.convertToEntityProperty(cursor.getString(offset + 4)), // gradeCourse
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // schoolId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // termId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ExamEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setEndTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setExamName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDataType(cursor.getInt(offset + 3));
        entity.setGradeCourse(cursor.isNull(offset + 4) ? null : gradeCourseConverter.convertToEntityProperty(cursor.getString(offset + 4)));
        entity.setSchoolId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTermId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }

    /**
     * The row id from the insert is dropped, and the entity's String id is left as it was.
     */
    @Override
    public final Void updateKeyAfterInsert(ExamEntity entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(ExamEntity entity) {
        return null;
    }

    /**
     * Always false, so no ExamEntity counts as having a key, even one with a non-null id.
     */
    @Override
    public boolean hasKey(ExamEntity entity) {
        // Unsupported or missing PK type
        return false;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
