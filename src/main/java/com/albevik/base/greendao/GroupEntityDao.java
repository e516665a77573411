/*
 * Stores GroupEntity objects in the GROUP_ENTITY table through greenDAO's AbstractDao, without a
 * key. Properties fixes thirteen ordinals. createTable declares the columns in that order, both
 * bindValues overloads write ordinal N to statement index N+1, and both readEntity overloads read
 * it from cursor column offset+N. Nine fields are nullable strings, bound only when non-null.
 * Number, IsDelete and GroupType are ints and IsEnable is a boolean, each stored in a NOT NULL
 * INTEGER column. The ID column is UNIQUE, the only constraint on inserted rows besides the NOT
 * NULL columns.
 */
package com.albevik.base.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.albevik.base.entity.GroupEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GROUP_ENTITY".
 */
public class GroupEntityDao extends AbstractDao<GroupEntity, Void> {

    /**
     * Table name, matching the quoted name that createTable and dropTable use.
     */
    public static final String TABLENAME = "GROUP_ENTITY";

    /**
     * Properties of entity GroupEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 maps to the ID column that createTable marks UNIQUE; the false flag still says
         * it is not a primary key.
         */
        public final static Property Id = new Property(0, String.class, "Id", false, "ID");
        public final static Property Name = new Property(1, String.class, "Name", false, "NAME");
        public final static Property Logo = new Property(2, String.class, "Logo", false, "LOGO");
        public final static Property Number = new Property(3, int.class, "Number", false, "NUMBER");
        /**
         * IsDelete is an int and IsEnable is a boolean; both end up in INTEGER columns, but only
         * IsEnable is converted to and from 1 and 0.
         */
        public final static Property IsDelete = new Property(4, int.class, "IsDelete", false, "IS_DELETE");
        public final static Property IsEnable = new Property(5, boolean.class, "IsEnable", false, "IS_ENABLE");
        public final static Property GroupType = new Property(6, int.class, "GroupType", false, "GROUP_TYPE");
        public final static Property ClassId = new Property(7, String.class, "ClassId", false, "CLASS_ID");
        public final static Property CourseId = new Property(8, String.class, "CourseId", false, "COURSE_ID");
        /**
         * The property name eIdOrCId keeps its lower-case start, while the column is E_ID_OR_CID
         * and the accessors are getEIdOrCId and setEIdOrCId.
         */
        public final static Property EIdOrCId = new Property(9, String.class, "eIdOrCId", false, "E_ID_OR_CID");
        public final static Property UserId = new Property(10, String.class, "UserId", false, "USER_ID");
        public final static Property SchoolId = new Property(11, String.class, "SchoolId", false, "SCHOOL_ID");
        public final static Property CacheVersion = new Property(12, String.class, "CacheVersion", false, "CACHE_VERSION");
    }

    public GroupEntityDao(DaoConfig config) {
        super(config);
    }

    public GroupEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists is skipped instead of
        // failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // UNIQUE on ID makes a plain insert of a second row with the same non-null ID fail, while
        // SQLite lets several rows hold a NULL ID; quoting keeps every column name literal.
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_ENTITY\" (" + //
                "\"ID\" TEXT UNIQUE ," + // 0: Id
                "\"NAME\" TEXT ," + // 1: Name
                "\"LOGO\" TEXT ," + // 2: Logo
                "\"NUMBER\" INTEGER NOT NULL ," + // 3: Number
                "\"IS_DELETE\" INTEGER NOT NULL ," + // 4: IsDelete
                "\"IS_ENABLE\" INTEGER NOT NULL ," + // 5: IsEnable
                "\"GROUP_TYPE\" INTEGER NOT NULL ," + // 6: GroupType
                "\"CLASS_ID\" TEXT ," + // 7: ClassId
                "\"COURSE_ID\" TEXT ," + // 8: CourseId
                "\"E_ID_OR_CID\" TEXT ," + // 9: eIdOrCId
                "\"USER_ID\" TEXT ," + // 10: UserId
                "\"SCHOOL_ID\" TEXT ," + // 11: SchoolId
                "\"CACHE_VERSION\" TEXT);"); // 12: CacheVersion
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, GroupEntity entity) {
        // Clearing first means that any index skipped below for a null string binds as NULL,
        // rather than keeping a value from an earlier entity on a reused statement.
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
        // Int fields are widened to long for binding and have no null case, so indexes 4, 5 and 7
        // are bound every time.
        stmt.bindLong(4, entity.getNumber());
        stmt.bindLong(5, entity.getIsDelete());
        // The boolean is stored as 1 for true and 0 for false at index 6, the IS_ENABLE column at
        // ordinal 5.
        stmt.bindLong(6, entity.isEnable() ? 1L: 0L);
        stmt.bindLong(7, entity.getGroupType());

        String ClassId = entity.getClassId();
        if (ClassId != null) {
            stmt.bindString(8, ClassId);
        }

        String CourseId = entity.getCourseId();
        if (CourseId != null) {
            stmt.bindString(9, CourseId);
        }

        // Binds at index 10 for ordinal 9; a null value leaves the index NULL after clearBindings.
        String eIdOrCId = entity.getEIdOrCId();
        if (eIdOrCId != null) {
            stmt.bindString(10, eIdOrCId);
        }

        String UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindString(11, UserId);
        }

        String SchoolId = entity.getSchoolId();
        if (SchoolId != null) {
            stmt.bindString(12, SchoolId);
        }

        String CacheVersion = entity.getCacheVersion();
        if (CacheVersion != null) {
            stmt.bindString(13, CacheVersion);
        }
    }

    /**
     * Makes the same bindings as the DatabaseStatement overload, but for the platform
     * SQLiteStatement type; the indexes and order must stay identical in both.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, GroupEntity entity) {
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
        stmt.bindLong(4, entity.getNumber());
        stmt.bindLong(5, entity.getIsDelete());
        stmt.bindLong(6, entity.isEnable() ? 1L: 0L);
        stmt.bindLong(7, entity.getGroupType());

        String ClassId = entity.getClassId();
        if (ClassId != null) {
            stmt.bindString(8, ClassId);
        }

        String CourseId = entity.getCourseId();
        if (CourseId != null) {
            stmt.bindString(9, CourseId);
        }

        String eIdOrCId = entity.getEIdOrCId();
        if (eIdOrCId != null) {
            stmt.bindString(10, eIdOrCId);
        }

        String UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindString(11, UserId);
        }

        String SchoolId = entity.getSchoolId();
        if (SchoolId != null) {
            stmt.bindString(12, SchoolId);
        }

        String CacheVersion = entity.getCacheVersion();
        if (CacheVersion != null) {
            stmt.bindString(13, CacheVersion);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // The key type is Void, so no key is read from the cursor.
        return null;
    }    

    @Override
    public GroupEntity readEntity(Cursor cursor, int offset) {
        // Builds the entity from columns offset+0 to offset+12 in constructor argument order,
        // which must match Property order; for example, with offset 0, CacheVersion is column 12.
        // IS_ENABLE is read as a short and any nonzero value gives true, so a stored 1 gives true
        // and 0 gives false.
        GroupEntity entity = new GroupEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Logo
            cursor.getInt(offset + 3), // Number
            cursor.getInt(offset + 4), // IsDelete
            cursor.getShort(offset + 5) != 0, // IsEnable
            cursor.getInt(offset + 6), // GroupType
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // ClassId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // CourseId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // eIdOrCId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // UserId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // SchoolId
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // CacheVersion
        );
        return entity;
    }

    /**
     * Refills an existing instance through its setters, with the same column order and null
     * handling as the constructor-based overload.
     */
    @Override
    public void readEntity(Cursor cursor, GroupEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLogo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNumber(cursor.getInt(offset + 3));
        entity.setIsDelete(cursor.getInt(offset + 4));
        // Applies the same nonzero test as the constructor path, so both overloads agree on what
        // counts as enabled.
        entity.setEnable(cursor.getShort(offset + 5) != 0);
        entity.setGroupType(cursor.getInt(offset + 6));
        entity.setClassId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCourseId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setEIdOrCId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUserId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSchoolId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCacheVersion(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }

    /**
     * The rowId that SQLite assigns on insert is discarded, since the entity has no key field to
     * hold it.
     */
    @Override
    public final Void updateKeyAfterInsert(GroupEntity entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(GroupEntity entity) {
        return null;
    }

    /**
     * Returning false reports that no entity of this type carries a key.
     */
    @Override
    public boolean hasKey(GroupEntity entity) {
        // Unsupported or missing PK type
        return false;
    }

    /**
     * Existing instances can be refilled in place, which the setter-based readEntity overload
     * supports.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
