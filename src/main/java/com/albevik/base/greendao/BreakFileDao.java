/*
 * Maps BreakFile objects to rows of the BREAK_FILE SQLite table through greenDAO's AbstractDao,
 * keyed by a nullable Long stored in "_id". createTable and dropTable manage the schema. The two
 * bindValues overloads copy an entity's twelve fields into statement parameters, and the two
 * readEntity methods copy a cursor row back, all in the column order declared in Properties. After
 * an insert, updateKeyAfterInsert writes the rowid SQLite assigned back into the entity, so later
 * updates and deletes can find its row. findByPath looks a record up by its UNIQUE PATH column.
 */
package com.albevik.base.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.albevik.base.entity.BreakFile;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BREAK_FILE".
 */
public class BreakFileDao extends AbstractDao<BreakFile, Long> {

    /**
     * Table name, matching the quoted name that createTable and dropTable put into their SQL.
     */
    public static final String TABLENAME = "BREAK_FILE";

    /**
     * Properties of entity BreakFile.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column's position. It is the cursor offset that
         * readEntity reads and one less than the 1-based parameter index that bindValues uses; for
         * example, FileKey at 6 is read from offset + 6 and bound at 7. Only Id passes true, which
         * marks it as the primary key stored in "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Path = new Property(1, String.class, "Path", false, "PATH");
        public final static Property CompressPath = new Property(2, String.class, "CompressPath", false, "COMPRESS_PATH");
        /**
         * Properties with primitive types (long, int) map to NOT NULL columns, so bindValues
         * always binds them and readEntity reads them without a null check.
         */
        public final static Property FileSize = new Property(3, long.class, "FileSize", false, "FILE_SIZE");
        public final static Property StarSeek = new Property(4, long.class, "StarSeek", false, "STAR_SEEK");
        public final static Property EndSeek = new Property(5, long.class, "EndSeek", false, "END_SEEK");
        public final static Property FileKey = new Property(6, String.class, "FileKey", false, "FILE_KEY");
        public final static Property RomotePath = new Property(7, String.class, "RomotePath", false, "ROMOTE_PATH");
        public final static Property FileServeAddress = new Property(8, String.class, "FileServeAddress", false, "FILE_SERVE_ADDRESS");
        public final static Property ServeAddress = new Property(9, String.class, "ServeAddress", false, "SERVE_ADDRESS");
        public final static Property IsComplete = new Property(10, int.class, "IsComplete", false, "IS_COMPLETE");
        public final static Property MediaType = new Property(11, int.class, "MediaType", false, "MEDIA_TYPE");
    }

    public BreakFileDao(DaoConfig config) {
        super(config);
    }

    public BreakFileDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space in "IF NOT EXISTS " keeps the concatenated SQL valid; with
        // ifNotExists false the statement fails if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // PATH is UNIQUE, so a plain insert of a second row with the same non-null path fails,
        // while SQLite still allows any number of rows whose PATH is NULL. "_id" as INTEGER
        // PRIMARY KEY is the rowid itself.
        db.execSQL("CREATE TABLE " + constraint + "\"BREAK_FILE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PATH\" TEXT UNIQUE ," + // 1: Path
                "\"COMPRESS_PATH\" TEXT ," + // 2: CompressPath
                "\"FILE_SIZE\" INTEGER NOT NULL ," + // 3: FileSize
                "\"STAR_SEEK\" INTEGER NOT NULL ," + // 4: StarSeek
                "\"END_SEEK\" INTEGER NOT NULL ," + // 5: EndSeek
                "\"FILE_KEY\" TEXT ," + // 6: FileKey
                "\"ROMOTE_PATH\" TEXT ," + // 7: RomotePath
                "\"FILE_SERVE_ADDRESS\" TEXT ," + // 8: FileServeAddress
                "\"SERVE_ADDRESS\" TEXT ," + // 9: ServeAddress
                "\"IS_COMPLETE\" INTEGER NOT NULL ," + // 10: IsComplete
                "\"MEDIA_TYPE\" INTEGER NOT NULL);"); // 11: MediaType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, the statement fails when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BREAK_FILE\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, BreakFile entity) {
        // Statements are reused across entities, and SQLite keeps bindings until they are cleared.
        // Without this call, a null field skipped below would keep the previous entity's value
        // instead of becoming NULL.
        stmt.clearBindings();

        // A null id leaves parameter 1 unbound, so _id is NULL and SQLite picks the next rowid;
        // for example, it picks 42 if the largest existing _id is 41. A non-null id targets that
        // exact row.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String Path = entity.getPath();
        if (Path != null) {
            stmt.bindString(2, Path);
        }

        String CompressPath = entity.getCompressPath();
        if (CompressPath != null) {
            stmt.bindString(3, CompressPath);
        }
        // FileSize, StarSeek and EndSeek are primitives and go straight to the NOT NULL parameters
        // 4 to 6.
        stmt.bindLong(4, entity.getFileSize());
        stmt.bindLong(5, entity.getStarSeek());
        stmt.bindLong(6, entity.getEndSeek());

        String FileKey = entity.getFileKey();
        if (FileKey != null) {
            stmt.bindString(7, FileKey);
        }

        String RomotePath = entity.getRomotePath();
        if (RomotePath != null) {
            stmt.bindString(8, RomotePath);
        }

        String FileServeAddress = entity.getFileServeAddress();
        if (FileServeAddress != null) {
            stmt.bindString(9, FileServeAddress);
        }

        String ServeAddress = entity.getServeAddress();
        if (ServeAddress != null) {
            stmt.bindString(10, ServeAddress);
        }
        stmt.bindLong(11, entity.getIsComplete());
        stmt.bindLong(12, entity.getMediaType());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, BreakFile entity) {
        // Binds the same values as the DatabaseStatement overload above, but for a plain Android
        // SQLiteStatement. The two overloads must stay in step with each other and with the column
        // order in createTable.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String Path = entity.getPath();
        if (Path != null) {
            stmt.bindString(2, Path);
        }

        String CompressPath = entity.getCompressPath();
        if (CompressPath != null) {
            stmt.bindString(3, CompressPath);
        }
        stmt.bindLong(4, entity.getFileSize());
        stmt.bindLong(5, entity.getStarSeek());
        stmt.bindLong(6, entity.getEndSeek());

        String FileKey = entity.getFileKey();
        if (FileKey != null) {
            stmt.bindString(7, FileKey);
        }

        String RomotePath = entity.getRomotePath();
        if (RomotePath != null) {
            stmt.bindString(8, RomotePath);
        }

        String FileServeAddress = entity.getFileServeAddress();
        if (FileServeAddress != null) {
            stmt.bindString(9, FileServeAddress);
        }

        String ServeAddress = entity.getServeAddress();
        if (ServeAddress != null) {
            stmt.bindString(10, ServeAddress);
        }
        stmt.bindLong(11, entity.getIsComplete());
        stmt.bindLong(12, entity.getMediaType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, and the key is the first of
        // them; isNull keeps a NULL key as null instead of a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BreakFile readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which is the Properties order. For
        // example, with offset 0, FileSize comes from column 3 and MediaType from column 11.
        BreakFile entity = new BreakFile( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Path
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // CompressPath
            cursor.getLong(offset + 3), // FileSize
            cursor.getLong(offset + 4), // StarSeek
            cursor.getLong(offset + 5), // EndSeek
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // FileKey
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // RomotePath
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // FileServeAddress
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // ServeAddress
            cursor.getInt(offset + 10), // IsComplete
            cursor.getInt(offset + 11) // MediaType
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BreakFile entity, int offset) {
        // Refills an existing instance in place with the same columns as the constructor form
        // above. isEntityUpdateable returning true declares this form available to the base class.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCompressPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFileSize(cursor.getLong(offset + 3));
        entity.setStarSeek(cursor.getLong(offset + 4));
        entity.setEndSeek(cursor.getLong(offset + 5));
        entity.setFileKey(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRomotePath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFileServeAddress(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setServeAddress(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIsComplete(cursor.getInt(offset + 10));
        entity.setMediaType(cursor.getInt(offset + 11));
     }

    @Override
    public final Long updateKeyAfterInsert(BreakFile entity, long rowId) {
        // rowId is the row's id after the insert, either the value SQLite assigned or the id that
        // was bound. Storing it makes hasKey true for later update and delete calls.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BreakFile entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BreakFile entity) {
        // Expects a non-null entity; an entity whose id is still null has not yet been inserted or
        // given an id.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * The upload record of a source file, or null when there is none.
     */
    public BreakFile findByPath(String path) {
        // Because PATH is UNIQUE, at most one row matches a non-null path. unique() returns that
        // row, or null when no row matches, and throws if a query ever returns more than one row.
        return queryBuilder().where(Properties.Path.eq(path)).unique();
    }

}
