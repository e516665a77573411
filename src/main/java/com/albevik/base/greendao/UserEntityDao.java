/*
 * Maps UserEntity objects to the 24-column USER_ENTITY table for greenDAO's AbstractDao.
 * bindValues writes an entity into statement parameters 1 to 24, and the readEntity overloads
 * build or refresh an entity from a cursor row starting at a given offset. Column positions are
 * shared by Property ordinals, the createTable column list, bind indices (ordinal plus one) and
 * cursor offsets, so all four must stay in step. One field, ClassGradeList, is a list of
 * UserEntity that is stored as text: the ClassGradeListConverter field encodes it on write and
 * decodes it on read. The table has no primary key, so the key type is Void.
 */
package com.albevik.base.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.albevik.base.entity.UserEntity;
import com.albevik.base.entity.converter.UserEntityListConverter;
import java.util.List;
import com.albevik.base.entity.UserEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_ENTITY".
 */
public class UserEntityDao extends AbstractDao<UserEntity, Void> {

    /**
     * Must equal the name written out literally in createTable and dropTable, which do not read
     * this constant.
     */
    public static final String TABLENAME = "USER_ENTITY";

    /**
     * Properties of entity UserEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 gives cursor offset 0 and bind index 1. The false argument makes this a
         * non-key property even though its column is UNIQUE.
         */
        public final static Property UserId = new Property(0, String.class, "UserId", false, "USER_ID");
        /**
         * A primitive int, so its column is INTEGER NOT NULL and it is bound at index 2 on every
         * call.
         */
        public final static Property UserType = new Property(1, int.class, "UserType", false, "USER_TYPE");
        public final static Property Name = new Property(2, String.class, "Name", false, "NAME");
        public final static Property UserName = new Property(3, String.class, "UserName", false, "USER_NAME");
        public final static Property SchoolId = new Property(4, String.class, "SchoolId", false, "SCHOOL_ID");
        public final static Property ClassId = new Property(5, String.class, "ClassId", false, "CLASS_ID");
        public final static Property GradeId = new Property(6, String.class, "GradeId", false, "GRADE_ID");
        /**
         * A primitive int at ordinal 7, bound at index 8 without a null check.
         */
        public final static Property Gender = new Property(7, int.class, "Gender", false, "GENDER");
        public final static Property Map = new Property(8, String.class, "Map", false, "MAP");
        public final static Property Photo = new Property(9, String.class, "Photo", false, "PHOTO");
        public final static Property MasterMap = new Property(10, String.class, "MasterMap", false, "MASTER_MAP");
        public final static Property Phone = new Property(11, String.class, "Phone", false, "PHONE");
        /**
         * The constant is named PLNumber, but the property name is pLNumber and the column is
         * P_LNUMBER. Query code refers to the constant, and the entity's accessors are getPLNumber
         * and setPLNumber.
         */
        public final static Property PLNumber = new Property(12, String.class, "pLNumber", false, "P_LNUMBER");
        public final static Property StudentCode = new Property(13, String.class, "StudentCode", false, "STUDENT_CODE");
        public final static Property QrCodeId = new Property(14, String.class, "QrCodeId", false, "QR_CODE_ID");
        /**
         * A primitive int at ordinal 15, stored as INTEGER NOT NULL at bind index 16.
         */
        public final static Property CollectFace = new Property(15, int.class, "CollectFace", false, "COLLECT_FACE");
        public final static Property Address = new Property(16, String.class, "Address", false, "ADDRESS");
        public final static Property Birthday = new Property(17, String.class, "Birthday", false, "BIRTHDAY");
        public final static Property Hobby = new Property(18, String.class, "Hobby", false, "HOBBY");
        public final static Property IdNumber = new Property(19, String.class, "IdNumber", false, "ID_NUMBER");
        public final static Property Nation = new Property(20, String.class, "Nation", false, "NATION");
        public final static Property NativePlace = new Property(21, String.class, "NativePlace", false, "NATIVE_PLACE");
        public final static Property BH = new Property(22, String.class, "BH", false, "BH");
        /**
         * Declared as String, the stored text type, not as the entity's List type. A query
         * condition on this property therefore compares against the converter's text output, not
         * against list objects.
         */
        public final static Property ClassGradeList = new Property(23, String.class, "ClassGradeList", false, "CLASS_GRADE_LIST");
    }

    /**
     * A single converter instance per DAO. bindValues uses it to turn the list into text, and both
     * readEntity overloads use it to turn the text back into a list.
     */
    private final UserEntityListConverter ClassGradeListConverter = new UserEntityListConverter();

    public UserEntityDao(DaoConfig config) {
        super(config);
    }

    /**
     * Passes the owning DaoSession on to AbstractDao along with the config.
     */
    public UserEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts CREATE TABLE IF NOT EXISTS "USER_ENTITY" and
        // leaves an existing table alone. With false, an existing table makes execSQL fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The three NOT NULL columns are exactly the primitive int properties. CLASS_GRADE_LIST is
        // plain TEXT holding the converter's output. USER_ID is UNIQUE, so SQLite accepts many
        // NULL USER_IDs, but a plain insert of a repeated non-null value fails.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_ENTITY\" (" + //
                "\"USER_ID\" TEXT UNIQUE ," + // 0: UserId
                "\"USER_TYPE\" INTEGER NOT NULL ," + // 1: UserType
                "\"NAME\" TEXT ," + // 2: Name
                "\"USER_NAME\" TEXT ," + // 3: UserName
                "\"SCHOOL_ID\" TEXT ," + // 4: SchoolId
                "\"CLASS_ID\" TEXT ," + // 5: ClassId
                "\"GRADE_ID\" TEXT ," + // 6: GradeId
                "\"GENDER\" INTEGER NOT NULL ," + // 7: Gender
                "\"MAP\" TEXT ," + // 8: Map
                "\"PHOTO\" TEXT ," + // 9: Photo
                "\"MASTER_MAP\" TEXT ," + // 10: MasterMap
                "\"PHONE\" TEXT ," + // 11: Phone
                "\"P_LNUMBER\" TEXT ," + // 12: pLNumber
                "\"STUDENT_CODE\" TEXT ," + // 13: StudentCode
                "\"QR_CODE_ID\" TEXT ," + // 14: QrCodeId
                "\"COLLECT_FACE\" INTEGER NOT NULL ," + // 15: CollectFace
                "\"ADDRESS\" TEXT ," + // 16: Address
                "\"BIRTHDAY\" TEXT ," + // 17: Birthday
                "\"HOBBY\" TEXT ," + // 18: Hobby
                "\"ID_NUMBER\" TEXT ," + // 19: IdNumber
                "\"NATION\" TEXT ," + // 20: Nation
                "\"NATIVE_PLACE\" TEXT ," + // 21: NativePlace
                "\"BH\" TEXT ," + // 22: BH
                "\"CLASS_GRADE_LIST\" TEXT);"); // 23: ClassGradeList
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, UserEntity entity) {
        // Resets every parameter to NULL. Each null field skipped below then stays NULL instead of
        // carrying over a value bound for an earlier entity on this reused statement.
        stmt.clearBindings();

        String UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindString(1, UserId);
        }
        // Bound on every call: the int is widened to long at index 2, ordinal 1 plus one.
        stmt.bindLong(2, entity.getUserType());

        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(3, Name);
        }

        String UserName = entity.getUserName();
        if (UserName != null) {
            stmt.bindString(4, UserName);
        }

        String SchoolId = entity.getSchoolId();
        if (SchoolId != null) {
            stmt.bindString(5, SchoolId);
        }

        String ClassId = entity.getClassId();
        if (ClassId != null) {
            stmt.bindString(6, ClassId);
        }

        String GradeId = entity.getGradeId();
        if (GradeId != null) {
            stmt.bindString(7, GradeId);
        }
        // Gender goes to index 8 unconditionally, because it is a primitive.
        stmt.bindLong(8, entity.getGender());

        String Map = entity.getMap();
        if (Map != null) {
            stmt.bindString(9, Map);
        }

        String Photo = entity.getPhoto();
        if (Photo != null) {
            stmt.bindString(10, Photo);
        }

        String MasterMap = entity.getMasterMap();
        if (MasterMap != null) {
            stmt.bindString(11, MasterMap);
        }

        String Phone = entity.getPhone();
        if (Phone != null) {
            stmt.bindString(12, Phone);
        }

        // The local variable and the property name are pLNumber, while the getter is getPLNumber.
        // The value goes to index 13 for column P_LNUMBER.
        String pLNumber = entity.getPLNumber();
        if (pLNumber != null) {
            stmt.bindString(13, pLNumber);
        }

        String StudentCode = entity.getStudentCode();
        if (StudentCode != null) {
            stmt.bindString(14, StudentCode);
        }

        String QrCodeId = entity.getQrCodeId();
        if (QrCodeId != null) {
            stmt.bindString(15, QrCodeId);
        }
        // CollectFace goes to index 16 on every call.
        stmt.bindLong(16, entity.getCollectFace());

        String Address = entity.getAddress();
        if (Address != null) {
            stmt.bindString(17, Address);
        }

        String Birthday = entity.getBirthday();
        if (Birthday != null) {
            stmt.bindString(18, Birthday);
        }

        String Hobby = entity.getHobby();
        if (Hobby != null) {
            stmt.bindString(19, Hobby);
        }

        String IdNumber = entity.getIdNumber();
        if (IdNumber != null) {
            stmt.bindString(20, IdNumber);
        }

        String Nation = entity.getNation();
        if (Nation != null) {
            stmt.bindString(21, Nation);
        }

        String NativePlace = entity.getNativePlace();
        if (NativePlace != null) {
            stmt.bindString(22, NativePlace);
        }

        String BH = entity.getBH();
        if (BH != null) {
            stmt.bindString(23, BH);
        }

        // A null list is skipped and stays NULL after clearBindings. The converter is called only
        // with a non-null list, so it never has to handle null here.
        List<UserEntity> ClassGradeList = entity.getClassGradeList();
        if (ClassGradeList != null) {
            // The list is encoded to text before binding at index 24, the last parameter. The
            // converter's output format is what ends up stored and searched.
            stmt.bindString(24, ClassGradeListConverter.convertToDatabaseValue(ClassGradeList));
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for a plain Android SQLiteStatement, including the
     * converter call at index 24. Any change to one overload must be made to the other.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, UserEntity entity) {
        stmt.clearBindings();

        String UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindString(1, UserId);
        }
        stmt.bindLong(2, entity.getUserType());

        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(3, Name);
        }

        String UserName = entity.getUserName();
        if (UserName != null) {
            stmt.bindString(4, UserName);
        }

        String SchoolId = entity.getSchoolId();
        if (SchoolId != null) {
            stmt.bindString(5, SchoolId);
        }

        String ClassId = entity.getClassId();
        if (ClassId != null) {
            stmt.bindString(6, ClassId);
        }

        String GradeId = entity.getGradeId();
        if (GradeId != null) {
            stmt.bindString(7, GradeId);
        }
        stmt.bindLong(8, entity.getGender());

        String Map = entity.getMap();
        if (Map != null) {
            stmt.bindString(9, Map);
        }

        String Photo = entity.getPhoto();
        if (Photo != null) {
            stmt.bindString(10, Photo);
        }

        String MasterMap = entity.getMasterMap();
        if (MasterMap != null) {
            stmt.bindString(11, MasterMap);
        }

        String Phone = entity.getPhone();
        if (Phone != null) {
            stmt.bindString(12, Phone);
        }

        String pLNumber = entity.getPLNumber();
        if (pLNumber != null) {
            stmt.bindString(13, pLNumber);
        }

        String StudentCode = entity.getStudentCode();
        if (StudentCode != null) {
            stmt.bindString(14, StudentCode);
        }

        String QrCodeId = entity.getQrCodeId();
        if (QrCodeId != null) {
            stmt.bindString(15, QrCodeId);
        }
        stmt.bindLong(16, entity.getCollectFace());

        String Address = entity.getAddress();
        if (Address != null) {
            stmt.bindString(17, Address);
        }

        String Birthday = entity.getBirthday();
        if (Birthday != null) {
            stmt.bindString(18, Birthday);
        }

        String Hobby = entity.getHobby();
        if (Hobby != null) {
            stmt.bindString(19, Hobby);
        }

        String IdNumber = entity.getIdNumber();
        if (IdNumber != null) {
            stmt.bindString(20, IdNumber);
        }

        String Nation = entity.getNation();
        if (Nation != null) {
            stmt.bindString(21, Nation);
        }

        String NativePlace = entity.getNativePlace();
        if (NativePlace != null) {
            stmt.bindString(22, NativePlace);
        }

        String BH = entity.getBH();
        if (BH != null) {
            stmt.bindString(23, BH);
        }

        List<UserEntity> ClassGradeList = entity.getClassGradeList();
        if (ClassGradeList != null) {
            stmt.bindString(24, ClassGradeListConverter.convertToDatabaseValue(ClassGradeList));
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
    public UserEntity readEntity(Cursor cursor, int offset) {
        // offset is the position of this entity's first column in the row, and columns read from
        // offset to offset + 23 in Property order. Text columns are tested with isNull, so SQL
        // NULL becomes a Java null. The converter decodes CLASS_GRADE_LIST only when it is
        // non-null, so a NULL column gives a null list, not a decoded empty one.
        UserEntity entity = new UserEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // UserId
            cursor.getInt(offset + 1), // UserType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // UserName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // SchoolId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // ClassId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // GradeId
            cursor.getInt(offset + 7), // Gender
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // Map
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // Photo
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // MasterMap
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // Phone
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // pLNumber
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // StudentCode
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // QrCodeId
            cursor.getInt(offset + 15), // CollectFace
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // Address
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // Birthday
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // Hobby
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // IdNumber
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // Nation
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // NativePlace
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // BH
            cursor.isNull(offset + 23) ? null : ClassGradeListConverter.convertToEntityProperty(cursor.getString(offset + 23)) // ClassGradeList
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing instance from the row at offset, in the same column
     * order as the constructor call above.
     */
    @Override
    public void readEntity(Cursor cursor, UserEntity entity, int offset) {
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        // getInt on a NOT NULL INTEGER column, so no null check is needed.
        entity.setUserType(cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSchoolId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setClassId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGradeId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setGender(cursor.getInt(offset + 7));
        entity.setMap(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPhoto(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMasterMap(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPhone(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPLNumber(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setStudentCode(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setQrCodeId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        // CollectFace comes from offset + 15, matching ordinal 15.
        entity.setCollectFace(cursor.getInt(offset + 15));
        entity.setAddress(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setBirthday(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setHobby(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setIdNumber(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setNation(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setNativePlace(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setBH(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        // Same null guard as the constructor path: a NULL column sets the list to null without
        // calling the converter.
        entity.setClassGradeList(cursor.isNull(offset + 23) ? null : ClassGradeListConverter.convertToEntityProperty(cursor.getString(offset + 23)));
     }

    /**
     * The SQLite rowId from the insert is discarded, because there is no key property to hold it.
     */
    @Override
    public final Void updateKeyAfterInsert(UserEntity entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    /**
     * No key exists, so every entity yields null.
     */
    @Override
    public Void getKey(UserEntity entity) {
        return null;
    }

    /**
     * Reports no key for every entity, whatever its fields hold.
     */
    @Override
    public boolean hasKey(UserEntity entity) {
        // Unsupported or missing PK type
        return false;
    }

    /**
     * Returns true, meaning existing instances may be changed in place, as the three-argument
     * readEntity does.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
