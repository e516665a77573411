package com.albevik.base.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.albevik.base.entity.TodoActiveInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TODO_ACTIVE_INFO".
 */
public class TodoActiveInfoDao extends AbstractDao<TodoActiveInfo, Void> {

    /**
     * Kept equal to the quoted name in both createTable and dropTable.
     */
    public static final String TABLENAME = "TODO_ACTIVE_INFO";

    /**
     * Properties of entity TodoActiveInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property names are lower camel case ("parentId") and map to upper snake case columns
         * ("PARENT_ID"); SFLJ, DXPJZCS and XZCSLX are spelled the same in both. The ordinal is the
         * column position, and no property is flagged as a primary key.
         */
        public final static Property Id = new Property(0, String.class, "id", false, "ID");
        public final static Property ParentId = new Property(1, String.class, "parentId", false, "PARENT_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property BeginTime = new Property(3, String.class, "beginTime", false, "BEGIN_TIME");
        public final static Property EndTime = new Property(4, String.class, "endTime", false, "END_TIME");
        /**
         * Ordinals 5 to 10 are the six primitive int properties; they map to NOT NULL columns and
         * are never null on either side.
         */
        public final static Property Dcpjsz = new Property(5, int.class, "dcpjsz", false, "DCPJSZ");
        public final static Property EvaType = new Property(6, int.class, "evaType", false, "EVA_TYPE");
        public final static Property IsEva = new Property(7, int.class, "isEva", false, "IS_EVA");
        public final static Property SFLJ = new Property(8, int.class, "SFLJ", false, "SFLJ");
        public final static Property DXPJZCS = new Property(9, int.class, "DXPJZCS", false, "DXPJZCS");
        public final static Property XZCSLX = new Property(10, int.class, "XZCSLX", false, "XZCSLX");
        /**
         * The remaining five are text again, so the table alternates a text block, an int block
         * and a second text block.
         */
        public final static Property StudentId = new Property(11, String.class, "studentId", false, "STUDENT_ID");
        public final static Property UniqueId = new Property(12, String.class, "uniqueId", false, "UNIQUE_ID");
        public final static Property EvaluateTime = new Property(13, String.class, "evaluateTime", false, "EVALUATE_TIME");
        public final static Property Logo = new Property(14, String.class, "logo", false, "LOGO");
        public final static Property JDHD = new Property(15, String.class, "JDHD", false, "JDHD");
    }

    public TodoActiveInfoDao(DaoConfig config) {
        super(config);
    }

    public TodoActiveInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // True yields CREATE TABLE IF NOT EXISTS, which leaves an existing table untouched; false
        // makes the statement fail when the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only UNIQUE_ID carries a constraint, so duplicate IDs are accepted. A repeated non-null
        // UNIQUE_ID violates the constraint, while any number of rows may have UNIQUE_ID NULL
        // under SQLite rules.
        db.execSQL("CREATE TABLE " + constraint + "\"TODO_ACTIVE_INFO\" (" + //
                "\"ID\" TEXT ," + // 0: id
                "\"PARENT_ID\" TEXT ," + // 1: parentId
                "\"NAME\" TEXT ," + // 2: name
                "\"BEGIN_TIME\" TEXT ," + // 3: beginTime
                "\"END_TIME\" TEXT ," + // 4: endTime
                "\"DCPJSZ\" INTEGER NOT NULL ," + // 5: dcpjsz
                "\"EVA_TYPE\" INTEGER NOT NULL ," + // 6: evaType
                "\"IS_EVA\" INTEGER NOT NULL ," + // 7: isEva
                "\"SFLJ\" INTEGER NOT NULL ," + // 8: SFLJ
                "\"DXPJZCS\" INTEGER NOT NULL ," + // 9: DXPJZCS
                "\"XZCSLX\" INTEGER NOT NULL ," + // 10: XZCSLX
                "\"STUDENT_ID\" TEXT ," + // 11: studentId
                "\"UNIQUE_ID\" TEXT UNIQUE ," + // 12: uniqueId
                "\"EVALUATE_TIME\" TEXT ," + // 13: evaluateTime
                "\"LOGO\" TEXT ," + // 14: logo
                "\"JDHD\" TEXT);"); // 15: JDHD
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS the statement fails on a missing table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TODO_ACTIVE_INFO\"";
        db.execSQL(sql);
    }

    /**
     * Fills parameters 1 to 16 in column order: five optional strings, six ints, then five
     * optional strings.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, TodoActiveInfo entity) {
        // Clearing resets all sixteen parameters to NULL first. Each string field that is null is
        // skipped rather than bound, so it is stored as NULL and no value from an earlier use of
        // the statement remains.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(2, parentId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String beginTime = entity.getBeginTime();
        if (beginTime != null) {
            stmt.bindString(4, beginTime);
        }

        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(5, endTime);
        }
        // The ints are bound without a null check because they are primitives; they fill indexes 6
        // to 11, one above their ordinals 5 to 10.
        stmt.bindLong(6, entity.getDcpjsz());
        stmt.bindLong(7, entity.getEvaType());
        stmt.bindLong(8, entity.getIsEva());
        stmt.bindLong(9, entity.getSFLJ());
        stmt.bindLong(10, entity.getDXPJZCS());
        stmt.bindLong(11, entity.getXZCSLX());

        // Index 12 is ordinal 11 plus one; the second text block continues up to JDHD at index 16.
        String studentId = entity.getStudentId();
        if (studentId != null) {
            stmt.bindString(12, studentId);
        }

        // A null uniqueId is left unbound, so the row gets NULL in the UNIQUE column, which SQLite
        // allows on more than one row.
        String uniqueId = entity.getUniqueId();
        if (uniqueId != null) {
            stmt.bindString(13, uniqueId);
        }

        String evaluateTime = entity.getEvaluateTime();
        if (evaluateTime != null) {
            stmt.bindString(14, evaluateTime);
        }

        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(15, logo);
        }

        String JDHD = entity.getJDHD();
        if (JDHD != null) {
            stmt.bindString(16, JDHD);
        }
    }

    /**
     * Mirror of the DatabaseStatement overload for Android's SQLiteStatement; any change to one
     * must be copied to the other with the same indexes.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, TodoActiveInfo entity) {
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(2, parentId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String beginTime = entity.getBeginTime();
        if (beginTime != null) {
            stmt.bindString(4, beginTime);
        }

        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(5, endTime);
        }
        stmt.bindLong(6, entity.getDcpjsz());
        stmt.bindLong(7, entity.getEvaType());
        stmt.bindLong(8, entity.getIsEva());
        stmt.bindLong(9, entity.getSFLJ());
        stmt.bindLong(10, entity.getDXPJZCS());
        stmt.bindLong(11, entity.getXZCSLX());

        String studentId = entity.getStudentId();
        if (studentId != null) {
            stmt.bindString(12, studentId);
        }

        String uniqueId = entity.getUniqueId();
        if (uniqueId != null) {
            stmt.bindString(13, uniqueId);
        }

        String evaluateTime = entity.getEvaluateTime();
        if (evaluateTime != null) {
            stmt.bindString(14, evaluateTime);
        }

        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(15, logo);
        }

        String JDHD = entity.getJDHD();
        if (JDHD != null) {
            stmt.bindString(16, JDHD);
        }
    }

    /**
     * No key column exists, so the key read from any row is null.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public TodoActiveInfo readEntity(Cursor cursor, int offset) {
        TodoActiveInfo entity = new TodoActiveInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // parentId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // beginTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // endTime
            cursor.getInt(offset + 5), // dcpjsz
            cursor.getInt(offset + 6), // evaType
            cursor.getInt(offset + 7), // isEva
            cursor.getInt(offset + 8), // SFLJ
            cursor.getInt(offset + 9), // DXPJZCS
            cursor.getInt(offset + 10), // XZCSLX
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // studentId
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // uniqueId
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // evaluateTime
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // logo
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // JDHD
        );
        return entity;
    }

    /**
     * Refreshes an existing entity in place from the row at offset, using the same column-to-field
     * mapping as the constructor form above.
     */
    @Override
    public void readEntity(Cursor cursor, TodoActiveInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setParentId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBeginTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEndTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDcpjsz(cursor.getInt(offset + 5));
        entity.setEvaType(cursor.getInt(offset + 6));
        entity.setIsEva(cursor.getInt(offset + 7));
        entity.setSFLJ(cursor.getInt(offset + 8));
        entity.setDXPJZCS(cursor.getInt(offset + 9));
        entity.setXZCSLX(cursor.getInt(offset + 10));
        entity.setStudentId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setUniqueId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setEvaluateTime(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setLogo(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setJDHD(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
     }

    /**
     * The rowId from the insert is not kept, because the entity has no key field to receive it.
     */
    @Override
    public final Void updateKeyAfterInsert(TodoActiveInfo entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    /**
     * Always null: the entity type has no key.
     */
    @Override
    public Void getKey(TodoActiveInfo entity) {
        return null;
    }

    /**
     * Always false, so the entity is never treated as carrying a key.
     */
    @Override
    public boolean hasKey(TodoActiveInfo entity) {
        // Unsupported or missing PK type
        return false;
    }

    /**
     * True, matching the setter-based readEntity overload that rewrites every field of an existing
     * entity.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
