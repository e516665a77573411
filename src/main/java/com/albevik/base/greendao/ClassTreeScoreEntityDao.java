/*
 * Maps ClassTreeScoreEntity objects to CLASS_TREE_SCORE_ENTITY, a table without a primary key
 * property, so the key type is Void. readKey, getKey and updateKeyAfterInsert give null, and
 * hasKey gives false. bindValues writes ClassId, the three int fields and the three text fields
 * into parameters 1 to 7 in Properties order. The readEntity methods read them back from the
 * cursor, starting at offset. Rows are told apart by the UNIQUE CLASS_ID column rather than by a
 * key.
 */
package com.albevik.base.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.albevik.base.entity.ClassTreeScoreEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CLASS_TREE_SCORE_ENTITY".
 */
public class ClassTreeScoreEntityDao extends AbstractDao<ClassTreeScoreEntity, Void> {

    public static final String TABLENAME = "CLASS_TREE_SCORE_ENTITY";

    /**
     * Properties of entity ClassTreeScoreEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property ClassId = new Property(0, String.class, "ClassId", false, "CLASS_ID");
        /**
         * Jf, Level and Progress are int properties stored in NOT NULL columns, so every row has
         * all three and readEntity reads them without a null check.
         */
        public final static Property Jf = new Property(1, int.class, "Jf", false, "JF");
        public final static Property Level = new Property(2, int.class, "Level", false, "LEVEL");
        public final static Property Progress = new Property(3, int.class, "Progress", false, "PROGRESS");
        public final static Property TreePath = new Property(4, String.class, "TreePath", false, "TREE_PATH");
        public final static Property TreeBgPath = new Property(5, String.class, "TreeBgPath", false, "TREE_BG_PATH");
        public final static Property LoadTime = new Property(6, String.class, "LoadTime", false, "LOAD_TIME");
    }

    public ClassTreeScoreEntityDao(DaoConfig config) {
        super(config);
    }

    public ClassTreeScoreEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The UNIQUE constraint on CLASS_ID makes a plain insert fail when the class id is already
        // stored, whereas INSERT OR REPLACE overwrites that row. SQLite still permits several rows
        // whose CLASS_ID is NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CLASS_TREE_SCORE_ENTITY\" (" + //
                "\"CLASS_ID\" TEXT UNIQUE ," + // 0: ClassId
                "\"JF\" INTEGER NOT NULL ," + // 1: Jf
                "\"LEVEL\" INTEGER NOT NULL ," + // 2: Level
                "\"PROGRESS\" INTEGER NOT NULL ," + // 3: Progress
                "\"TREE_PATH\" TEXT ," + // 4: TreePath
                "\"TREE_BG_PATH\" TEXT ," + // 5: TreeBgPath
                "\"LOAD_TIME\" TEXT);"); // 6: LoadTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLASS_TREE_SCORE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ClassTreeScoreEntity entity) {
        // Cleared first so that a null ClassId, TreePath, TreeBgPath or LoadTime is written as
        // NULL, rather than as the value left from the previous entity on the reused statement.
        stmt.clearBindings();

        // A null ClassId leaves parameter 1 unbound and stores NULL, which the UNIQUE constraint
        // does not reject.
        String ClassId = entity.getClassId();
        if (ClassId != null) {
            stmt.bindString(1, ClassId);
        }
        // Bind indexes are one more than the property ordinals: Jf (ordinal 1) goes to parameter
        // 2, and Progress (ordinal 3) goes to parameter 4.
        stmt.bindLong(2, entity.getJf());
        stmt.bindLong(3, entity.getLevel());
        stmt.bindLong(4, entity.getProgress());

        String TreePath = entity.getTreePath();
        if (TreePath != null) {
            stmt.bindString(5, TreePath);
        }

        String TreeBgPath = entity.getTreeBgPath();
        if (TreeBgPath != null) {
            stmt.bindString(6, TreeBgPath);
        }
        String LoadTime = entity.getLoadTime();
        if (LoadTime != null) {
            stmt.bindString(7, LoadTime);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, ClassTreeScoreEntity entity) {
        // Mirrors the DatabaseStatement overload for a plain Android SQLiteStatement; both must
        // bind the same values at the same indexes.
        stmt.clearBindings();

        String ClassId = entity.getClassId();
        if (ClassId != null) {
            stmt.bindString(1, ClassId);
        }
        stmt.bindLong(2, entity.getJf());
        stmt.bindLong(3, entity.getLevel());
        stmt.bindLong(4, entity.getProgress());

        String TreePath = entity.getTreePath();
        if (TreePath != null) {
            stmt.bindString(5, TreePath);
        }

        String TreeBgPath = entity.getTreeBgPath();
        if (TreeBgPath != null) {
            stmt.bindString(6, TreeBgPath);
        }
        String LoadTime = entity.getLoadTime();
        if (LoadTime != null) {
            stmt.bindString(7, LoadTime);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // The table has no key column, so nothing is read from the cursor.
        return null;
    }    

    @Override
    public ClassTreeScoreEntity readEntity(Cursor cursor, int offset) {
        // With offset 0, Jf comes from column 1 and LoadTime from column 6; the text columns check
        // isNull first so that NULL becomes null.
        ClassTreeScoreEntity entity = new ClassTreeScoreEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // ClassId
            cursor.getInt(offset + 1), // Jf
            cursor.getInt(offset + 2), // Level
            cursor.getInt(offset + 3), // Progress
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // TreePath
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // TreeBgPath
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // LoadTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ClassTreeScoreEntity entity, int offset) {
        // Refills an existing instance using the same columns and order as the constructor form
        // above.
        entity.setClassId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setJf(cursor.getInt(offset + 1));
        entity.setLevel(cursor.getInt(offset + 2));
        entity.setProgress(cursor.getInt(offset + 3));
        entity.setTreePath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTreeBgPath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLoadTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }

    /**
     * The rowid SQLite assigns is dropped, because the entity has no field for it.
     */
    @Override
    public final Void updateKeyAfterInsert(ClassTreeScoreEntity entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(ClassTreeScoreEntity entity) {
        return null;
    }

    /**
     * Every entity reports no key, whether or not it has been inserted.
     */
    @Override
    public boolean hasKey(ClassTreeScoreEntity entity) {
        // Unsupported or missing PK type
        return false;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Existing instances can still be reloaded in place through the three-argument readEntity.
        return true;
    }

}
