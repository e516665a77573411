/*
 * Maps CourseTableEntity objects to COURSE_TABLE_ENTITY rows for greenDAO. Three int fields are
 * stored as non-null integers. Two list fields are serialized to text through converter instances
 * held by the DAO, and the other fields are plain text. Each write goes entity to converters to
 * statement parameters, and each read goes cursor columns to converters to entity. There is no
 * primary key, but KEY is declared UNIQUE.
 */
package com.albevik.base.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.albevik.base.entity.CourseTableEntity;
import com.albevik.base.entity.converter.CourseTableInfoListConverter;
import com.albevik.base.entity.converter.StringListConverter;
import com.albevik.base.entity.CourseTableInfo;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "COURSE_TABLE_ENTITY".
 */
public class CourseTableEntityDao extends AbstractDao<CourseTableEntity, Void> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "COURSE_TABLE_ENTITY";

    /**
     * Properties of entity CourseTableEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 6 give both the cursor offset of each column and, plus one, its statement
         * parameter.
         */
        public final static Property Key = new Property(0, String.class, "Key", false, "KEY");
        /**
         * Declared as int.class, which is why its column is NOT NULL and the bind and read code
         * skip null checks; the same holds for Week and MaxWeekNumber.
         */
        public final static Property Jc = new Property(1, int.class, "Jc", false, "JC");
        public final static Property Week = new Property(2, int.class, "Week", false, "WEEK");
        public final static Property MaxWeekNumber = new Property(3, int.class, "MaxWeekNumber", false, "MAX_WEEK_NUMBER");
        /**
         * Although the entity holds lists, this property and CourseList are typed String because
         * their columns store the converted text.
         */
        public final static Property ClassScheduleList = new Property(4, String.class, "ClassScheduleList", false, "CLASS_SCHEDULE_LIST");
        public final static Property CourseList = new Property(5, String.class, "CourseList", false, "COURSE_LIST");
        public final static Property CacheVersion = new Property(6, String.class, "CacheVersion", false, "CACHE_VERSION");
    }

    /**
     * Built once per DAO and used for every bind and read of the schedule list, so its conversions
     * must not depend on per-call state.
     */
    private final CourseTableInfoListConverter ClassScheduleListConverter = new CourseTableInfoListConverter();
    private final StringListConverter CourseListConverter = new StringListConverter();

    public CourseTableEntityDao(DaoConfig config) {
        super(config);
    }

    public CourseTableEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Because KEY is UNIQUE, inserting a second row with an existing non-null key breaks the
        // constraint. SQLite still allows several rows whose KEY is NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"COURSE_TABLE_ENTITY\" (" + //
                "\"KEY\" TEXT UNIQUE ," + // 0: Key
                "\"JC\" INTEGER NOT NULL ," + // 1: Jc
                "\"WEEK\" INTEGER NOT NULL ," + // 2: Week
                "\"MAX_WEEK_NUMBER\" INTEGER NOT NULL ," + // 3: MaxWeekNumber
                "\"CLASS_SCHEDULE_LIST\" TEXT ," + // 4: ClassScheduleList
                "\"COURSE_LIST\" TEXT ," + // 5: CourseList
                "\"CACHE_VERSION\" TEXT);"); // 6: CacheVersion
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COURSE_TABLE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, CourseTableEntity entity) {
        // Clearing matters because unbound nullable columns must become NULL, not the values left
        // over from the last entity bound.
        stmt.clearBindings();

        String Key = entity.getKey();
        if (Key != null) {
            stmt.bindString(1, Key);
        }
        // Primitives are bound unconditionally. A value of 0 is stored as 0, so it cannot be told
        // apart from an unset value.
        stmt.bindLong(2, entity.getJc());
        stmt.bindLong(3, entity.getWeek());
        stmt.bindLong(4, entity.getMaxWeekNumber());

        List<CourseTableInfo> ClassScheduleList = entity.getClassScheduleList();
        if (ClassScheduleList != null) {
            // A null list is left unbound and stored as NULL. A non-null list is stored as
            // whatever text the converter returns.
            stmt.bindString(5, ClassScheduleListConverter.convertToDatabaseValue(ClassScheduleList));
        }

        List<String> CourseList = entity.getCourseList();
        if (CourseList != null) {
            stmt.bindString(6, CourseListConverter.convertToDatabaseValue(CourseList));
        }

        String CacheVersion = entity.getCacheVersion();
        if (CacheVersion != null) {
            stmt.bindString(7, CacheVersion);
        }
    }

    /**
     * Does the same binding for a raw Android SQLiteStatement; any change must be mirrored in the
     * overload above.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, CourseTableEntity entity) {
        stmt.clearBindings();

        String Key = entity.getKey();
        if (Key != null) {
            stmt.bindString(1, Key);
        }
        stmt.bindLong(2, entity.getJc());
        stmt.bindLong(3, entity.getWeek());
        stmt.bindLong(4, entity.getMaxWeekNumber());

        List<CourseTableInfo> ClassScheduleList = entity.getClassScheduleList();
        if (ClassScheduleList != null) {
            stmt.bindString(5, ClassScheduleListConverter.convertToDatabaseValue(ClassScheduleList));
        }

        List<String> CourseList = entity.getCourseList();
        if (CourseList != null) {
            stmt.bindString(6, CourseListConverter.convertToDatabaseValue(CourseList));
        }

        String CacheVersion = entity.getCacheVersion();
        if (CacheVersion != null) {
            stmt.bindString(7, CacheVersion);
        }
    }

    /**
     * No key column exists, so null is returned for any row.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public CourseTableEntity readEntity(Cursor cursor, int offset) {
        // The int columns use getInt without an isNull check, which suits their NOT NULL
        // declaration. The list columns reach the converter only when non-null, so a stored NULL
        // comes back as a null list.
        CourseTableEntity entity = new CourseTableEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Key
            cursor.getInt(offset + 1), // Jc
            cursor.getInt(offset + 2), // Week
            cursor.getInt(offset + 3), // MaxWeekNumber
            cursor.isNull(offset + 4) ? null : ClassScheduleListConverter.convertToEntityProperty(cursor.getString(offset + 4)), // ClassScheduleList
            cursor.isNull(offset + 5) ? null : CourseListConverter.convertToEntityProperty(cursor.getString(offset + 5)), // CourseList
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // CacheVersion
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CourseTableEntity entity, int offset) {
        // Refills an existing instance from the same offsets as the constructor path and
        // overwrites every field.
        entity.setKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setJc(cursor.getInt(offset + 1));
        entity.setWeek(cursor.getInt(offset + 2));
        entity.setMaxWeekNumber(cursor.getInt(offset + 3));
        entity.setClassScheduleList(cursor.isNull(offset + 4) ? null : ClassScheduleListConverter.convertToEntityProperty(cursor.getString(offset + 4)));
        entity.setCourseList(cursor.isNull(offset + 5) ? null : CourseListConverter.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setCacheVersion(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }

    /**
     * Nothing is written back from the inserted row id.
     */
    @Override
    public final Void updateKeyAfterInsert(CourseTableEntity entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(CourseTableEntity entity) {
        return null;
    }

    @Override
    public boolean hasKey(CourseTableEntity entity) {
        // Unsupported or missing PK type
        return false;
    }

    /**
     * Updates are allowed, although getKey gives the base class no key to match a row.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
