/*
 * Maps QuestionEntity objects to the four-column QUESTION_ENTITY table and stores its two list
 * properties as TEXT. On write, bindValues passes CourseIds through a StringListConverter and
 * TmLis through a QuestionInfoListConverter before binding them. On read, readEntity runs the
 * stored text back through the same converters to rebuild the lists. The table has a UNIQUE ID but
 * no primary key, so the key type is Void and the key methods return null or false.
 */
package com.albevik.base.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.albevik.base.entity.converter.QuestionInfoListConverter;
import com.albevik.base.entity.converter.StringListConverter;
import com.albevik.base.entity.evaluate.QuestionEntity;
import java.util.List;
import com.albevik.base.entity.evaluate.QuestionInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "QUESTION_ENTITY".
 */
public class QuestionEntityDao extends AbstractDao<QuestionEntity, Void> {

    public static final String TABLENAME = "QUESTION_ENTITY";

    /**
     * Properties of entity QuestionEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 give cursor offsets 0 to 3 and bind positions 1 to 4.
         */
        public final static Property Id = new Property(0, String.class, "Id", false, "ID");
        public final static Property Name = new Property(1, String.class, "Name", false, "NAME");
        /**
         * CourseIds and TmLis are typed as String here because that is their stored form; the
         * entity itself holds lists.
         */
        public final static Property CourseIds = new Property(2, String.class, "CourseIds", false, "COURSE_IDS");
        public final static Property TmLis = new Property(3, String.class, "TmLis", false, "TM_LIS");
    }

    /**
     * One converter instance per DAO is used by both bindValues overloads and both readEntity
     * methods; the write and read conversions must stay inverse for a saved list to come back
     * equal.
     */
    private final StringListConverter CourseIdsConverter = new StringListConverter();
    private final QuestionInfoListConverter TmLisConverter = new QuestionInfoListConverter();

    public QuestionEntityDao(DaoConfig config) {
        super(config);
    }

    public QuestionEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID is UNIQUE, so a second row with the same non-null ID is rejected; the list columns
        // are plain TEXT holding converter output.
        db.execSQL("CREATE TABLE " + constraint + "\"QUESTION_ENTITY\" (" + //
                "\"ID\" TEXT UNIQUE ," + // 0: Id
                "\"NAME\" TEXT ," + // 1: Name
                "\"COURSE_IDS\" TEXT ," + // 2: CourseIds
                "\"TM_LIS\" TEXT);"); // 3: TmLis
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QUESTION_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, QuestionEntity entity) {
        // Clearing first keeps a null field from inheriting the previous entity's binding.
        stmt.clearBindings();

        String Id = entity.getId();
        if (Id != null) {
            stmt.bindString(1, Id);
        }

        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(2, Name);
        }

        // Only a null list skips the converter and is stored as NULL; any non-null list, even an
        // empty one, is converted and bound.
        List<String> CourseIds = entity.getCourseIds();
        if (CourseIds != null) {
            stmt.bindString(3, CourseIdsConverter.convertToDatabaseValue(CourseIds));
        }

        List<QuestionInfo> TmLis = entity.getTmLis();
        if (TmLis != null) {
            stmt.bindString(4, TmLisConverter.convertToDatabaseValue(TmLis));
        }
    }

    /**
     * Mirror of the DatabaseStatement overload for a raw SQLiteStatement; both must convert and
     * bind the same way.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, QuestionEntity entity) {
        stmt.clearBindings();

        String Id = entity.getId();
        if (Id != null) {
            stmt.bindString(1, Id);
        }

        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(2, Name);
        }

        List<String> CourseIds = entity.getCourseIds();
        if (CourseIds != null) {
            stmt.bindString(3, CourseIdsConverter.convertToDatabaseValue(CourseIds));
        }

        List<QuestionInfo> TmLis = entity.getTmLis();
        if (TmLis != null) {
            stmt.bindString(4, TmLisConverter.convertToDatabaseValue(TmLis));
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public QuestionEntity readEntity(Cursor cursor, int offset) {
        // A NULL list column gives a null list rather than calling the converter, so the converter
        // never receives a null string on this path.
        QuestionEntity entity = new QuestionEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Name
            cursor.isNull(offset + 2) ? null : CourseIdsConverter.convertToEntityProperty(cursor.getString(offset + 2)), // CourseIds
            cursor.isNull(offset + 3) ? null : TmLisConverter.convertToEntityProperty(cursor.getString(offset + 3)) // TmLis
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, QuestionEntity entity, int offset) {
        // Refreshes an existing instance with the same null checks and conversions as the
        // constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCourseIds(cursor.isNull(offset + 2) ? null : CourseIdsConverter.convertToEntityProperty(cursor.getString(offset + 2)));
        entity.setTmLis(cursor.isNull(offset + 3) ? null : TmLisConverter.convertToEntityProperty(cursor.getString(offset + 3)));
     }

    /**
     * Void key, so the insert rowid is not stored in the entity.
     */
    @Override
    public final Void updateKeyAfterInsert(QuestionEntity entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(QuestionEntity entity) {
        return null;
    }

    /**
     * Always false, since the table defines no key property.
     */
    @Override
    public boolean hasKey(QuestionEntity entity) {
        // Unsupported or missing PK type
        return false;
    }

    /**
     * Reports that entities may be refreshed in place through the three-argument readEntity.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
