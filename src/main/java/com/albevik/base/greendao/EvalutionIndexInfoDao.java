/*
 * Stores EvalutionIndexInfo objects in the 23-column EVALUTION_INDEX_INFO table through greenDAO,
 * without a primary key: the key type is Void, and every key method returns null or false. Each
 * Properties ordinal n matches cursor column offset+n and bind index n+1, and createTable, both
 * bindValues overloads and both readEntity methods must keep that same order. The nested ChildList
 * of EvalutionIndexInfo is stored in one TEXT column through EvalutionIndexInfoListConverter,
 * which both the bind and read paths use. Primitive fields become NOT NULL columns, and String and
 * list fields may be NULL.
 */
package com.albevik.base.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.albevik.base.entity.converter.EvalutionIndexInfoListConverter;
import com.albevik.base.entity.evaluate.EvalutionIndexInfo;
import com.albevik.base.entity.evaluate.EvalutionIndexInfo;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "EVALUTION_INDEX_INFO".
 */
public class EvalutionIndexInfoDao extends AbstractDao<EvalutionIndexInfo, Void> {

    public static final String TABLENAME = "EVALUTION_INDEX_INFO";

    /**
     * Properties of entity EvalutionIndexInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Every property has the primary-key flag false, including Id, so Id is a plain nullable
         * TEXT column and the table has no declared key.
         */
        public final static Property Id = new Property(0, String.class, "Id", false, "ID");
        public final static Property Name = new Property(1, String.class, "Name", false, "NAME");
        public final static Property ParentId = new Property(2, String.class, "ParentId", false, "PARENT_ID");
        public final static Property ParentName = new Property(3, String.class, "ParentName", false, "PARENT_NAME");
        public final static Property Picture = new Property(4, String.class, "Picture", false, "PICTURE");
        public final static Property CJ = new Property(5, int.class, "CJ", false, "CJ");
        public final static Property CJR = new Property(6, String.class, "CJR", false, "CJR");
        public final static Property SchoolId = new Property(7, String.class, "SchoolId", false, "SCHOOL_ID");
        public final static Property EvaId = new Property(8, String.class, "EvaId", false, "EVA_ID");
        public final static Property ObjectId = new Property(9, String.class, "ObjectId", false, "OBJECT_ID");
        public final static Property DimensionalityId = new Property(10, String.class, "DimensionalityId", false, "DIMENSIONALITY_ID");
        public final static Property IndexClassify = new Property(11, int.class, "IndexClassify", false, "INDEX_CLASSIFY");
        public final static Property IndexType = new Property(12, int.class, "IndexType", false, "INDEX_TYPE");
        public final static Property ScoringManner = new Property(13, int.class, "ScoringManner", false, "SCORING_MANNER");
        public final static Property OrderNubmer = new Property(14, int.class, "OrderNubmer", false, "ORDER_NUBMER");
        public final static Property DeleteStatus = new Property(15, int.class, "DeleteStatus", false, "DELETE_STATUS");
        /**
         * A boolean stored as an INTEGER column: bound as 1 or 0 and read back by checking for
         * nonzero.
         */
        public final static Property IsEnable = new Property(16, boolean.class, "IsEnable", false, "IS_ENABLE");
        public final static Property Score = new Property(17, double.class, "Score", false, "SCORE");
        public final static Property MaxScore = new Property(18, double.class, "MaxScore", false, "MAX_SCORE");
        public final static Property DefaultScore = new Property(19, double.class, "DefaultScore", false, "DEFAULT_SCORE");
        public final static Property IntervalScore = new Property(20, double.class, "IntervalScore", false, "INTERVAL_SCORE");
        public final static Property Remark = new Property(21, String.class, "Remark", false, "REMARK");
        /**
         * Declared as String because the column holds the converter's text form, while the entity
         * field is a List of EvalutionIndexInfo.
         */
        public final static Property ChildList = new Property(22, String.class, "ChildList", false, "CHILD_LIST");
    }

    /**
     * One converter instance is shared by both bindValues overloads and both readEntity methods,
     * so list-to-text and text-to-list conversion always go through the same object.
     */
    private final EvalutionIndexInfoListConverter ChildListConverter = new EvalutionIndexInfoListConverter();

    public EvalutionIndexInfoDao(DaoConfig config) {
        super(config);
    }

    public EvalutionIndexInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns for primitive int, boolean and double fields are NOT NULL, which matches
        // bindValues binding them unconditionally; TEXT columns take NULL when a String or list
        // field is null.
        db.execSQL("CREATE TABLE " + constraint + "\"EVALUTION_INDEX_INFO\" (" + //
                "\"ID\" TEXT ," + // 0: Id
                "\"NAME\" TEXT ," + // 1: Name
                "\"PARENT_ID\" TEXT ," + // 2: ParentId
                "\"PARENT_NAME\" TEXT ," + // 3: ParentName
                "\"PICTURE\" TEXT ," + // 4: Picture
                "\"CJ\" INTEGER NOT NULL ," + // 5: CJ
                "\"CJR\" TEXT ," + // 6: CJR
                "\"SCHOOL_ID\" TEXT ," + // 7: SchoolId
                "\"EVA_ID\" TEXT ," + // 8: EvaId
                "\"OBJECT_ID\" TEXT ," + // 9: ObjectId
                "\"DIMENSIONALITY_ID\" TEXT ," + // 10: DimensionalityId
                "\"INDEX_CLASSIFY\" INTEGER NOT NULL ," + // 11: IndexClassify
                "\"INDEX_TYPE\" INTEGER NOT NULL ," + // 12: IndexType
                "\"SCORING_MANNER\" INTEGER NOT NULL ," + // 13: ScoringManner
                "\"ORDER_NUBMER\" INTEGER NOT NULL ," + // 14: OrderNubmer
                "\"DELETE_STATUS\" INTEGER NOT NULL ," + // 15: DeleteStatus
                "\"IS_ENABLE\" INTEGER NOT NULL ," + // 16: IsEnable
                "\"SCORE\" REAL NOT NULL ," + // 17: Score
                "\"MAX_SCORE\" REAL NOT NULL ," + // 18: MaxScore
                "\"DEFAULT_SCORE\" REAL NOT NULL ," + // 19: DefaultScore
                "\"INTERVAL_SCORE\" REAL NOT NULL ," + // 20: IntervalScore
                "\"REMARK\" TEXT ," + // 21: Remark
                "\"CHILD_LIST\" TEXT);"); // 22: ChildList
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EVALUTION_INDEX_INFO\"";
        db.execSQL(sql);
    }

    /**
     * Binds each field at its ordinal plus one. For example, Remark has ordinal 21, so it is bound
     * at 22 and read from offset+21. A null String or list is skipped, and because the statement
     * was cleared first, its parameter stays NULL.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, EvalutionIndexInfo entity) {
        stmt.clearBindings();

        String Id = entity.getId();
        if (Id != null) {
            stmt.bindString(1, Id);
        }

        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(2, Name);
        }

        String ParentId = entity.getParentId();
        if (ParentId != null) {
            stmt.bindString(3, ParentId);
        }

        String ParentName = entity.getParentName();
        if (ParentName != null) {
            stmt.bindString(4, ParentName);
        }

        String Picture = entity.getPicture();
        if (Picture != null) {
            stmt.bindString(5, Picture);
        }
        // Primitive fields have no null check and are always bound, which satisfies the NOT NULL
        // column.
        stmt.bindLong(6, entity.getCJ());

        String CJR = entity.getCJR();
        if (CJR != null) {
            stmt.bindString(7, CJR);
        }

        String SchoolId = entity.getSchoolId();
        if (SchoolId != null) {
            stmt.bindString(8, SchoolId);
        }

        String EvaId = entity.getEvaId();
        if (EvaId != null) {
            stmt.bindString(9, EvaId);
        }

        String ObjectId = entity.getObjectId();
        if (ObjectId != null) {
            stmt.bindString(10, ObjectId);
        }

        String DimensionalityId = entity.getDimensionalityId();
        if (DimensionalityId != null) {
            stmt.bindString(11, DimensionalityId);
        }
        stmt.bindLong(12, entity.getIndexClassify());
        stmt.bindLong(13, entity.getIndexType());
        stmt.bindLong(14, entity.getScoringManner());
        stmt.bindLong(15, entity.getOrderNubmer());
        stmt.bindLong(16, entity.getDeleteStatus());
        // SQLite has no boolean type, so the flag is stored as 1 or 0.
        stmt.bindLong(17, entity.isEnable() ? 1L: 0L);
        // Doubles go to REAL columns; Score through IntervalScore take bind indices 18 to 21 for
        // ordinals 17 to 20.
        stmt.bindDouble(18, entity.getScore());
        stmt.bindDouble(19, entity.getMaxScore());
        stmt.bindDouble(20, entity.getDefaultScore());
        stmt.bindDouble(21, entity.getIntervalScore());

        String Remark = entity.getRemark();
        if (Remark != null) {
            stmt.bindString(22, Remark);
        }

        // The child list is written only when non-null, so a null list leaves CHILD_LIST as NULL
        // instead of passing null to the converter.
        List<EvalutionIndexInfo> ChildList = entity.getChildList();
        if (ChildList != null) {
            stmt.bindString(23, ChildListConverter.convertToDatabaseValue(ChildList));
        }
    }

    /**
     * Same binding as the DatabaseStatement overload but for Android's SQLiteStatement; any column
     * change must be made in both.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, EvalutionIndexInfo entity) {
        stmt.clearBindings();

        String Id = entity.getId();
        if (Id != null) {
            stmt.bindString(1, Id);
        }

        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(2, Name);
        }

        String ParentId = entity.getParentId();
        if (ParentId != null) {
            stmt.bindString(3, ParentId);
        }

        String ParentName = entity.getParentName();
        if (ParentName != null) {
            stmt.bindString(4, ParentName);
        }

        String Picture = entity.getPicture();
        if (Picture != null) {
            stmt.bindString(5, Picture);
        }
        stmt.bindLong(6, entity.getCJ());

        String CJR = entity.getCJR();
        if (CJR != null) {
            stmt.bindString(7, CJR);
        }

        String SchoolId = entity.getSchoolId();
        if (SchoolId != null) {
            stmt.bindString(8, SchoolId);
        }

        String EvaId = entity.getEvaId();
        if (EvaId != null) {
            stmt.bindString(9, EvaId);
        }

        String ObjectId = entity.getObjectId();
        if (ObjectId != null) {
            stmt.bindString(10, ObjectId);
        }

        String DimensionalityId = entity.getDimensionalityId();
        if (DimensionalityId != null) {
            stmt.bindString(11, DimensionalityId);
        }
        stmt.bindLong(12, entity.getIndexClassify());
        stmt.bindLong(13, entity.getIndexType());
        stmt.bindLong(14, entity.getScoringManner());
        stmt.bindLong(15, entity.getOrderNubmer());
        stmt.bindLong(16, entity.getDeleteStatus());
        stmt.bindLong(17, entity.isEnable() ? 1L: 0L);
        stmt.bindDouble(18, entity.getScore());
        stmt.bindDouble(19, entity.getMaxScore());
        stmt.bindDouble(20, entity.getDefaultScore());
        stmt.bindDouble(21, entity.getIntervalScore());

        String Remark = entity.getRemark();
        if (Remark != null) {
            stmt.bindString(22, Remark);
        }

        List<EvalutionIndexInfo> ChildList = entity.getChildList();
        if (ChildList != null) {
            stmt.bindString(23, ChildListConverter.convertToDatabaseValue(ChildList));
        }
    }

    /**
     * No primary key exists, so there is nothing to read and the cursor is not touched.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public EvalutionIndexInfo readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the constructor, whose argument order must match column
        // order. NULL TEXT cells become null, while primitive columns are read directly because
        // they are NOT NULL. CHILD_LIST is handed to the converter only when it is not NULL.
        EvalutionIndexInfo entity = new EvalutionIndexInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ParentId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // ParentName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Picture
            cursor.getInt(offset + 5), // CJ
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // CJR
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // SchoolId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // EvaId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // ObjectId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // DimensionalityId
            cursor.getInt(offset + 11), // IndexClassify
            cursor.getInt(offset + 12), // IndexType
            cursor.getInt(offset + 13), // ScoringManner
            cursor.getInt(offset + 14), // OrderNubmer
            cursor.getInt(offset + 15), // DeleteStatus
            cursor.getShort(offset + 16) != 0, // IsEnable
            cursor.getDouble(offset + 17), // Score
            cursor.getDouble(offset + 18), // MaxScore
            cursor.getDouble(offset + 19), // DefaultScore
            cursor.getDouble(offset + 20), // IntervalScore
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // Remark
            cursor.isNull(offset + 22) ? null : ChildListConverter.convertToEntityProperty(cursor.getString(offset + 22)) // ChildList
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing entity from the row, in the same column order the
     * constructor path uses.
     */
    @Override
    public void readEntity(Cursor cursor, EvalutionIndexInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setParentId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setParentName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPicture(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCJ(cursor.getInt(offset + 5));
        entity.setCJR(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSchoolId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setEvaId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setObjectId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDimensionalityId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIndexClassify(cursor.getInt(offset + 11));
        entity.setIndexType(cursor.getInt(offset + 12));
        entity.setScoringManner(cursor.getInt(offset + 13));
        entity.setOrderNubmer(cursor.getInt(offset + 14));
        entity.setDeleteStatus(cursor.getInt(offset + 15));
        // Any nonzero stored value reads as true, so both 1 and other nonzero integers map to
        // enabled.
        entity.setEnable(cursor.getShort(offset + 16) != 0);
        entity.setScore(cursor.getDouble(offset + 17));
        entity.setMaxScore(cursor.getDouble(offset + 18));
        entity.setDefaultScore(cursor.getDouble(offset + 19));
        entity.setIntervalScore(cursor.getDouble(offset + 20));
        entity.setRemark(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        // A NULL CHILD_LIST resets the list to null rather than keeping the entity's old list.
        entity.setChildList(cursor.isNull(offset + 22) ? null : ChildListConverter.convertToEntityProperty(cursor.getString(offset + 22)));
     }

    /**
     * With no key column, the row id SQLite gives the insert is discarded and the entity is left
     * unchanged.
     */
    @Override
    public final Void updateKeyAfterInsert(EvalutionIndexInfo entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    /**
     * Always null, whatever the entity's Id field holds, because that field is not the key.
     */
    @Override
    public Void getKey(EvalutionIndexInfo entity) {
        return null;
    }

    /**
     * Always false, so every entity counts as having no key.
     */
    @Override
    public boolean hasKey(EvalutionIndexInfo entity) {
        // Unsupported or missing PK type
        return false;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
