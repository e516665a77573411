/*
 * Maps AwardCacheEntity objects to the AWARD_CACHE_ENTITY table. Four of its five fields are
 * Lists, and each is stored as a single TEXT column. On the way in, bindValues passes each
 * non-null list through its converter's convertToDatabaseValue. On the way out, readEntity passes
 * each non-null column through convertToEntityProperty. Only SchoolId is stored as a plain string,
 * and it is declared UNIQUE, so there is at most one row per non-null school id. The key type is
 * Void, so there is no primary key.
 */
package com.albevik.base.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.albevik.base.entity.AwardCacheEntity;
import com.albevik.base.entity.converter.AwardCategoryListConverter;
import com.albevik.base.entity.converter.AwardPermissionListConverter;
import com.albevik.base.entity.converter.StringListConverter;
import com.albevik.base.entity.AwardCategory;
import com.albevik.base.entity.AwardPermissionBean;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "AWARD_CACHE_ENTITY".
 */
public class AwardCacheEntityDao extends AbstractDao<AwardCacheEntity, Void> {

    public static final String TABLENAME = "AWARD_CACHE_ENTITY";

    /**
     * Properties of entity AwardCacheEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Every Property here is typed String, even for the list fields, because the Property
         * describes the stored column, not the List the entity holds.
         */
        public final static Property SchoolId = new Property(0, String.class, "SchoolId", false, "SCHOOL_ID");
        public final static Property CategoryList = new Property(1, String.class, "CategoryList", false, "CATEGORY_LIST");
        public final static Property PermissionList = new Property(2, String.class, "PermissionList", false, "PERMISSION_LIST");
        public final static Property LeaderClasses = new Property(3, String.class, "LeaderClasses", false, "LEADER_CLASSES");
        public final static Property RoleIds = new Property(4, String.class, "RoleIds", false, "ROLE_IDS");
    }

    /**
     * Each list field has its own converter instance, including two separate StringListConverter
     * objects. The converter pairs must round-trip: what convertToEntityProperty returns should
     * match what convertToDatabaseValue was given.
     */
    private final AwardCategoryListConverter CategoryListConverter = new AwardCategoryListConverter();
    private final AwardPermissionListConverter PermissionListConverter = new AwardPermissionListConverter();
    private final StringListConverter LeaderClassesConverter = new StringListConverter();
    private final StringListConverter RoleIdsConverter = new StringListConverter();

    public AwardCacheEntityDao(DaoConfig config) {
        super(config);
    }

    public AwardCacheEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The UNIQUE constraint makes a second insert with an existing SCHOOL_ID fail. SQLite
        // still allows several rows whose SCHOOL_ID is NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"AWARD_CACHE_ENTITY\" (" + //
                "\"SCHOOL_ID\" TEXT UNIQUE ," + // 0: SchoolId
                "\"CATEGORY_LIST\" TEXT ," + // 1: CategoryList
                "\"PERMISSION_LIST\" TEXT ," + // 2: PermissionList
                "\"LEADER_CLASSES\" TEXT ," + // 3: LeaderClasses
                "\"ROLE_IDS\" TEXT);"); // 4: RoleIds
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AWARD_CACHE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, AwardCacheEntity entity) {
        // Clearing resets every parameter to NULL. A null list therefore stores NULL without its
        // converter ever being called.
        stmt.clearBindings();

        String SchoolId = entity.getSchoolId();
        if (SchoolId != null) {
            stmt.bindString(1, SchoolId);
        }

        // Only a non-null list reaches the converter. What an empty list becomes is decided by the
        // converter's convertToDatabaseValue, not here.
        List<AwardCategory> CategoryList = entity.getCategoryList();
        if (CategoryList != null) {
            stmt.bindString(2, CategoryListConverter.convertToDatabaseValue(CategoryList));
        }

        List<AwardPermissionBean> PermissionList = entity.getPermissionList();
        if (PermissionList != null) {
            stmt.bindString(3, PermissionListConverter.convertToDatabaseValue(PermissionList));
        }

        List<String> LeaderClasses = entity.getLeaderClasses();
        if (LeaderClasses != null) {
            stmt.bindString(4, LeaderClassesConverter.convertToDatabaseValue(LeaderClasses));
        }

        List<String> RoleIds = entity.getRoleIds();
        if (RoleIds != null) {
            stmt.bindString(5, RoleIdsConverter.convertToDatabaseValue(RoleIds));
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, AwardCacheEntity entity) {
        // This mirrors the DatabaseStatement overload on a raw SQLiteStatement, using the same
        // positions and the same converters.
        stmt.clearBindings();

        String SchoolId = entity.getSchoolId();
        if (SchoolId != null) {
            stmt.bindString(1, SchoolId);
        }

        List<AwardCategory> CategoryList = entity.getCategoryList();
        if (CategoryList != null) {
            stmt.bindString(2, CategoryListConverter.convertToDatabaseValue(CategoryList));
        }

        List<AwardPermissionBean> PermissionList = entity.getPermissionList();
        if (PermissionList != null) {
            stmt.bindString(3, PermissionListConverter.convertToDatabaseValue(PermissionList));
        }

        List<String> LeaderClasses = entity.getLeaderClasses();
        if (LeaderClasses != null) {
            stmt.bindString(4, LeaderClassesConverter.convertToDatabaseValue(LeaderClasses));
        }

        List<String> RoleIds = entity.getRoleIds();
        if (RoleIds != null) {
            stmt.bindString(5, RoleIdsConverter.convertToDatabaseValue(RoleIds));
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public AwardCacheEntity readEntity(Cursor cursor, int offset) {
        // The isNull check runs before the converter, so a NULL column becomes a null field and
        // the converter is never given a null string. For example, with offset 0, RoleIds is
        // decoded from index 4 by RoleIdsConverter.
        AwardCacheEntity entity = new AwardCacheEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // SchoolId
            cursor.isNull(offset + 1) ? null : CategoryListConverter.convertToEntityProperty(cursor.getString(offset + 1)), // CategoryList
            cursor.isNull(offset + 2) ? null : PermissionListConverter.convertToEntityProperty(cursor.getString(offset + 2)), // PermissionList
            cursor.isNull(offset + 3) ? null : LeaderClassesConverter.convertToEntityProperty(cursor.getString(offset + 3)), // LeaderClasses
            cursor.isNull(offset + 4) ? null : RoleIdsConverter.convertToEntityProperty(cursor.getString(offset + 4)) // RoleIds
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AwardCacheEntity entity, int offset) {
        entity.setSchoolId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        // This overwrites the entity's lists with freshly decoded ones, using the same null
        // handling as the constructor path.
        entity.setCategoryList(cursor.isNull(offset + 1) ? null : CategoryListConverter.convertToEntityProperty(cursor.getString(offset + 1)));
        entity.setPermissionList(cursor.isNull(offset + 2) ? null : PermissionListConverter.convertToEntityProperty(cursor.getString(offset + 2)));
        entity.setLeaderClasses(cursor.isNull(offset + 3) ? null : LeaderClassesConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setRoleIds(cursor.isNull(offset + 4) ? null : RoleIdsConverter.convertToEntityProperty(cursor.getString(offset + 4)));
     }

    /**
     * There is no key field, so the insert rowId is discarded.
     */
    @Override
    public final Void updateKeyAfterInsert(AwardCacheEntity entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(AwardCacheEntity entity) {
        return null;
    }

    /**
     * This always returns false, matching the null from getKey and readKey.
     */
    @Override
    public boolean hasKey(AwardCacheEntity entity) {
        // Unsupported or missing PK type
        return false;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
