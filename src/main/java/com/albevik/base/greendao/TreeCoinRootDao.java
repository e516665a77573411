/*
 * Maps TreeCoinRoot objects to the TREE_COIN_ROOT table, which stores a student id, a long load
 * time and five lists. Each list becomes one TEXT column through its own converter instance on
 * write, and is rebuilt by that converter on read. So bindValues and both readEntity overloads
 * depend on the five converter fields. The key type is Void, and no key is read, stored or written
 * back after an insert.
 */
package com.albevik.base.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.albevik.base.entity.TreeCoinRoot;
import com.albevik.base.entity.converter.GrowthSystemEntityListConverter;
import com.albevik.base.entity.converter.SystemScoreListConverter;
import com.albevik.base.entity.converter.TreeCoinListConverter;
import com.albevik.base.entity.converter.TreeLevelListConverter;
import com.albevik.base.entity.converter.TreeScoreListConverter;
import com.albevik.base.entity.GrowthSystemEntity;
import java.util.List;
import com.albevik.base.entity.SystemScoreBean;
import com.albevik.base.entity.TreeCoinBean;
import com.albevik.base.entity.TreeLevelEntity;
import com.albevik.base.entity.TreeScoreBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TREE_COIN_ROOT".
 */
public class TreeCoinRootDao extends AbstractDao<TreeCoinRoot, Void> {

    public static final String TABLENAME = "TREE_COIN_ROOT";

    /**
     * Properties of entity TreeCoinRoot.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * StudentId is ordinal 0 and maps to a UNIQUE TEXT column, so at most one row can hold a
         * given non-null student id; a second insert with the same id is rejected by SQLite.
         */
        public final static Property StudentId = new Property(0, String.class, "StudentId", false, "STUDENT_ID");
        /**
         * LoadTime is a primitive long in an INTEGER NOT NULL column, so it is always bound and
         * read without a null check.
         */
        public final static Property LoadTime = new Property(1, long.class, "LoadTime", false, "LOAD_TIME");
        /**
         * The list properties are typed String here because their columns hold converted text,
         * while the entity itself holds Lists.
         */
        public final static Property CoinList = new Property(2, String.class, "CoinList", false, "COIN_LIST");
        public final static Property SystemEntities = new Property(3, String.class, "SystemEntities", false, "SYSTEM_ENTITIES");
        public final static Property EvaTotalPoints = new Property(4, String.class, "EvaTotalPoints", false, "EVA_TOTAL_POINTS");
        /**
         * The property tXAVGDataS maps to the column T_XAVGDATA_S; that column name appears here
         * and in createTable, so both must change together.
         */
        public final static Property TXAVGDataS = new Property(5, String.class, "tXAVGDataS", false, "T_XAVGDATA_S");
        public final static Property TreeLevels = new Property(6, String.class, "TreeLevels", false, "TREE_LEVELS");
    }

    /**
     * There is one converter per list column, created with the DAO and reused for every row. Each
     * turns its List into the text bound to the matching column, and turns that text back into a
     * List when reading.
     */
    private final TreeCoinListConverter CoinListConverter = new TreeCoinListConverter();
    private final GrowthSystemEntityListConverter SystemEntitiesConverter = new GrowthSystemEntityListConverter();
    private final TreeScoreListConverter EvaTotalPointsConverter = new TreeScoreListConverter();
    private final SystemScoreListConverter tXAVGDataSConverter = new SystemScoreListConverter();
    private final TreeLevelListConverter TreeLevelsConverter = new TreeLevelListConverter();

    public TreeCoinRootDao(DaoConfig config) {
        super(config);
    }

    public TreeCoinRootDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns COIN_LIST to TREE_LEVELS are plain TEXT; their contents are whatever the
        // converters produce, and SQLite does not check them.
        db.execSQL("CREATE TABLE " + constraint + "\"TREE_COIN_ROOT\" (" + //
                "\"STUDENT_ID\" TEXT UNIQUE ," + // 0: StudentId
                "\"LOAD_TIME\" INTEGER NOT NULL ," + // 1: LoadTime
                "\"COIN_LIST\" TEXT ," + // 2: CoinList
                "\"SYSTEM_ENTITIES\" TEXT ," + // 3: SystemEntities
                "\"EVA_TOTAL_POINTS\" TEXT ," + // 4: EvaTotalPoints
                "\"T_XAVGDATA_S\" TEXT ," + // 5: tXAVGDataS
                "\"TREE_LEVELS\" TEXT);"); // 6: TreeLevels
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TREE_COIN_ROOT\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, TreeCoinRoot entity) {
        // Clearing first means a null list, which is skipped below, is stored as NULL rather than
        // keeping the text bound for the previous entity.
        stmt.clearBindings();

        String StudentId = entity.getStudentId();
        if (StudentId != null) {
            stmt.bindString(1, StudentId);
        }
        // LoadTime always binds at index 2; the five lists follow at indexes 3 to 7 in Properties
        // order.
        stmt.bindLong(2, entity.getLoadTime());

        // A null list is not passed to the converter and is left as NULL; a non-null list, even an
        // empty one, goes through the converter and is stored as its result.
        List<TreeCoinBean> CoinList = entity.getCoinList();
        if (CoinList != null) {
            stmt.bindString(3, CoinListConverter.convertToDatabaseValue(CoinList));
        }

        List<GrowthSystemEntity> SystemEntities = entity.getSystemEntities();
        if (SystemEntities != null) {
            stmt.bindString(4, SystemEntitiesConverter.convertToDatabaseValue(SystemEntities));
        }

        List<TreeScoreBean> EvaTotalPoints = entity.getEvaTotalPoints();
        if (EvaTotalPoints != null) {
            stmt.bindString(5, EvaTotalPointsConverter.convertToDatabaseValue(EvaTotalPoints));
        }

        List<SystemScoreBean> tXAVGDataS = entity.getTXAVGDataS();
        if (tXAVGDataS != null) {
            stmt.bindString(6, tXAVGDataSConverter.convertToDatabaseValue(tXAVGDataS));
        }

        List<TreeLevelEntity> TreeLevels = entity.getTreeLevels();
        if (TreeLevels != null) {
            stmt.bindString(7, TreeLevelsConverter.convertToDatabaseValue(TreeLevels));
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, TreeCoinRoot entity) {
        // Uses the same clear-then-bind steps as the DatabaseStatement overload, for a raw
        // SQLiteStatement; any column change must be made in both.
        stmt.clearBindings();

        String StudentId = entity.getStudentId();
        if (StudentId != null) {
            stmt.bindString(1, StudentId);
        }
        stmt.bindLong(2, entity.getLoadTime());

        List<TreeCoinBean> CoinList = entity.getCoinList();
        if (CoinList != null) {
            stmt.bindString(3, CoinListConverter.convertToDatabaseValue(CoinList));
        }

        List<GrowthSystemEntity> SystemEntities = entity.getSystemEntities();
        if (SystemEntities != null) {
            stmt.bindString(4, SystemEntitiesConverter.convertToDatabaseValue(SystemEntities));
        }

        List<TreeScoreBean> EvaTotalPoints = entity.getEvaTotalPoints();
        if (EvaTotalPoints != null) {
            stmt.bindString(5, EvaTotalPointsConverter.convertToDatabaseValue(EvaTotalPoints));
        }

        List<SystemScoreBean> tXAVGDataS = entity.getTXAVGDataS();
        if (tXAVGDataS != null) {
            stmt.bindString(6, tXAVGDataSConverter.convertToDatabaseValue(tXAVGDataS));
        }

        List<TreeLevelEntity> TreeLevels = entity.getTreeLevels();
        if (TreeLevels != null) {
            stmt.bindString(7, TreeLevelsConverter.convertToDatabaseValue(TreeLevels));
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so null is returned for every row.
        return null;
    }    

    @Override
    public TreeCoinRoot readEntity(Cursor cursor, int offset) {
        // A NULL list column gives a null list without calling the converter, so a null list
        // written by bindValues reads back as null. Non-null text is handed to the matching
        // converter at the same offset used for its bind index minus one.
        TreeCoinRoot entity = new TreeCoinRoot( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // StudentId
            cursor.getLong(offset + 1), // LoadTime
            cursor.isNull(offset + 2) ? null : CoinListConverter.convertToEntityProperty(cursor.getString(offset + 2)), // CoinList
            cursor.isNull(offset + 3) ? null : SystemEntitiesConverter.convertToEntityProperty(cursor.getString(offset + 3)), // SystemEntities
            cursor.isNull(offset + 4) ? null : EvaTotalPointsConverter.convertToEntityProperty(cursor.getString(offset + 4)), // EvaTotalPoints
            cursor.isNull(offset + 5) ? null : tXAVGDataSConverter.convertToEntityProperty(cursor.getString(offset + 5)), // tXAVGDataS
            cursor.isNull(offset + 6) ? null : TreeLevelsConverter.convertToEntityProperty(cursor.getString(offset + 6)) // TreeLevels
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TreeCoinRoot entity, int offset) {
        // Refills an existing instance using the same offsets, null checks and converters as the
        // constructor form; the two must stay identical.
        entity.setStudentId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setLoadTime(cursor.getLong(offset + 1));
        entity.setCoinList(cursor.isNull(offset + 2) ? null : CoinListConverter.convertToEntityProperty(cursor.getString(offset + 2)));
        entity.setSystemEntities(cursor.isNull(offset + 3) ? null : SystemEntitiesConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setEvaTotalPoints(cursor.isNull(offset + 4) ? null : EvaTotalPointsConverter.convertToEntityProperty(cursor.getString(offset + 4)));
        entity.setTXAVGDataS(cursor.isNull(offset + 5) ? null : tXAVGDataSConverter.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setTreeLevels(cursor.isNull(offset + 6) ? null : TreeLevelsConverter.convertToEntityProperty(cursor.getString(offset + 6)));
     }

    /**
     * The SQLite row id is ignored because the entity has no key field to receive it.
     */
    @Override
    public final Void updateKeyAfterInsert(TreeCoinRoot entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(TreeCoinRoot entity) {
        return null;
    }

    /**
     * Reports that no instance carries a key, including those with a StudentId set.
     */
    @Override
    public boolean hasKey(TreeCoinRoot entity) {
        // Unsupported or missing PK type
        return false;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
