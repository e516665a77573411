package com.albevik.base.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.albevik.base.entity.TodoNoticeInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TODO_NOTICE_INFO".
 */
public class TodoNoticeInfoDao extends AbstractDao<TodoNoticeInfo, Void> {

    /**
     * The same table name is also written out literally in createTable and dropTable, so a rename
     * must touch all three places.
     */
    public static final String TABLENAME = "TODO_NOTICE_INFO";

    /**
     * Properties of entity TodoNoticeInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * A property's ordinal equals its cursor offset in readEntity and is one less than its
         * bind index in bindValues; Id is ordinal 0, bound at index 1 and read at offset + 0. The
         * false flag means it is not the primary key, even though its column is declared UNIQUE.
         */
        public final static Property Id = new Property(0, String.class, "id", false, "ID");
        public final static Property Bz = new Property(1, String.class, "bz", false, "BZ");
        public final static Property Cjr = new Property(2, String.class, "cjr", false, "CJR");
        public final static Property Cjsj = new Property(3, String.class, "cjsj", false, "CJSJ");
        public final static Property Ssxq = new Property(4, String.class, "ssxq", false, "SSXQ");
        public final static Property Ssxx = new Property(5, String.class, "ssxx", false, "SSXX");
        public final static Property Bt = new Property(6, String.class, "bt", false, "BT");
        public final static Property Nr = new Property(7, String.class, "nr", false, "NR");
        /**
         * From here the int properties map to INTEGER NOT NULL columns; as Java primitives they
         * cannot be null, so they are always bound. For Jsdxlx: ordinal 8, bind index 9, read at
         * offset + 8.
         */
        public final static Property Jsdxlx = new Property(8, int.class, "jsdxlx", false, "JSDXLX");
        public final static Property Xxfl = new Property(9, int.class, "xxfl", false, "XXFL");
        public final static Property Sfcg = new Property(10, int.class, "sfcg", false, "SFCG");
        public final static Property Fslx = new Property(11, int.class, "fslx", false, "FSLX");
        public final static Property Fssj = new Property(12, String.class, "fssj", false, "FSSJ");
        public final static Property Sfsc = new Property(13, int.class, "sfsc", false, "SFSC");
        public final static Property Fjbs = new Property(14, String.class, "fjbs", false, "FJBS");
        public final static Property ReadStatus = new Property(15, int.class, "readStatus", false, "READ_STATUS");
        public final static Property StudentId = new Property(16, String.class, "studentId", false, "STUDENT_ID");
    }

    public TodoNoticeInfoDao(DaoConfig config) {
        super(config);
    }

    /**
     * The two-argument form also hands the DaoSession to the base class.
     */
    public TodoNoticeInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order here must match the Properties ordinals. UNIQUE on ID makes SQLite
        // reject a second row with the same non-null id, while any number of rows may have a NULL
        // id.
        db.execSQL("CREATE TABLE " + constraint + "\"TODO_NOTICE_INFO\" (" + //
                "\"ID\" TEXT UNIQUE ," + // 0: id
                "\"BZ\" TEXT ," + // 1: bz
                "\"CJR\" TEXT ," + // 2: cjr
                "\"CJSJ\" TEXT ," + // 3: cjsj
                "\"SSXQ\" TEXT ," + // 4: ssxq
                "\"SSXX\" TEXT ," + // 5: ssxx
                "\"BT\" TEXT ," + // 6: bt
                "\"NR\" TEXT ," + // 7: nr
                "\"JSDXLX\" INTEGER NOT NULL ," + // 8: jsdxlx
                "\"XXFL\" INTEGER NOT NULL ," + // 9: xxfl
                "\"SFCG\" INTEGER NOT NULL ," + // 10: sfcg
                "\"FSLX\" INTEGER NOT NULL ," + // 11: fslx
                "\"FSSJ\" TEXT ," + // 12: fssj
                "\"SFSC\" INTEGER NOT NULL ," + // 13: sfsc
                "\"FJBS\" TEXT ," + // 14: fjbs
                "\"READ_STATUS\" INTEGER NOT NULL ," + // 15: readStatus
                "\"STUDENT_ID\" TEXT);"); // 16: studentId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true the drop succeeds when the table is absent; without it SQLite reports
        // an error for a missing table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TODO_NOTICE_INFO\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, TodoNoticeInfo entity) {
        // The statement is reused across entities, so clearing first makes every column skipped
        // below for a null field go in as NULL rather than keep the previous entity's value.
        stmt.clearBindings();

        // A null string is left unbound and stored as NULL; an empty string is bound and stored as
        // an empty string, so the two stay distinct in the table.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String bz = entity.getBz();
        if (bz != null) {
            stmt.bindString(2, bz);
        }

        String cjr = entity.getCjr();
        if (cjr != null) {
            stmt.bindString(3, cjr);
        }

        String cjsj = entity.getCjsj();
        if (cjsj != null) {
            stmt.bindString(4, cjsj);
        }

        String ssxq = entity.getSsxq();
        if (ssxq != null) {
            stmt.bindString(5, ssxq);
        }

        String ssxx = entity.getSsxx();
        if (ssxx != null) {
            stmt.bindString(6, ssxx);
        }

        String bt = entity.getBt();
        if (bt != null) {
            stmt.bindString(7, bt);
        }

        String nr = entity.getNr();
        if (nr != null) {
            stmt.bindString(8, nr);
        }
        // The four int getters are bound unconditionally with bindLong, which widens int to long;
        // ordinals 8 to 11 take indexes 9 to 12.
        stmt.bindLong(9, entity.getJsdxlx());
        stmt.bindLong(10, entity.getXxfl());
        stmt.bindLong(11, entity.getSfcg());
        stmt.bindLong(12, entity.getFslx());

        String fssj = entity.getFssj();
        if (fssj != null) {
            stmt.bindString(13, fssj);
        }
        stmt.bindLong(14, entity.getSfsc());

        String fjbs = entity.getFjbs();
        if (fjbs != null) {
            stmt.bindString(15, fjbs);
        }
        // ReadStatus, ordinal 15, binds at 16; StudentId, the last column, binds at 17.
        stmt.bindLong(16, entity.getReadStatus());

        String studentId = entity.getStudentId();
        if (studentId != null) {
            stmt.bindString(17, studentId);
        }
    }

    /**
     * Performs the same binding as the DatabaseStatement overload, but on a raw Android
     * SQLiteStatement; any column change must be made identically in both.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, TodoNoticeInfo entity) {
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String bz = entity.getBz();
        if (bz != null) {
            stmt.bindString(2, bz);
        }

        String cjr = entity.getCjr();
        if (cjr != null) {
            stmt.bindString(3, cjr);
        }

        String cjsj = entity.getCjsj();
        if (cjsj != null) {
            stmt.bindString(4, cjsj);
        }

        String ssxq = entity.getSsxq();
        if (ssxq != null) {
            stmt.bindString(5, ssxq);
        }

        String ssxx = entity.getSsxx();
        if (ssxx != null) {
            stmt.bindString(6, ssxx);
        }

        String bt = entity.getBt();
        if (bt != null) {
            stmt.bindString(7, bt);
        }

        String nr = entity.getNr();
        if (nr != null) {
            stmt.bindString(8, nr);
        }
        stmt.bindLong(9, entity.getJsdxlx());
        stmt.bindLong(10, entity.getXxfl());
        stmt.bindLong(11, entity.getSfcg());
        stmt.bindLong(12, entity.getFslx());

        String fssj = entity.getFssj();
        if (fssj != null) {
            stmt.bindString(13, fssj);
        }
        stmt.bindLong(14, entity.getSfsc());

        String fjbs = entity.getFjbs();
        if (fjbs != null) {
            stmt.bindString(15, fjbs);
        }
        stmt.bindLong(16, entity.getReadStatus());

        String studentId = entity.getStudentId();
        if (studentId != null) {
            stmt.bindString(17, studentId);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // With no key column, there is nothing to read as a key.
        return null;
    }    

    /**
     * Builds a new entity from the row, starting at column offset so that this table's columns can
     * be read from within a wider row. Text columns check isNull first so that SQL NULL becomes
     * Java null; int columns go straight to getInt, relying on their NOT NULL constraint.
     */
    @Override
    public TodoNoticeInfo readEntity(Cursor cursor, int offset) {
        TodoNoticeInfo entity = new TodoNoticeInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bz
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cjr
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // cjsj
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // ssxq
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // ssxx
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // bt
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // nr
            cursor.getInt(offset + 8), // jsdxlx
            cursor.getInt(offset + 9), // xxfl
            cursor.getInt(offset + 10), // sfcg
            cursor.getInt(offset + 11), // fslx
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // fssj
            cursor.getInt(offset + 13), // sfsc
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // fjbs
            cursor.getInt(offset + 15), // readStatus
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // studentId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TodoNoticeInfo entity, int offset) {
        // Refills an existing instance with the same offsets and null rules as the constructor
        // form above, so the two readers must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBz(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCjr(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCjsj(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSsxq(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSsxx(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBt(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setNr(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setJsdxlx(cursor.getInt(offset + 8));
        entity.setXxfl(cursor.getInt(offset + 9));
        entity.setSfcg(cursor.getInt(offset + 10));
        entity.setFslx(cursor.getInt(offset + 11));
        entity.setFssj(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSfsc(cursor.getInt(offset + 13));
        entity.setFjbs(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setReadStatus(cursor.getInt(offset + 15));
        entity.setStudentId(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }

    /**
     * Nothing is written back after an insert; the row id passes through unused because the entity
     * has no key field.
     */
    @Override
    public final Void updateKeyAfterInsert(TodoNoticeInfo entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    /**
     * With no key, an entity cannot be looked up by id through the base class.
     */
    @Override
    public Void getKey(TodoNoticeInfo entity) {
        return null;
    }

    /**
     * Returning false reports that no instance carries a key, whatever its id string holds.
     */
    @Override
    public boolean hasKey(TodoNoticeInfo entity) {
        // Unsupported or missing PK type
        return false;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
