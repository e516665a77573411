/*
 * Maps OrgEntity objects to the fourteen-column ORG_ENTITY table, using the same schema helpers,
 * statement binding and cursor reading as the other DAOs, and adds support for a parent-child
 * relation. The DAO keeps the DaoSession it was built with and hands it to each entity it
 * attaches, so an entity can later load its children. Those children come from
 * _queryOrgEntity_ChidOrgList, which builds one query selecting rows by PARENT_ID on first use and
 * reuses it for every call. The key type is Void, so rows are identified only by column values
 * such as the UNIQUE ID.
 */
package com.albevik.base.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.albevik.base.entity.OrgEntity;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ORG_ENTITY".
 */
public class OrgEntityDao extends AbstractDao<OrgEntity, Void> {

    public static final String TABLENAME = "ORG_ENTITY";

    /**
     * Properties of entity OrgEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal i is read at cursor offset + i and bound at position i + 1, so IsDelete at
         * ordinal 11 is bound at 12 and read at offset + 11; the property names keep the entity's
         * mixed casing (schoolId, isEnable), while the column names are upper case.
         */
        public final static Property Id = new Property(0, String.class, "Id", false, "ID");
        public final static Property SchoolId = new Property(1, String.class, "schoolId", false, "SCHOOL_ID");
        public final static Property Name = new Property(2, String.class, "Name", false, "NAME");
        public final static Property ParentId = new Property(3, String.class, "ParentId", false, "PARENT_ID");
        public final static Property Alias = new Property(4, String.class, "Alias", false, "ALIAS");
        public final static Property RXN = new Property(5, String.class, "RXN", false, "RXN");
        public final static Property GradeNumber = new Property(6, int.class, "GradeNumber", false, "GRADE_NUMBER");
        public final static Property Hierarchy = new Property(7, int.class, "Hierarchy", false, "HIERARCHY");
        public final static Property Number = new Property(8, int.class, "Number", false, "NUMBER");
        public final static Property AreaId = new Property(9, String.class, "areaId", false, "AREA_ID");
        public final static Property IsEnable = new Property(10, int.class, "isEnable", false, "IS_ENABLE");
        public final static Property IsDelete = new Property(11, int.class, "isDelete", false, "IS_DELETE");
        public final static Property Section = new Property(12, int.class, "section", false, "SECTION");
        public final static Property BZRID = new Property(13, String.class, "BZRID", false, "BZRID");
    }

    /**
     * Set only by the two-argument constructor; with the single-argument constructor it stays
     * null, and attachEntity then passes null to every entity.
     */
    private DaoSession daoSession;

    public OrgEntityDao(DaoConfig config) {
        super(config);
    }

    public OrgEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists makes repeated creation do nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID is declared UNIQUE, so inserting a second row with the same non-null ID fails with a
        // constraint error, though SQLite still allows several NULL IDs; the six int properties
        // map to INTEGER NOT NULL columns.
        db.execSQL("CREATE TABLE " + constraint + "\"ORG_ENTITY\" (" + //
                "\"ID\" TEXT UNIQUE ," + // 0: Id
                "\"SCHOOL_ID\" TEXT ," + // 1: schoolId
                "\"NAME\" TEXT ," + // 2: Name
                "\"PARENT_ID\" TEXT ," + // 3: ParentId
                "\"ALIAS\" TEXT ," + // 4: Alias
                "\"RXN\" TEXT ," + // 5: RXN
                "\"GRADE_NUMBER\" INTEGER NOT NULL ," + // 6: GradeNumber
                "\"HIERARCHY\" INTEGER NOT NULL ," + // 7: Hierarchy
                "\"NUMBER\" INTEGER NOT NULL ," + // 8: Number
                "\"AREA_ID\" TEXT ," + // 9: areaId
                "\"IS_ENABLE\" INTEGER NOT NULL ," + // 10: isEnable
                "\"IS_DELETE\" INTEGER NOT NULL ," + // 11: isDelete
                "\"SECTION\" INTEGER NOT NULL ," + // 12: section
                "\"BZRID\" TEXT);"); // 13: BZRID
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists avoids an error when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORG_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, OrgEntity entity) {
        // Clearing first means a null String field leaves its parameter unbound, so it is stored
        // as NULL rather than reusing the value bound for the previous entity.
        stmt.clearBindings();

        String Id = entity.getId();
        if (Id != null) {
            stmt.bindString(1, Id);
        }

        String schoolId = entity.getSchoolId();
        if (schoolId != null) {
            stmt.bindString(2, schoolId);
        }

        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(3, Name);
        }

        String ParentId = entity.getParentId();
        if (ParentId != null) {
            stmt.bindString(4, ParentId);
        }

        String Alias = entity.getAlias();
        if (Alias != null) {
            stmt.bindString(5, Alias);
        }

        String RXN = entity.getRXN();
        if (RXN != null) {
            stmt.bindString(6, RXN);
        }
        // Three ints fill positions 7 to 9 and areaId then takes 10, so inserting a column means
        // renumbering every later position here, in the other overload and in both readEntity
        // methods.
        stmt.bindLong(7, entity.getGradeNumber());
        stmt.bindLong(8, entity.getHierarchy());
        stmt.bindLong(9, entity.getNumber());

        String areaId = entity.getAreaId();
        if (areaId != null) {
            stmt.bindString(10, areaId);
        }
        stmt.bindLong(11, entity.getIsEnable());
        stmt.bindLong(12, entity.getIsDelete());
        stmt.bindLong(13, entity.getSection());

        String BZRID = entity.getBZRID();
        if (BZRID != null) {
            stmt.bindString(14, BZRID);
        }
    }

    /**
     * Mirror of the DatabaseStatement overload for a raw SQLiteStatement; the two must stay
     * identical.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, OrgEntity entity) {
        stmt.clearBindings();

        String Id = entity.getId();
        if (Id != null) {
            stmt.bindString(1, Id);
        }

        String schoolId = entity.getSchoolId();
        if (schoolId != null) {
            stmt.bindString(2, schoolId);
        }

        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(3, Name);
        }

        String ParentId = entity.getParentId();
        if (ParentId != null) {
            stmt.bindString(4, ParentId);
        }

        String Alias = entity.getAlias();
        if (Alias != null) {
            stmt.bindString(5, Alias);
        }

        String RXN = entity.getRXN();
        if (RXN != null) {
            stmt.bindString(6, RXN);
        }
        stmt.bindLong(7, entity.getGradeNumber());
        stmt.bindLong(8, entity.getHierarchy());
        stmt.bindLong(9, entity.getNumber());

        String areaId = entity.getAreaId();
        if (areaId != null) {
            stmt.bindString(10, areaId);
        }
        stmt.bindLong(11, entity.getIsEnable());
        stmt.bindLong(12, entity.getIsDelete());
        stmt.bindLong(13, entity.getSection());

        String BZRID = entity.getBZRID();
        if (BZRID != null) {
            stmt.bindString(14, BZRID);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /**
     * Lets the base class attach the entity first, then gives the entity the stored session so it
     * can resolve its related OrgEntity rows through this DAO's session.
     */
    @Override
    protected final void attachEntity(OrgEntity entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public OrgEntity readEntity(Cursor cursor, int offset) {
        // Creates the entity in column order; NULL text becomes null, and ints are read directly
        // because their columns are NOT NULL.
        OrgEntity entity = new OrgEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // schoolId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // ParentId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Alias
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // RXN
            cursor.getInt(offset + 6), // GradeNumber
            cursor.getInt(offset + 7), // Hierarchy
            cursor.getInt(offset + 8), // Number
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // areaId
            cursor.getInt(offset + 10), // isEnable
            cursor.getInt(offset + 11), // isDelete
            cursor.getInt(offset + 12), // section
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // BZRID
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing instance from the row, in the same order as the
     * constructor path.
     */
    @Override
    public void readEntity(Cursor cursor, OrgEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSchoolId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setParentId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAlias(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRXN(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGradeNumber(cursor.getInt(offset + 6));
        entity.setHierarchy(cursor.getInt(offset + 7));
        entity.setNumber(cursor.getInt(offset + 8));
        entity.setAreaId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIsEnable(cursor.getInt(offset + 10));
        entity.setIsDelete(cursor.getInt(offset + 11));
        entity.setSection(cursor.getInt(offset + 12));
        entity.setBZRID(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }

    /**
     * Void key, so there is nothing to write back after insert.
     */
    @Override
    public final Void updateKeyAfterInsert(OrgEntity entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(OrgEntity entity) {
        return null;
    }

    /**
     * Always false, since no key property exists.
     */
    @Override
    public boolean hasKey(OrgEntity entity) {
        // Unsupported or missing PK type
        return false;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Built on first use and then shared by all callers; the synchronized block below guards its
     * creation.
     */
    private org.greenrobot.greendao.query.Query<OrgEntity> orgEntity_ChidOrgListQuery;

    /** Internal query to resolve the "ChidOrgList" to-many relationship of OrgEntity. */
    public java.util.List<OrgEntity> _queryOrgEntity_ChidOrgList(String ParentId) {
        // Locking on the DAO lets only one thread build and assign the query, so two first calls
        // can't both build it.
        synchronized (this) {
            if (orgEntity_ChidOrgListQuery == null) {
                org.greenrobot.greendao.query.QueryBuilder<OrgEntity> queryBuilder = queryBuilder();
                // eq(null) only reserves a placeholder for PARENT_ID; the real value is supplied
                // on each call through setParameter.
                queryBuilder.where(Properties.ParentId.eq(null));
                orgEntity_ChidOrgListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a query instance for the calling thread, so setting the
        // parameter here doesn't change the value another thread is using.
        org.greenrobot.greendao.query.Query<OrgEntity> query = orgEntity_ChidOrgListQuery.forCurrentThread();
        // Index 0 is the single where condition added above; passing an org's ID returns every row
        // whose PARENT_ID equals it, which gives its direct children only and not deeper
        // descendants.
        query.setParameter(0, ParentId);
        return query.list();
    }

}
