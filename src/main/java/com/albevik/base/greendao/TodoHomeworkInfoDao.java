package com.albevik.base.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.albevik.base.entity.TodoHomeworkInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TODO_HOMEWORK_INFO".
 */
public class TodoHomeworkInfoDao extends AbstractDao<TodoHomeworkInfo, Void> {

    /**
     * Matches the table name quoted literally in createTable and dropTable.
     */
    public static final String TABLENAME = "TODO_HOMEWORK_INFO";

    /**
     * Properties of entity TodoHomeworkInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Column names come from property names by putting an underscore before each inner capital
         * and upper-casing: "zYId" becomes Z_YID and "kCId" becomes K_CID. The ordinal is the
         * column position, and no property is flagged as a primary key.
         */
        public final static Property ZYId = new Property(0, String.class, "zYId", false, "Z_YID");
        public final static Property KCId = new Property(1, String.class, "kCId", false, "K_CID");
        public final static Property Bzsj = new Property(2, String.class, "bzsj", false, "BZSJ");
        public final static Property Zynr = new Property(3, String.class, "zynr", false, "ZYNR");
        public final static Property Fjbs = new Property(4, String.class, "fjbs", false, "FJBS");
        public final static Property Kcmc = new Property(5, String.class, "kcmc", false, "KCMC");
        public final static Property Zytjjzrq = new Property(6, String.class, "zytjjzrq", false, "ZYTJJZRQ");
        /**
         * Zywcqk, Tjnr and TotalCount are the only primitive int properties; their columns are NOT
         * NULL.
         */
        public final static Property Zywcqk = new Property(7, int.class, "zywcqk", false, "ZYWCQK");
        public final static Property Tjnr = new Property(8, int.class, "tjnr", false, "TJNR");
        public final static Property Zyshqk = new Property(9, String.class, "zyshqk", false, "ZYSHQK");
        public final static Property Shbz = new Property(10, String.class, "shbz", false, "SHBZ");
        public final static Property Dj = new Property(11, String.class, "dj", false, "DJ");
        public final static Property TotalCount = new Property(12, int.class, "totalCount", false, "TOTAL_COUNT");
        public final static Property StudentId = new Property(13, String.class, "studentId", false, "STUDENT_ID");
    }

    public TodoHomeworkInfoDao(DaoConfig config) {
        super(config);
    }

    public TodoHomeworkInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // True gives CREATE TABLE IF NOT EXISTS, which is harmless on an existing table; false
        // fails if the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The UNIQUE constraint on Z_YID rejects a second row with the same non-null value. Rows
        // with Z_YID NULL are not limited, since SQLite lets NULLs repeat in a UNIQUE column.
        db.execSQL("CREATE TABLE " + constraint + "\"TODO_HOMEWORK_INFO\" (" + //
                "\"Z_YID\" TEXT UNIQUE ," + // 0: zYId
                "\"K_CID\" TEXT ," + // 1: kCId
                "\"BZSJ\" TEXT ," + // 2: bzsj
                "\"ZYNR\" TEXT ," + // 3: zynr
                "\"FJBS\" TEXT ," + // 4: fjbs
                "\"KCMC\" TEXT ," + // 5: kcmc
                "\"ZYTJJZRQ\" TEXT ," + // 6: zytjjzrq
                "\"ZYWCQK\" INTEGER NOT NULL ," + // 7: zywcqk
                "\"TJNR\" INTEGER NOT NULL ," + // 8: tjnr
                "\"ZYSHQK\" TEXT ," + // 9: zyshqk
                "\"SHBZ\" TEXT ," + // 10: shbz
                "\"DJ\" TEXT ," + // 11: dj
                "\"TOTAL_COUNT\" INTEGER NOT NULL ," + // 12: totalCount
                "\"STUDENT_ID\" TEXT);"); // 13: studentId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Pass ifExists true when the table may be missing, otherwise the DROP fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TODO_HOMEWORK_INFO\"";
        db.execSQL(sql);
    }

    /**
     * Fills parameters 1 to 14 in column order; the ints land at indexes 8, 9 and 13, one above
     * their ordinals 7, 8 and 12.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, TodoHomeworkInfo entity) {
        // Resets all parameters to NULL first, so each string field skipped below for being null
        // is stored as NULL instead of holding a value from an earlier binding.
        stmt.clearBindings();

        // A null zYId leaves index 1 unbound, putting NULL into the UNIQUE column.
        String zYId = entity.getZYId();
        if (zYId != null) {
            stmt.bindString(1, zYId);
        }

        String kCId = entity.getKCId();
        if (kCId != null) {
            stmt.bindString(2, kCId);
        }

        String bzsj = entity.getBzsj();
        if (bzsj != null) {
            stmt.bindString(3, bzsj);
        }

        String zynr = entity.getZynr();
        if (zynr != null) {
            stmt.bindString(4, zynr);
        }

        String fjbs = entity.getFjbs();
        if (fjbs != null) {
            stmt.bindString(5, fjbs);
        }

        String kcmc = entity.getKcmc();
        if (kcmc != null) {
            stmt.bindString(6, kcmc);
        }

        String zytjjzrq = entity.getZytjjzrq();
        if (zytjjzrq != null) {
            stmt.bindString(7, zytjjzrq);
        }
        // Bound unconditionally because they are primitives; 0 is written as 0, never NULL.
        stmt.bindLong(8, entity.getZywcqk());
        stmt.bindLong(9, entity.getTjnr());

        String zyshqk = entity.getZyshqk();
        if (zyshqk != null) {
            stmt.bindString(10, zyshqk);
        }

        String shbz = entity.getShbz();
        if (shbz != null) {
            stmt.bindString(11, shbz);
        }

        String dj = entity.getDj();
        if (dj != null) {
            stmt.bindString(12, dj);
        }
        // TotalCount sits between the text columns DJ and STUDENT_ID, so its index is 13, not 12.
        stmt.bindLong(13, entity.getTotalCount());

        String studentId = entity.getStudentId();
        if (studentId != null) {
            stmt.bindString(14, studentId);
        }
    }

    /**
     * Android SQLiteStatement version of the method above, with identical indexes and order; both
     * must be edited together.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, TodoHomeworkInfo entity) {
        stmt.clearBindings();

        String zYId = entity.getZYId();
        if (zYId != null) {
            stmt.bindString(1, zYId);
        }

        String kCId = entity.getKCId();
        if (kCId != null) {
            stmt.bindString(2, kCId);
        }

        String bzsj = entity.getBzsj();
        if (bzsj != null) {
            stmt.bindString(3, bzsj);
        }

        String zynr = entity.getZynr();
        if (zynr != null) {
            stmt.bindString(4, zynr);
        }

        String fjbs = entity.getFjbs();
        if (fjbs != null) {
            stmt.bindString(5, fjbs);
        }

        String kcmc = entity.getKcmc();
        if (kcmc != null) {
            stmt.bindString(6, kcmc);
        }

        String zytjjzrq = entity.getZytjjzrq();
        if (zytjjzrq != null) {
            stmt.bindString(7, zytjjzrq);
        }
        stmt.bindLong(8, entity.getZywcqk());
        stmt.bindLong(9, entity.getTjnr());

        String zyshqk = entity.getZyshqk();
        if (zyshqk != null) {
            stmt.bindString(10, zyshqk);
        }

        String shbz = entity.getShbz();
        if (shbz != null) {
            stmt.bindString(11, shbz);
        }

        String dj = entity.getDj();
        if (dj != null) {
            stmt.bindString(12, dj);
        }
        stmt.bindLong(13, entity.getTotalCount());

        String studentId = entity.getStudentId();
        if (studentId != null) {
            stmt.bindString(14, studentId);
        }
    }

    /**
     * There is no key column, so null is returned for every row.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public TodoHomeworkInfo readEntity(Cursor cursor, int offset) {
        TodoHomeworkInfo entity = new TodoHomeworkInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // zYId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // kCId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // bzsj
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // zynr
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // fjbs
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // kcmc
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // zytjjzrq
            cursor.getInt(offset + 7), // zywcqk
            cursor.getInt(offset + 8), // tjnr
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // zyshqk
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // shbz
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // dj
            cursor.getInt(offset + 12), // totalCount
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // studentId
        );
        return entity;
    }

    /**
     * Rewrites every field of an existing entity from the row at offset, using the same positions
     * as the constructor form.
     */
    @Override
    public void readEntity(Cursor cursor, TodoHomeworkInfo entity, int offset) {
        entity.setZYId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setKCId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBzsj(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setZynr(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFjbs(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setKcmc(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setZytjjzrq(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setZywcqk(cursor.getInt(offset + 7));
        entity.setTjnr(cursor.getInt(offset + 8));
        entity.setZyshqk(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setShbz(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDj(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTotalCount(cursor.getInt(offset + 12));
        entity.setStudentId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }

    /**
     * The rowId produced by an insert is discarded, as the entity has no field for a key.
     */
    @Override
    public final Void updateKeyAfterInsert(TodoHomeworkInfo entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    /**
     * Always null, since this entity type defines no key.
     */
    @Override
    public Void getKey(TodoHomeworkInfo entity) {
        return null;
    }

    /**
     * Always false, for any entity and any field values.
     */
    @Override
    public boolean hasKey(TodoHomeworkInfo entity) {
        // Unsupported or missing PK type
        return false;
    }

    /**
     * True, in line with the readEntity overload that updates every field of an existing entity
     * through setters.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
