/*
 * Maps TeacherEntity objects to the nine-column TEACHER_ENTITY table, which has no primary key,
 * hence the Void key type. Values leave through the two bindValues overloads as parameters 1 to 9.
 * They come back through the readEntity methods from cursor offsets offset+0 to offset+8. Both
 * follow the order of Properties and of the CREATE TABLE column list. The key methods return null
 * or false for every entity.
 */
package com.albevik.base.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.albevik.base.entity.TeacherEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TEACHER_ENTITY".
 */
public class TeacherEntityDao extends AbstractDao<TeacherEntity, Void> {

    public static final String TABLENAME = "TEACHER_ENTITY";

    /**
     * Properties of entity TeacherEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id here is a TEXT column named ID and not a primary key (the fourth argument is false),
         * unlike the integer _id keys of SwitchSetEntity and TemplateEntity.
         */
        public final static Property Id = new Property(0, String.class, "Id", false, "ID");
        public final static Property Sex = new Property(1, int.class, "Sex", false, "SEX");
        public final static Property Name = new Property(2, String.class, "Name", false, "NAME");
        public final static Property Picture = new Property(3, String.class, "Picture", false, "PICTURE");
        public final static Property PhoneNumber = new Property(4, String.class, "PhoneNumber", false, "PHONE_NUMBER");
        public final static Property Post = new Property(5, String.class, "Post", false, "POST");
        public final static Property SchoolId = new Property(6, String.class, "SchoolId", false, "SCHOOL_ID");
        /**
         * IsEnable and IsDelete are int values stored as INTEGER NOT NULL. No range check is
         * applied, so any int is stored exactly as given.
         */
        public final static Property IsEnable = new Property(7, int.class, "isEnable", false, "IS_ENABLE");
        public final static Property IsDelete = new Property(8, int.class, "isDelete", false, "IS_DELETE");
    }

    public TeacherEntityDao(DaoConfig config) {
        super(config);
    }

    public TeacherEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID is UNIQUE, so inserting a second teacher with the same non-null ID fails with a
        // constraint error, while rows with a NULL ID may repeat. The three INTEGER NOT NULL
        // columns line up with the primitive int fields that bindValues always binds.
        db.execSQL("CREATE TABLE " + constraint + "\"TEACHER_ENTITY\" (" + //
                "\"ID\" TEXT UNIQUE ," + // 0: Id
                "\"SEX\" INTEGER NOT NULL ," + // 1: Sex
                "\"NAME\" TEXT ," + // 2: Name
                "\"PICTURE\" TEXT ," + // 3: Picture
                "\"PHONE_NUMBER\" TEXT ," + // 4: PhoneNumber
                "\"POST\" TEXT ," + // 5: Post
                "\"SCHOOL_ID\" TEXT ," + // 6: SchoolId
                "\"IS_ENABLE\" INTEGER NOT NULL ," + // 7: isEnable
                "\"IS_DELETE\" INTEGER NOT NULL);"); // 8: isDelete
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEACHER_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, TeacherEntity entity) {
        // Clearing first means a null string field, for example Name, leaves parameter 3 as NULL
        // instead of carrying over a value from an earlier entity.
        stmt.clearBindings();

        String Id = entity.getId();
        if (Id != null) {
            stmt.bindString(1, Id);
        }
        // Sex is a primitive int, so it is bound without a null check.
        stmt.bindLong(2, entity.getSex());

        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(3, Name);
        }

        String Picture = entity.getPicture();
        if (Picture != null) {
            stmt.bindString(4, Picture);
        }

        String PhoneNumber = entity.getPhoneNumber();
        if (PhoneNumber != null) {
            stmt.bindString(5, PhoneNumber);
        }

        String Post = entity.getPost();
        if (Post != null) {
            stmt.bindString(6, Post);
        }

        String SchoolId = entity.getSchoolId();
        if (SchoolId != null) {
            stmt.bindString(7, SchoolId);
        }
        // Parameters 8 and 9 fill the last two columns; a column added after IS_DELETE would need
        // parameter 10 here and in the other overload.
        stmt.bindLong(8, entity.getIsEnable());
        stmt.bindLong(9, entity.getIsDelete());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, TeacherEntity entity) {
        // Mirror of the DatabaseStatement overload for a plain Android SQLiteStatement; both must
        // use the same indices in the same order.
        stmt.clearBindings();

        String Id = entity.getId();
        if (Id != null) {
            stmt.bindString(1, Id);
        }
        stmt.bindLong(2, entity.getSex());

        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(3, Name);
        }

        String Picture = entity.getPicture();
        if (Picture != null) {
            stmt.bindString(4, Picture);
        }

        String PhoneNumber = entity.getPhoneNumber();
        if (PhoneNumber != null) {
            stmt.bindString(5, PhoneNumber);
        }

        String Post = entity.getPost();
        if (Post != null) {
            stmt.bindString(6, Post);
        }

        String SchoolId = entity.getSchoolId();
        if (SchoolId != null) {
            stmt.bindString(7, SchoolId);
        }
        stmt.bindLong(8, entity.getIsEnable());
        stmt.bindLong(9, entity.getIsDelete());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so no key is read.
        return null;
    }    

    @Override
    public TeacherEntity readEntity(Cursor cursor, int offset) {
        // Strings are null-checked so that SQL NULL maps to Java null. Sex, isEnable and isDelete
        // come from NOT NULL columns and are read directly with getInt. The constructor's argument
        // order must match the column order, from offset+0 for Id to offset+8 for isDelete.
        TeacherEntity entity = new TeacherEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Id
            cursor.getInt(offset + 1), // Sex
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Picture
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // PhoneNumber
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Post
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // SchoolId
            cursor.getInt(offset + 7), // isEnable
            cursor.getInt(offset + 8) // isDelete
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TeacherEntity entity, int offset) {
        // Fills an existing entity in place, using the same column mapping as the
        // constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSex(cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPicture(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPhoneNumber(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPost(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSchoolId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsEnable(cursor.getInt(offset + 7));
        entity.setIsDelete(cursor.getInt(offset + 8));
     }

    /**
     * The rowId from the insert is dropped because no field holds it.
     */
    @Override
    public final Void updateKeyAfterInsert(TeacherEntity entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(TeacherEntity entity) {
        return null;
    }

    /**
     * Returns false for every entity because no primary key is mapped.
     */
    @Override
    public boolean hasKey(TeacherEntity entity) {
        // Unsupported or missing PK type
        return false;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
