/*
 * Maps MutualEntity objects to and from rows of the MUTUAL_ENTITY table, which has thirteen
 * columns and no primary key. createTable and dropTable manage the schema. The two bindValues
 * overloads copy an entity into a prepared statement when greenDAO writes it. The two readEntity
 * methods copy a cursor row back into a new or an existing entity. All of these rely on one column
 * order, so the Properties ordinals, the CREATE TABLE order, the 1-based bind positions and the
 * 0-based cursor offsets must stay aligned; because the key type is Void, the key methods report
 * that no entity has a key.
 */
package com.albevik.base.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.albevik.base.entity.evaluate.MutualEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MUTUAL_ENTITY".
 */
public class MutualEntityDao extends AbstractDao<MutualEntity, Void> {

    /**
     * Table name shared with the DDL below; createTable and dropTable spell the name out
     * literally, so renaming it means changing those strings too.
     */
    public static final String TABLENAME = "MUTUAL_ENTITY";

    /**
     * Properties of entity MutualEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds its ordinal, Java type, property name, a primary-key flag (false for
         * every column here) and its column name; the ordinal is the 0-based cursor offset
         * readEntity uses and ordinal + 1 is the bind position, so Gender at ordinal 3 is bound at
         * 4 and read at offset + 3.
         */
        public final static Property Id = new Property(0, String.class, "Id", false, "ID");
        public final static Property Name = new Property(1, String.class, "Name", false, "NAME");
        public final static Property Photo = new Property(2, String.class, "Photo", false, "PHOTO");
        public final static Property Gender = new Property(3, int.class, "Gender", false, "GENDER");
        public final static Property UserType = new Property(4, int.class, "UserType", false, "USER_TYPE");
        public final static Property ClassId = new Property(5, String.class, "ClassId", false, "CLASS_ID");
        public final static Property EobjType = new Property(6, int.class, "EobjType", false, "EOBJ_TYPE");
        public final static Property EvaluateId = new Property(7, String.class, "EvaluateId", false, "EVALUATE_ID");
        public final static Property PjrId = new Property(8, String.class, "PjrId", false, "PJR_ID");
        public final static Property SchoolId = new Property(9, String.class, "SchoolId", false, "SCHOOL_ID");
        public final static Property StageId = new Property(10, String.class, "StageId", false, "STAGE_ID");
        public final static Property TermType = new Property(11, int.class, "TermType", false, "TERM_TYPE");
        public final static Property TermYear = new Property(12, String.class, "TermYear", false, "TERM_YEAR");
    }

    /**
     * Builds the DAO without a session; this DAO keeps no session field, so nothing is lost by
     * using this form.
     */
    public MutualEntityDao(DaoConfig config) {
        super(config);
    }

    public MutualEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of raising an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The four int properties get INTEGER NOT NULL because primitives can't be null, while the
        // String columns stay nullable; no PRIMARY KEY is declared, so SQLite's implicit rowid is
        // the only row identity.
        db.execSQL("CREATE TABLE " + constraint + "\"MUTUAL_ENTITY\" (" + //
                "\"ID\" TEXT ," + // 0: Id
                "\"NAME\" TEXT ," + // 1: Name
                "\"PHOTO\" TEXT ," + // 2: Photo
                "\"GENDER\" INTEGER NOT NULL ," + // 3: Gender
                "\"USER_TYPE\" INTEGER NOT NULL ," + // 4: UserType
                "\"CLASS_ID\" TEXT ," + // 5: ClassId
                "\"EOBJ_TYPE\" INTEGER NOT NULL ," + // 6: EobjType
                "\"EVALUATE_ID\" TEXT ," + // 7: EvaluateId
                "\"PJR_ID\" TEXT ," + // 8: PjrId
                "\"SCHOOL_ID\" TEXT ," + // 9: SchoolId
                "\"STAGE_ID\" TEXT ," + // 10: StageId
                "\"TERM_TYPE\" INTEGER NOT NULL ," + // 11: TermType
                "\"TERM_YEAR\" TEXT);"); // 12: TermYear
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists avoids an SQL error when the table is already gone.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MUTUAL_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, MutualEntity entity) {
        // The statement is reused across entities, so clearing first makes each null String leave
        // its parameter unbound, which SQLite stores as NULL, instead of keeping the previous
        // entity's value.
        stmt.clearBindings();

        String Id = entity.getId();
        if (Id != null) {
            // Positions are 1-based and follow the column order of createTable: Id is 1 and
            // TermYear is 13.
            stmt.bindString(1, Id);
        }

        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(2, Name);
        }

        String Photo = entity.getPhoto();
        if (Photo != null) {
            stmt.bindString(3, Photo);
        }
        // Primitive ints are bound without a null check, matching their NOT NULL columns.
        stmt.bindLong(4, entity.getGender());
        stmt.bindLong(5, entity.getUserType());

        String ClassId = entity.getClassId();
        if (ClassId != null) {
            stmt.bindString(6, ClassId);
        }
        stmt.bindLong(7, entity.getEobjType());

        String EvaluateId = entity.getEvaluateId();
        if (EvaluateId != null) {
            stmt.bindString(8, EvaluateId);
        }

        String PjrId = entity.getPjrId();
        if (PjrId != null) {
            stmt.bindString(9, PjrId);
        }

        String SchoolId = entity.getSchoolId();
        if (SchoolId != null) {
            stmt.bindString(10, SchoolId);
        }

        String StageId = entity.getStageId();
        if (StageId != null) {
            stmt.bindString(11, StageId);
        }
        stmt.bindLong(12, entity.getTermType());

        String TermYear = entity.getTermYear();
        if (TermYear != null) {
            stmt.bindString(13, TermYear);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, but for a raw Android SQLiteStatement; both
     * must change together or rows written through one path will differ from the other.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, MutualEntity entity) {
        stmt.clearBindings();

        String Id = entity.getId();
        if (Id != null) {
            stmt.bindString(1, Id);
        }

        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(2, Name);
        }

        String Photo = entity.getPhoto();
        if (Photo != null) {
            stmt.bindString(3, Photo);
        }
        stmt.bindLong(4, entity.getGender());
        stmt.bindLong(5, entity.getUserType());

        String ClassId = entity.getClassId();
        if (ClassId != null) {
            stmt.bindString(6, ClassId);
        }
        stmt.bindLong(7, entity.getEobjType());

        String EvaluateId = entity.getEvaluateId();
        if (EvaluateId != null) {
            stmt.bindString(8, EvaluateId);
        }

        String PjrId = entity.getPjrId();
        if (PjrId != null) {
            stmt.bindString(9, PjrId);
        }

        String SchoolId = entity.getSchoolId();
        if (SchoolId != null) {
            stmt.bindString(10, SchoolId);
        }

        String StageId = entity.getStageId();
        if (StageId != null) {
            stmt.bindString(11, StageId);
        }
        stmt.bindLong(12, entity.getTermType());

        String TermYear = entity.getTermYear();
        if (TermYear != null) {
            stmt.bindString(13, TermYear);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public MutualEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the row by reading column i at offset + i, where offset lets
        // the row start part-way through a wider cursor; text columns are checked with isNull so
        // NULL becomes a Java null, while int columns are read directly.
        MutualEntity entity = new MutualEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Photo
            cursor.getInt(offset + 3), // Gender
            cursor.getInt(offset + 4), // UserType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // ClassId
            cursor.getInt(offset + 6), // EobjType
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // EvaluateId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // PjrId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // SchoolId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // StageId
            cursor.getInt(offset + 11), // TermType
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // TermYear
        );
        return entity;
    }

    /**
     * Refreshes an existing instance in place, using the same column mapping as the constructor
     * path above; both must list the columns in the same order.
     */
    @Override
    public void readEntity(Cursor cursor, MutualEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPhoto(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGender(cursor.getInt(offset + 3));
        entity.setUserType(cursor.getInt(offset + 4));
        entity.setClassId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEobjType(cursor.getInt(offset + 6));
        entity.setEvaluateId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPjrId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSchoolId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setStageId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTermType(cursor.getInt(offset + 11));
        entity.setTermYear(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }

    /**
     * With a Void key there is no rowid to copy back, so the entity is left unchanged after
     * insert.
     */
    @Override
    public final Void updateKeyAfterInsert(MutualEntity entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(MutualEntity entity) {
        return null;
    }

    /**
     * Always false, because entities of this table carry no key that this DAO exposes.
     */
    @Override
    public boolean hasKey(MutualEntity entity) {
        // Unsupported or missing PK type
        return false;
    }

    /**
     * Reports that entities may be refreshed in place, which the three-argument readEntity
     * supports.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
