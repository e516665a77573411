/*
 * Maps TreeLevelEntity objects to the TREE_LEVEL_ENTITY table. Each row holds a text id, int
 * level, mode, tree type and flag fields, a double score, four text fields, and a list of
 * TreeGradeSetInfo stored as text through one converter. Writes go through the two bindValues
 * overloads into reusable statements, and reads go through the two readEntity overloads; all of
 * them are laid out by the Properties ordinals. The table has no primary key and ID is not unique,
 * so duplicate ids can be stored, and the key methods return null or false.
 */
package com.albevik.base.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.albevik.base.entity.TreeLevelEntity;
import com.albevik.base.entity.converter.TreeGradeSetInfoListConverter;
import java.util.List;
import com.albevik.base.entity.TreeGradeSetInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TREE_LEVEL_ENTITY".
 */
public class TreeLevelEntityDao extends AbstractDao<TreeLevelEntity, Void> {

    public static final String TABLENAME = "TREE_LEVEL_ENTITY";

    /**
     * Properties of entity TreeLevelEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is ordinal 0, bound at index 1 and read at offset + 0; unlike the id columns of the
         * other keyless tables, its column carries no UNIQUE constraint.
         */
        public final static Property Id = new Property(0, String.class, "Id", false, "ID");
        public final static Property Level = new Property(1, int.class, "Level", false, "LEVEL");
        public final static Property Mode = new Property(2, int.class, "Mode", false, "MODE");
        public final static Property TreeType = new Property(3, int.class, "TreeType", false, "TREE_TYPE");
        /**
         * Score is a primitive double in a REAL NOT NULL column, bound with bindDouble and read
         * with getDouble, so fractional values are kept.
         */
        public final static Property Score = new Property(4, double.class, "Score", false, "SCORE");
        public final static Property Path = new Property(5, String.class, "Path", false, "PATH");
        public final static Property MiddlePath = new Property(6, String.class, "MiddlePath", false, "MIDDLE_PATH");
        public final static Property SmallPath = new Property(7, String.class, "SmallPath", false, "SMALL_PATH");
        public final static Property Remark = new Property(8, String.class, "Remark", false, "REMARK");
        /**
         * IsCustom and IsDelete are stored as plain ints, just as given; this class applies no
         * boolean mapping or range check.
         */
        public final static Property IsCustom = new Property(9, int.class, "IsCustom", false, "IS_CUSTOM");
        public final static Property IsDelete = new Property(10, int.class, "IsDelete", false, "IS_DELETE");
        public final static Property GradeSetList = new Property(11, String.class, "GradeSetList", false, "GRADE_SET_LIST");
    }

    /**
     * Created once per DAO and reused on every row, this converter turns GradeSetList into the
     * text stored in GRADE_SET_LIST and back.
     */
    private final TreeGradeSetInfoListConverter GradeSetListConverter = new TreeGradeSetInfoListConverter();

    public TreeLevelEntityDao(DaoConfig config) {
        super(config);
    }

    public TreeLevelEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order must match the Properties ordinals; five INTEGER NOT NULL columns and
        // one REAL NOT NULL column back the primitive fields.
        db.execSQL("CREATE TABLE " + constraint + "\"TREE_LEVEL_ENTITY\" (" + //
                "\"ID\" TEXT ," + // 0: Id
                "\"LEVEL\" INTEGER NOT NULL ," + // 1: Level
                "\"MODE\" INTEGER NOT NULL ," + // 2: Mode
                "\"TREE_TYPE\" INTEGER NOT NULL ," + // 3: TreeType
                "\"SCORE\" REAL NOT NULL ," + // 4: Score
                "\"PATH\" TEXT ," + // 5: Path
                "\"MIDDLE_PATH\" TEXT ," + // 6: MiddlePath
                "\"SMALL_PATH\" TEXT ," + // 7: SmallPath
                "\"REMARK\" TEXT ," + // 8: Remark
                "\"IS_CUSTOM\" INTEGER NOT NULL ," + // 9: IsCustom
                "\"IS_DELETE\" INTEGER NOT NULL ," + // 10: IsDelete
                "\"GRADE_SET_LIST\" TEXT);"); // 11: GradeSetList
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TREE_LEVEL_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, TreeLevelEntity entity) {
        // The statement is reused, so clearing first makes any null field skipped below go in as
        // NULL rather than repeat the previous entity's value.
        stmt.clearBindings();

        String Id = entity.getId();
        if (Id != null) {
            stmt.bindString(1, Id);
        }
        // Level, Mode and TreeType bind at indexes 2 to 4 via bindLong, widened from int, and
        // Score binds at 5 as a double.
        stmt.bindLong(2, entity.getLevel());
        stmt.bindLong(3, entity.getMode());
        stmt.bindLong(4, entity.getTreeType());
        stmt.bindDouble(5, entity.getScore());

        String Path = entity.getPath();
        if (Path != null) {
            stmt.bindString(6, Path);
        }

        String MiddlePath = entity.getMiddlePath();
        if (MiddlePath != null) {
            stmt.bindString(7, MiddlePath);
        }

        String SmallPath = entity.getSmallPath();
        if (SmallPath != null) {
            stmt.bindString(8, SmallPath);
        }

        String Remark = entity.getRemark();
        if (Remark != null) {
            stmt.bindString(9, Remark);
        }
        // IsCustom and IsDelete, ordinals 9 and 10, bind at 10 and 11 and are never skipped.
        stmt.bindLong(10, entity.getIsCustom());
        stmt.bindLong(11, entity.getIsDelete());

        // A null list stays NULL without calling the converter; otherwise the converter's text
        // binds at index 12, ordinal 11.
        List<TreeGradeSetInfo> GradeSetList = entity.getGradeSetList();
        if (GradeSetList != null) {
            stmt.bindString(12, GradeSetListConverter.convertToDatabaseValue(GradeSetList));
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, TreeLevelEntity entity) {
        // Repeats the DatabaseStatement binding for a raw SQLiteStatement; keep both overloads in
        // step with createTable.
        stmt.clearBindings();

        String Id = entity.getId();
        if (Id != null) {
            stmt.bindString(1, Id);
        }
        stmt.bindLong(2, entity.getLevel());
        stmt.bindLong(3, entity.getMode());
        stmt.bindLong(4, entity.getTreeType());
        stmt.bindDouble(5, entity.getScore());

        String Path = entity.getPath();
        if (Path != null) {
            stmt.bindString(6, Path);
        }

        String MiddlePath = entity.getMiddlePath();
        if (MiddlePath != null) {
            stmt.bindString(7, MiddlePath);
        }

        String SmallPath = entity.getSmallPath();
        if (SmallPath != null) {
            stmt.bindString(8, SmallPath);
        }

        String Remark = entity.getRemark();
        if (Remark != null) {
            stmt.bindString(9, Remark);
        }
        stmt.bindLong(10, entity.getIsCustom());
        stmt.bindLong(11, entity.getIsDelete());

        List<TreeGradeSetInfo> GradeSetList = entity.getGradeSetList();
        if (GradeSetList != null) {
            stmt.bindString(12, GradeSetListConverter.convertToDatabaseValue(GradeSetList));
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so nothing is read as a key.
        return null;
    }    

    @Override
    public TreeLevelEntity readEntity(Cursor cursor, int offset) {
        // Reads from column offset onward: text columns map NULL to null, the numeric columns are
        // read directly because they are NOT NULL, and GRADE_SET_LIST is converted only when it is
        // not NULL.
        TreeLevelEntity entity = new TreeLevelEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Id
            cursor.getInt(offset + 1), // Level
            cursor.getInt(offset + 2), // Mode
            cursor.getInt(offset + 3), // TreeType
            cursor.getDouble(offset + 4), // Score
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Path
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // MiddlePath
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // SmallPath
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // Remark
            cursor.getInt(offset + 9), // IsCustom
            cursor.getInt(offset + 10), // IsDelete
            cursor.isNull(offset + 11) ? null : GradeSetListConverter.convertToEntityProperty(cursor.getString(offset + 11)) // GradeSetList
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TreeLevelEntity entity, int offset) {
        // Refills an existing instance with the same offsets, null checks and converter as the
        // constructor form; change both together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setLevel(cursor.getInt(offset + 1));
        entity.setMode(cursor.getInt(offset + 2));
        entity.setTreeType(cursor.getInt(offset + 3));
        entity.setScore(cursor.getDouble(offset + 4));
        entity.setPath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMiddlePath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSmallPath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRemark(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIsCustom(cursor.getInt(offset + 9));
        entity.setIsDelete(cursor.getInt(offset + 10));
        entity.setGradeSetList(cursor.isNull(offset + 11) ? null : GradeSetListConverter.convertToEntityProperty(cursor.getString(offset + 11)));
     }

    /**
     * The row id from the insert is dropped because the entity has no key field.
     */
    @Override
    public final Void updateKeyAfterInsert(TreeLevelEntity entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(TreeLevelEntity entity) {
        return null;
    }

    /**
     * Reports no key for every instance, so the base class cannot identify rows of this table by
     * key.
     */
    @Override
    public boolean hasKey(TreeLevelEntity entity) {
        // Unsupported or missing PK type
        return false;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
