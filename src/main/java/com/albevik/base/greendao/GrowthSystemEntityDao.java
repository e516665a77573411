/*
 * Stores GrowthSystemEntity objects in GROWTH_SYSTEM_ENTITY through greenDAO's AbstractDao,
 * without a key, including two list fields flattened to text. Thirteen properties keep one ordinal
 * across three places: the column order in createTable, the statement index (ordinal plus one) in
 * both bindValues overloads, and the cursor column (offset plus ordinal) in both readEntity
 * overloads. The Group and LevelList lists pass through the two converter fields on the way in and
 * out. A null list is stored as NULL and read back as null without reaching a converter. Five int
 * fields are NOT NULL INTEGER columns; the rest are nullable TEXT.
 */
package com.albevik.base.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.albevik.base.entity.GrowthSystemEntity;
import com.albevik.base.entity.converter.GrowthSystemGroupListConverter;
import com.albevik.base.entity.converter.GrowthSystemInfoListConverter;
import com.albevik.base.entity.GrowthSystemGroup;
import com.albevik.base.entity.GrowthSystemInfo;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GROWTH_SYSTEM_ENTITY".
 */
public class GrowthSystemEntityDao extends AbstractDao<GrowthSystemEntity, Void> {

    /**
     * Table name, matching the quoted name that createTable and dropTable use.
     */
    public static final String TABLENAME = "GROWTH_SYSTEM_ENTITY";

    /**
     * Properties of entity GrowthSystemEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, String.class, "Id", false, "ID");
        public final static Property Name = new Property(1, String.class, "Name", false, "NAME");
        public final static Property Logo = new Property(2, String.class, "Logo", false, "LOGO");
        /**
         * PXH, QSF and QSFLX are int properties stored in NOT NULL INTEGER columns at ordinals 3
         * to 5, bound at indexes 4 to 6.
         */
        public final static Property PXH = new Property(3, int.class, "PXH", false, "PXH");
        public final static Property QSF = new Property(4, int.class, "QSF", false, "QSF");
        public final static Property QSFLX = new Property(5, int.class, "QSFLX", false, "QSFLX");
        public final static Property AdvanceCount = new Property(6, int.class, "AdvanceCount", false, "ADVANCE_COUNT");
        public final static Property AdvanceImage = new Property(7, String.class, "AdvanceImage", false, "ADVANCE_IMAGE");
        public final static Property BasiceImage = new Property(8, String.class, "BasiceImage", false, "BASICE_IMAGE");
        public final static Property GrowthSystemType = new Property(9, int.class, "GrowthSystemType", false, "GROWTH_SYSTEM_TYPE");
        public final static Property SchoolId = new Property(10, String.class, "SchoolId", false, "SCHOOL_ID");
        /**
         * Group and LevelList are declared as String properties because the column holds converted
         * text, although the entity holds lists.
         */
        public final static Property Group = new Property(11, String.class, "Group", false, "GROUP");
        public final static Property LevelList = new Property(12, String.class, "LevelList", false, "LEVEL_LIST");
    }

    /**
     * Each DAO instance owns one converter per list column, and the same instance serves both
     * bindValues and readEntity, so the text it writes is the text it must parse back.
     */
    private final GrowthSystemGroupListConverter GroupConverter = new GrowthSystemGroupListConverter();
    private final GrowthSystemInfoListConverter LevelListConverter = new GrowthSystemInfoListConverter();

    public GrowthSystemEntityDao(DaoConfig config) {
        super(config);
    }

    public GrowthSystemEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists is skipped instead of
        // failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // GROUP is an SQL keyword, so quoting every column name is what lets the GROUP column be
        // created and referred to.
        db.execSQL("CREATE TABLE " + constraint + "\"GROWTH_SYSTEM_ENTITY\" (" + //
                "\"ID\" TEXT ," + // 0: Id
                "\"NAME\" TEXT ," + // 1: Name
                "\"LOGO\" TEXT ," + // 2: Logo
                "\"PXH\" INTEGER NOT NULL ," + // 3: PXH
                "\"QSF\" INTEGER NOT NULL ," + // 4: QSF
                "\"QSFLX\" INTEGER NOT NULL ," + // 5: QSFLX
                "\"ADVANCE_COUNT\" INTEGER NOT NULL ," + // 6: AdvanceCount
                "\"ADVANCE_IMAGE\" TEXT ," + // 7: AdvanceImage
                "\"BASICE_IMAGE\" TEXT ," + // 8: BasiceImage
                "\"GROWTH_SYSTEM_TYPE\" INTEGER NOT NULL ," + // 9: GrowthSystemType
                "\"SCHOOL_ID\" TEXT ," + // 10: SchoolId
                "\"GROUP\" TEXT ," + // 11: Group
                "\"LEVEL_LIST\" TEXT);"); // 12: LevelList
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROWTH_SYSTEM_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, GrowthSystemEntity entity) {
        // Clearing first means that any index skipped for a null value binds as NULL, instead of
        // keeping an earlier entity's value on a reused statement.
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
        // The int fields are widened to long and have no null case, so indexes 4 to 7 and 10 are
        // bound every time.
        stmt.bindLong(4, entity.getPXH());
        stmt.bindLong(5, entity.getQSF());
        stmt.bindLong(6, entity.getQSFLX());
        stmt.bindLong(7, entity.getAdvanceCount());

        String AdvanceImage = entity.getAdvanceImage();
        if (AdvanceImage != null) {
            stmt.bindString(8, AdvanceImage);
        }

        String BasiceImage = entity.getBasiceImage();
        if (BasiceImage != null) {
            stmt.bindString(9, BasiceImage);
        }
        stmt.bindLong(10, entity.getGrowthSystemType());

        String SchoolId = entity.getSchoolId();
        if (SchoolId != null) {
            stmt.bindString(11, SchoolId);
        }

        // The list is converted only when non-null; for example, a null Group leaves index 12
        // NULL, which readEntity turns back into a null list, while an empty list still goes
        // through the converter.
        List<GrowthSystemGroup> Group = entity.getGroup();
        if (Group != null) {
            stmt.bindString(12, GroupConverter.convertToDatabaseValue(Group));
        }

        // LevelList follows the same rule at index 13 with its own converter.
        List<GrowthSystemInfo> LevelList = entity.getLevelList();
        if (LevelList != null) {
            stmt.bindString(13, LevelListConverter.convertToDatabaseValue(LevelList));
        }
    }

    /**
     * Makes the same bindings as the DatabaseStatement overload, but for the platform
     * SQLiteStatement type; both must keep the same indexes, order and converter use.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, GrowthSystemEntity entity) {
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
        stmt.bindLong(4, entity.getPXH());
        stmt.bindLong(5, entity.getQSF());
        stmt.bindLong(6, entity.getQSFLX());
        stmt.bindLong(7, entity.getAdvanceCount());

        String AdvanceImage = entity.getAdvanceImage();
        if (AdvanceImage != null) {
            stmt.bindString(8, AdvanceImage);
        }

        String BasiceImage = entity.getBasiceImage();
        if (BasiceImage != null) {
            stmt.bindString(9, BasiceImage);
        }
        stmt.bindLong(10, entity.getGrowthSystemType());

        String SchoolId = entity.getSchoolId();
        if (SchoolId != null) {
            stmt.bindString(11, SchoolId);
        }

        List<GrowthSystemGroup> Group = entity.getGroup();
        if (Group != null) {
            stmt.bindString(12, GroupConverter.convertToDatabaseValue(Group));
        }

        List<GrowthSystemInfo> LevelList = entity.getLevelList();
        if (LevelList != null) {
            stmt.bindString(13, LevelListConverter.convertToDatabaseValue(LevelList));
        }
    }

    /**
     * The key type is Void, so no key is read from the cursor.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public GrowthSystemEntity readEntity(Cursor cursor, int offset) {
        // Builds the entity from columns offset+0 to offset+12. The last two columns are handed to
        // the converters only when not NULL, so a converter never receives a null string from this
        // path.
        GrowthSystemEntity entity = new GrowthSystemEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Logo
            cursor.getInt(offset + 3), // PXH
            cursor.getInt(offset + 4), // QSF
            cursor.getInt(offset + 5), // QSFLX
            cursor.getInt(offset + 6), // AdvanceCount
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // AdvanceImage
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // BasiceImage
            cursor.getInt(offset + 9), // GrowthSystemType
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // SchoolId
            cursor.isNull(offset + 11) ? null : GroupConverter.convertToEntityProperty(cursor.getString(offset + 11)), // Group
            cursor.isNull(offset + 12) ? null : LevelListConverter.convertToEntityProperty(cursor.getString(offset + 12)) // LevelList
        );
        return entity;
    }

    /**
     * Refills an existing instance through its setters, with the same column order and the same
     * NULL check before each converter call as the constructor-based overload.
     */
    @Override
    public void readEntity(Cursor cursor, GrowthSystemEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLogo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPXH(cursor.getInt(offset + 3));
        entity.setQSF(cursor.getInt(offset + 4));
        entity.setQSFLX(cursor.getInt(offset + 5));
        entity.setAdvanceCount(cursor.getInt(offset + 6));
        entity.setAdvanceImage(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBasiceImage(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setGrowthSystemType(cursor.getInt(offset + 9));
        entity.setSchoolId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setGroup(cursor.isNull(offset + 11) ? null : GroupConverter.convertToEntityProperty(cursor.getString(offset + 11)));
        entity.setLevelList(cursor.isNull(offset + 12) ? null : LevelListConverter.convertToEntityProperty(cursor.getString(offset + 12)));
     }

    /**
     * The rowId that SQLite assigns on insert is discarded, since the entity has no key field to
     * hold it.
     */
    @Override
    public final Void updateKeyAfterInsert(GrowthSystemEntity entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(GrowthSystemEntity entity) {
        return null;
    }

    /**
     * Returning false reports that no entity of this type carries a key.
     */
    @Override
    public boolean hasKey(GrowthSystemEntity entity) {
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
