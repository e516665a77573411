/*
 * Maps TeacherGroupEntity objects to the four-column TEACHER_GROUP_ENTITY table, which has no
 * primary key. Three fields are plain strings. The Teachers list is turned into a single TEXT
 * value by a StringListConverter that this DAO holds when binding, and it is turned back into a
 * list when a row is read. The bindValues overloads and the readEntity methods use the same column
 * order as Properties: bind parameters 1 to 4 and cursor offsets offset+0 to offset+3.
 */
package com.albevik.base.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.albevik.base.entity.TeacherGroupEntity;
import com.albevik.base.entity.converter.StringListConverter;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TEACHER_GROUP_ENTITY".
 */
public class TeacherGroupEntityDao extends AbstractDao<TeacherGroupEntity, Void> {

    public static final String TABLENAME = "TEACHER_GROUP_ENTITY";

    /**
     * Properties of entity TeacherGroupEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, String.class, "Id", false, "ID");
        public final static Property Name = new Property(1, String.class, "Name", false, "NAME");
        public final static Property SchoolId = new Property(2, String.class, "SchoolId", false, "SCHOOL_ID");
        /**
         * The Property type is String because the column holds the converted text, not the List
         * that the entity exposes.
         */
        public final static Property Teachers = new Property(3, String.class, "Teachers", false, "TEACHERS");
    }

    /**
     * One converter instance per DAO serves both bindValues overloads and both readEntity methods,
     * so writing and reading always go through the same conversion.
     */
    private final StringListConverter TeachersConverter = new StringListConverter();

    public TeacherGroupEntityDao(DaoConfig config) {
        super(config);
    }

    public TeacherGroupEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Unlike the teacher table, ID has no UNIQUE constraint here, so several rows may share
        // the same ID.
        db.execSQL("CREATE TABLE " + constraint + "\"TEACHER_GROUP_ENTITY\" (" + //
                "\"ID\" TEXT ," + // 0: Id
                "\"NAME\" TEXT ," + // 1: Name
                "\"SCHOOL_ID\" TEXT ," + // 2: SchoolId
                "\"TEACHERS\" TEXT);"); // 3: Teachers
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEACHER_GROUP_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, TeacherGroupEntity entity) {
        // Clearing first means any field skipped below because it is null is stored as NULL rather
        // than as an earlier entity's value.
        stmt.clearBindings();

        String Id = entity.getId();
        if (Id != null) {
            stmt.bindString(1, Id);
        }

        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(2, Name);
        }

        String SchoolId = entity.getSchoolId();
        if (SchoolId != null) {
            stmt.bindString(3, SchoolId);
        }

        // A null list leaves parameter 4 as NULL and the converter is not called; any non-null
        // list is passed to the converter, and its text result is bound.
        List<String> Teachers = entity.getTeachers();
        if (Teachers != null) {
            stmt.bindString(4, TeachersConverter.convertToDatabaseValue(Teachers));
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, TeacherGroupEntity entity) {
        // Same binding as the DatabaseStatement overload, for a plain Android SQLiteStatement;
        // both must convert Teachers the same way.
        stmt.clearBindings();

        String Id = entity.getId();
        if (Id != null) {
            stmt.bindString(1, Id);
        }

        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(2, Name);
        }

        String SchoolId = entity.getSchoolId();
        if (SchoolId != null) {
            stmt.bindString(3, SchoolId);
        }

        List<String> Teachers = entity.getTeachers();
        if (Teachers != null) {
            stmt.bindString(4, TeachersConverter.convertToDatabaseValue(Teachers));
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public TeacherGroupEntity readEntity(Cursor cursor, int offset) {
        // A NULL TEACHERS column gives a null list without calling the converter; any stored text
        // goes through convertToEntityProperty to rebuild the list.
        TeacherGroupEntity entity = new TeacherGroupEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // SchoolId
            cursor.isNull(offset + 3) ? null : TeachersConverter.convertToEntityProperty(cursor.getString(offset + 3)) // Teachers
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TeacherGroupEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSchoolId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Applies the same null check and conversion as the constructor-based readEntity, writing
        // into an existing entity.
        entity.setTeachers(cursor.isNull(offset + 3) ? null : TeachersConverter.convertToEntityProperty(cursor.getString(offset + 3)));
     }

    /**
     * rowId is ignored because the entity has no key field.
     */
    @Override
    public final Void updateKeyAfterInsert(TeacherGroupEntity entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(TeacherGroupEntity entity) {
        return null;
    }

    /**
     * Returns false for every entity because no primary key is mapped.
     */
    @Override
    public boolean hasKey(TeacherGroupEntity entity) {
        // Unsupported or missing PK type
        return false;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
