/*
 * Maps BannerEntity objects to the BANNER_ENTITY table. Id and Image are nullable TEXT, while
 * LocalPath is an int stored in an INTEGER NOT NULL column. The bindValues overloads fill
 * positions 1 to 3 in that order, and the readEntity overloads read offset to offset + 2. As with
 * the other tables here, there is no primary key, and the key methods return null or false.
 */
package com.albevik.base.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.albevik.base.entity.BannerEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BANNER_ENTITY".
 */
public class BannerEntityDao extends AbstractDao<BannerEntity, Void> {

    public static final String TABLENAME = "BANNER_ENTITY";

    /**
     * Properties of entity BannerEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, String.class, "Id", false, "ID");
        public final static Property Image = new Property(1, String.class, "Image", false, "IMAGE");
        /**
         * LocalPath is typed int, not String, and is stored as INTEGER.
         */
        public final static Property LocalPath = new Property(2, int.class, "LocalPath", false, "LOCAL_PATH");
    }

    public BannerEntityDao(DaoConfig config) {
        super(config);
    }

    public BannerEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // LOCAL_PATH is NOT NULL, and the primitive int field always supplies a value.
        db.execSQL("CREATE TABLE " + constraint + "\"BANNER_ENTITY\" (" + //
                "\"ID\" TEXT ," + // 0: Id
                "\"IMAGE\" TEXT ," + // 1: Image
                "\"LOCAL_PATH\" INTEGER NOT NULL);"); // 2: LocalPath
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BANNER_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, BannerEntity entity) {
        // Clearing leaves parameters as NULL, which is what a null Id or Image stores.
        stmt.clearBindings();

        String Id = entity.getId();
        if (Id != null) {
            stmt.bindString(1, Id);
        }

        String Image = entity.getImage();
        if (Image != null) {
            stmt.bindString(2, Image);
        }
        // LocalPath is bound unconditionally, with the int widened to long.
        stmt.bindLong(3, entity.getLocalPath());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, BannerEntity entity) {
        stmt.clearBindings();

        String Id = entity.getId();
        if (Id != null) {
            stmt.bindString(1, Id);
        }

        String Image = entity.getImage();
        if (Image != null) {
            stmt.bindString(2, Image);
        }
        stmt.bindLong(3, entity.getLocalPath());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public BannerEntity readEntity(Cursor cursor, int offset) {
        // LocalPath is read with getInt and no null check, since the column cannot be NULL. With
        // offset 0, it comes from index 2.
        BannerEntity entity = new BannerEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Image
            cursor.getInt(offset + 2) // LocalPath
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BannerEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setImage(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // This sets LocalPath from the row even when the two string fields are null.
        entity.setLocalPath(cursor.getInt(offset + 2));
     }

    @Override
    public final Void updateKeyAfterInsert(BannerEntity entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(BannerEntity entity) {
        return null;
    }

    /**
     * This always returns false, because BannerEntity has no key column.
     */
    @Override
    public boolean hasKey(BannerEntity entity) {
        // Unsupported or missing PK type
        return false;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
