/*
 * Maps AddressBookEntity objects to rows of the ADDRESS_BOOK_ENTITY table for greenDAO's
 * AbstractDao, which calls the methods here. createTable and dropTable manage the schema. The
 * bindValues overloads copy an entity's eight fields into a statement, and the readEntity
 * overloads copy a cursor row back. All of them depend on one fixed column order: Property
 * ordinals 0 to 7, bind positions 1 to 8 and cursor offsets 0 to 7, so adding or moving a column
 * means changing every method. The key type is Void, so the table has no primary key and the key
 * methods return null or false.
 */
package com.albevik.base.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.albevik.base.entity.AddressBookEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ADDRESS_BOOK_ENTITY".
 */
public class AddressBookEntityDao extends AbstractDao<AddressBookEntity, Void> {

    /**
     * The SQL strings below spell the table name out literally rather than using this constant, so
     * renaming it means changing both.
     */
    public static final String TABLENAME = "ADDRESS_BOOK_ENTITY";

    /**
     * Properties of entity AddressBookEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal. It equals the cursor offset readEntity uses and is
         * one less than the bind position: PhoneNumber is ordinal 6, bound at 7, read at offset +
         * 6. The false marks the column as not a primary key.
         */
        public final static Property Id = new Property(0, String.class, "Id", false, "ID");
        public final static Property Name = new Property(1, String.class, "Name", false, "NAME");
        /**
         * UserType and Gender are primitive ints that can never be null. The table declares them
         * INTEGER NOT NULL, and they are bound and read with no null checks.
         */
        public final static Property UserType = new Property(2, int.class, "UserType", false, "USER_TYPE");
        public final static Property Gender = new Property(3, int.class, "Gender", false, "GENDER");
        public final static Property Photo = new Property(4, String.class, "Photo", false, "PHOTO");
        public final static Property Remark = new Property(5, String.class, "Remark", false, "REMARK");
        public final static Property PhoneNumber = new Property(6, String.class, "PhoneNumber", false, "PHONE_NUMBER");
        public final static Property ClassId = new Property(7, String.class, "classId", false, "CLASS_ID");
    }

    public AddressBookEntityDao(DaoConfig config) {
        super(config);
    }

    public AddressBookEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this against a database that already has the table does
        // nothing instead of failing with an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ADDRESS_BOOK_ENTITY\" (" + //
                "\"ID\" TEXT ," + // 0: Id
                "\"NAME\" TEXT ," + // 1: Name
                "\"USER_TYPE\" INTEGER NOT NULL ," + // 2: UserType
                "\"GENDER\" INTEGER NOT NULL ," + // 3: Gender
                "\"PHOTO\" TEXT ," + // 4: Photo
                "\"REMARK\" TEXT ," + // 5: Remark
                "\"PHONE_NUMBER\" TEXT ," + // 6: PhoneNumber
                "\"CLASS_ID\" TEXT);"); // 7: classId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ADDRESS_BOOK_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, AddressBookEntity entity) {
        // Bindings left over from the previous entity are wiped first. Every parameter then starts
        // as NULL, so a null String field whose bindString is skipped is stored as NULL.
        stmt.clearBindings();

        String Id = entity.getId();
        if (Id != null) {
            stmt.bindString(1, Id);
        }

        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(2, Name);
        }
        stmt.bindLong(3, entity.getUserType());
        stmt.bindLong(4, entity.getGender());

        String Photo = entity.getPhoto();
        if (Photo != null) {
            stmt.bindString(5, Photo);
        }

        String Remark = entity.getRemark();
        if (Remark != null) {
            stmt.bindString(6, Remark);
        }

        String PhoneNumber = entity.getPhoneNumber();
        if (PhoneNumber != null) {
            stmt.bindString(7, PhoneNumber);
        }

        String classId = entity.getClassId();
        if (classId != null) {
            stmt.bindString(8, classId);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, AddressBookEntity entity) {
        // This binds exactly like the DatabaseStatement overload, but on the Android
        // SQLiteStatement. The two must stay identical, or rows written through the two paths
        // would differ.
        stmt.clearBindings();

        String Id = entity.getId();
        if (Id != null) {
            stmt.bindString(1, Id);
        }

        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(2, Name);
        }
        stmt.bindLong(3, entity.getUserType());
        stmt.bindLong(4, entity.getGender());

        String Photo = entity.getPhoto();
        if (Photo != null) {
            stmt.bindString(5, Photo);
        }

        String Remark = entity.getRemark();
        if (Remark != null) {
            stmt.bindString(6, Remark);
        }

        String PhoneNumber = entity.getPhoneNumber();
        if (PhoneNumber != null) {
            stmt.bindString(7, PhoneNumber);
        }

        String classId = entity.getClassId();
        if (classId != null) {
            stmt.bindString(8, classId);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so nothing is read from the cursor.
        return null;
    }    

    @Override
    public AddressBookEntity readEntity(Cursor cursor, int offset) {
        // Field i is read from cursor index offset + i. With offset 0, Remark comes from index 5;
        // with offset 3, it comes from index 8. String columns holding SQL NULL become null, and
        // the int columns are read directly.
        AddressBookEntity entity = new AddressBookEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Name
            cursor.getInt(offset + 2), // UserType
            cursor.getInt(offset + 3), // Gender
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Photo
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Remark
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // PhoneNumber
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // classId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AddressBookEntity entity, int offset) {
        // This fills an existing entity in place, using the same mapping as the constructor path,
        // and overwrites every field, including those read as null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserType(cursor.getInt(offset + 2));
        entity.setGender(cursor.getInt(offset + 3));
        entity.setPhoto(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRemark(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPhoneNumber(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setClassId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }

    /**
     * The rowId produced by an insert is discarded, because the entity has no key field to hold
     * it.
     */
    @Override
    public final Void updateKeyAfterInsert(AddressBookEntity entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(AddressBookEntity entity) {
        return null;
    }

    /**
     * This always returns false, which agrees with getKey always returning null.
     */
    @Override
    public boolean hasKey(AddressBookEntity entity) {
        // Unsupported or missing PK type
        return false;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
