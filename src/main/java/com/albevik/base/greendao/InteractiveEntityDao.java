/*
 * Maps InteractiveEntity objects to a two-column SQLite table with no primary key, for greenDAO's
 * AbstractDao. createTable and dropTable manage the schema. The bindValues pair writes an entity
 * into a prepared statement, and the readEntity pair builds or refills an entity from a cursor
 * row. All of them share one column order: ID is cursor column 0 and bind parameter 1, and TYPE is
 * column 1 and parameter 2. The key methods report no key because the table declares none.
 */
package com.albevik.base.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.albevik.base.entity.InteractiveEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "INTERACTIVE_ENTITY".
 */
public class InteractiveEntityDao extends AbstractDao<InteractiveEntity, Void> {

    /**
     * Must match the quoted table name used in the SQL strings below.
     */
    public static final String TABLENAME = "INTERACTIVE_ENTITY";

    /**
     * Properties of entity InteractiveEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is also the cursor offset used when reading this column; the false flag marks
         * it as not a primary key.
         */
        public final static Property Id = new Property(0, String.class, "Id", false, "ID");
        public final static Property Type = new Property(1, int.class, "Type", false, "TYPE");
    }

    public InteractiveEntityDao(DaoConfig config) {
        super(config);
    }

    public InteractiveEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so it does not
        // fail when the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"INTERACTIVE_ENTITY\" (" + //
                "\"ID\" TEXT ," + // 0: Id
                "\"TYPE\" INTEGER NOT NULL);"); // 1: Type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INTERACTIVE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, InteractiveEntity entity) {
        // Clearing first means a null Id, which is skipped below, goes in as NULL; on a reused
        // statement it would otherwise keep the previous entity's value.
        stmt.clearBindings();

        String Id = entity.getId();
        if (Id != null) {
            stmt.bindString(1, Id);
        }
        stmt.bindLong(2, entity.getType());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, InteractiveEntity entity) {
        stmt.clearBindings();

        String Id = entity.getId();
        if (Id != null) {
            stmt.bindString(1, Id);
        }
        stmt.bindLong(2, entity.getType());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public InteractiveEntity readEntity(Cursor cursor, int offset) {
        // Columns are read relative to offset, so with offset 3 the Id comes from column 3 and
        // Type from column 4. A NULL ID becomes a null Id, while TYPE is NOT NULL and is read
        // without a check.
        InteractiveEntity entity = new InteractiveEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Id
            cursor.getInt(offset + 1) // Type
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, InteractiveEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
     }

    @Override
    public final Void updateKeyAfterInsert(InteractiveEntity entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(InteractiveEntity entity) {
        return null;
    }

    @Override
    public boolean hasKey(InteractiveEntity entity) {
        // Unsupported or missing PK type
        return false;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
