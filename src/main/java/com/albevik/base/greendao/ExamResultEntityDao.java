/*
 * Maps ExamResultEntity objects to rows of the EXAM_RESULT_ENTITY table through greenDAO's
 * AbstractDao, with no key. Each of the eight fields has a fixed ordinal in Properties.
 * createTable lays out the columns in that order, bindValues writes field N to statement index
 * N+1, and readEntity reads it from cursor column offset+N, so all three must change together.
 * Five string fields are nullable TEXT. Score and the two averages are REAL NOT NULL doubles and
 * are always written. Because the key type is Void, every key hook returns null or false.
 */
package com.albevik.base.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.albevik.base.entity.ExamResultEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "EXAM_RESULT_ENTITY".
 */
public class ExamResultEntityDao extends AbstractDao<ExamResultEntity, Void> {

    /**
     * Table name, matching the quoted name that createTable and dropTable use.
     */
    public static final String TABLENAME = "EXAM_RESULT_ENTITY";

    /**
     * Properties of entity ExamResultEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 7 match the column order and the index arithmetic in bindValues and
         * readEntity; the false flag marks that no property is a primary key.
         */
        public final static Property ExamId = new Property(0, String.class, "ExamId", false, "EXAM_ID");
        public final static Property SchoolId = new Property(1, String.class, "SchoolId", false, "SCHOOL_ID");
        public final static Property StudentId = new Property(2, String.class, "StudentId", false, "STUDENT_ID");
        public final static Property TermId = new Property(3, String.class, "TermId", false, "TERM_ID");
        public final static Property CourseName = new Property(4, String.class, "CourseName", false, "COURSE_NAME");
        /**
         * Score and the two averages are primitive doubles, which is why their columns are REAL
         * NOT NULL and they are bound without a null check.
         */
        public final static Property Score = new Property(5, double.class, "Score", false, "SCORE");
        public final static Property ClassAvg = new Property(6, double.class, "ClassAvg", false, "CLASS_AVG");
        public final static Property GradeAVG = new Property(7, double.class, "GradeAVG", false, "GRADE_AVG");
    }

    public ExamResultEntityDao(DaoConfig config) {
        super(config);
    }

    public ExamResultEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists is skipped instead of
        // failing; no primary key or unique constraint is declared, so duplicate rows are
        // accepted.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"EXAM_RESULT_ENTITY\" (" + //
                "\"EXAM_ID\" TEXT ," + // 0: ExamId
                "\"SCHOOL_ID\" TEXT ," + // 1: SchoolId
                "\"STUDENT_ID\" TEXT ," + // 2: StudentId
                "\"TERM_ID\" TEXT ," + // 3: TermId
                "\"COURSE_NAME\" TEXT ," + // 4: CourseName
                "\"SCORE\" REAL NOT NULL ," + // 5: Score
                "\"CLASS_AVG\" REAL NOT NULL ," + // 6: ClassAvg
                "\"GRADE_AVG\" REAL NOT NULL);"); // 7: GradeAVG
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EXAM_RESULT_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ExamResultEntity entity) {
        // Clearing first means that any index skipped below for a null string binds as NULL,
        // instead of keeping the value of the entity bound before on a reused statement.
        stmt.clearBindings();

        String ExamId = entity.getExamId();
        if (ExamId != null) {
            stmt.bindString(1, ExamId);
        }

        String SchoolId = entity.getSchoolId();
        if (SchoolId != null) {
            stmt.bindString(2, SchoolId);
        }

        String StudentId = entity.getStudentId();
        if (StudentId != null) {
            stmt.bindString(3, StudentId);
        }

        String TermId = entity.getTermId();
        if (TermId != null) {
            stmt.bindString(4, TermId);
        }

        String CourseName = entity.getCourseName();
        if (CourseName != null) {
            stmt.bindString(5, CourseName);
        }
        // Doubles have no null case, so indexes 6 to 8 are bound every time; for example, a Score
        // of 87.5 goes to index 6, the SCORE column at ordinal 5.
        stmt.bindDouble(6, entity.getScore());
        stmt.bindDouble(7, entity.getClassAvg());
        stmt.bindDouble(8, entity.getGradeAVG());
    }

    /**
     * Makes the same bindings as the DatabaseStatement overload, but for the platform
     * SQLiteStatement type; the two must keep identical indexes and order.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, ExamResultEntity entity) {
        stmt.clearBindings();

        String ExamId = entity.getExamId();
        if (ExamId != null) {
            stmt.bindString(1, ExamId);
        }

        String SchoolId = entity.getSchoolId();
        if (SchoolId != null) {
            stmt.bindString(2, SchoolId);
        }

        String StudentId = entity.getStudentId();
        if (StudentId != null) {
            stmt.bindString(3, StudentId);
        }

        String TermId = entity.getTermId();
        if (TermId != null) {
            stmt.bindString(4, TermId);
        }

        String CourseName = entity.getCourseName();
        if (CourseName != null) {
            stmt.bindString(5, CourseName);
        }
        stmt.bindDouble(6, entity.getScore());
        stmt.bindDouble(7, entity.getClassAvg());
        stmt.bindDouble(8, entity.getGradeAVG());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // The key type is Void, so no key is read from the cursor.
        return null;
    }    

    @Override
    public ExamResultEntity readEntity(Cursor cursor, int offset) {
        // Reads columns offset+0 to offset+7 in Property order; for example, with offset 3, ExamId
        // comes from column 3 and GradeAVG from column 10. A NULL text column becomes a null
        // field.
        ExamResultEntity entity = new ExamResultEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // ExamId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // SchoolId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // StudentId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // TermId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // CourseName
            cursor.getDouble(offset + 5), // Score
            cursor.getDouble(offset + 6), // ClassAvg
            cursor.getDouble(offset + 7) // GradeAVG
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ExamResultEntity entity, int offset) {
        // Refills an existing instance through its setters, using the same column order and null
        // handling as the constructor-based overload.
        entity.setExamId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSchoolId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStudentId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTermId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCourseName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setScore(cursor.getDouble(offset + 5));
        entity.setClassAvg(cursor.getDouble(offset + 6));
        entity.setGradeAVG(cursor.getDouble(offset + 7));
     }

    /**
     * The rowId that SQLite assigns on insert is discarded, since the entity has no key field to
     * hold it.
     */
    @Override
    public final Void updateKeyAfterInsert(ExamResultEntity entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(ExamResultEntity entity) {
        return null;
    }

    /**
     * Returning false reports that no entity of this type carries a key.
     */
    @Override
    public boolean hasKey(ExamResultEntity entity) {
        // Unsupported or missing PK type
        return false;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Existing instances can be refilled in place, which the setter-based readEntity overload
        // supports.
        return true;
    }

}
