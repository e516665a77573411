/*
 * Stores ReportTemplateEntity objects in an eight-column table with no primary key. The nested
 * chart, study, comment, other, system, tendency-activity and version data are kept as TEXT. Each
 * of those seven fields passes through its own converter: bindValues turns the object or list into
 * a string with convertToDatabaseValue, and both readEntity overloads turn the string back with
 * convertToEntityProperty. Null fields skip the converter in both directions and are stored as SQL
 * NULL. The Properties ordinals, the createTable column order, the bind indexes (ordinal + 1) and
 * the cursor offsets must stay aligned.
 */
package com.albevik.base.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.albevik.base.entity.converter.ChartBeanConverter;
import com.albevik.base.entity.converter.FeatureSystemBeanListConverter;
import com.albevik.base.entity.converter.ReportActiveBeanListConverter;
import com.albevik.base.entity.converter.StringListConverter;
import com.albevik.base.entity.converter.StudyBeanConverter;
import com.albevik.base.entity.converter.TendencyActivityBeanListConverter;
import com.albevik.base.entity.quarerix.ReportTemplateEntity;
import com.albevik.base.entity.quarerix.ChartBean;
import com.albevik.base.entity.quarerix.FeatureSystemBean;
import java.util.List;
import com.albevik.base.entity.quarerix.ReportActiveBean;
import com.albevik.base.entity.quarerix.StudyBean;
import com.albevik.base.entity.quarerix.TendencyActivityBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "REPORT_TEMPLATE_ENTITY".
 */
public class ReportTemplateEntityDao extends AbstractDao<ReportTemplateEntity, Void> {

    public static final String TABLENAME = "REPORT_TEMPLATE_ENTITY";

    /**
     * Properties of entity ReportTemplateEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Every Property is declared as String, the stored form. This holds even where the entity
         * field is an object or list that goes through one of the converters below.
         */
        public final static Property Id = new Property(0, String.class, "Id", false, "ID");
        public final static Property ChartBean = new Property(1, String.class, "ChartBean", false, "CHART_BEAN");
        public final static Property StudyBean = new Property(2, String.class, "StudyBean", false, "STUDY_BEAN");
        public final static Property CommentBeans = new Property(3, String.class, "CommentBeans", false, "COMMENT_BEANS");
        public final static Property OtherBeans = new Property(4, String.class, "OtherBeans", false, "OTHER_BEANS");
        public final static Property SystemBeans = new Property(5, String.class, "SystemBeans", false, "SYSTEM_BEANS");
        public final static Property TendencyActivityList = new Property(6, String.class, "TendencyActivityList", false, "TENDENCY_ACTIVITY_LIST");
        public final static Property Versions = new Property(7, String.class, "Versions", false, "VERSIONS");
    }

    /**
     * There is one converter instance per converted column; CommentBeans and OtherBeans use two
     * separate instances of the same converter class. Each instance lives as long as the DAO and
     * is shared by all of its bind and read calls.
     */
    private final ChartBeanConverter ChartBeanConverter = new ChartBeanConverter();
    private final StudyBeanConverter StudyBeanConverter = new StudyBeanConverter();
    private final ReportActiveBeanListConverter CommentBeansConverter = new ReportActiveBeanListConverter();
    private final ReportActiveBeanListConverter OtherBeansConverter = new ReportActiveBeanListConverter();
    private final FeatureSystemBeanListConverter SystemBeansConverter = new FeatureSystemBeanListConverter();
    private final TendencyActivityBeanListConverter TendencyActivityListConverter = new TendencyActivityBeanListConverter();
    private final StringListConverter VersionsConverter = new StringListConverter();

    public ReportTemplateEntityDao(DaoConfig config) {
        super(config);
    }

    public ReportTemplateEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every column is nullable TEXT. ID is UNIQUE, so two rows with the same non-null ID
        // cannot both exist, but rows with a null ID are not checked against each other.
        db.execSQL("CREATE TABLE " + constraint + "\"REPORT_TEMPLATE_ENTITY\" (" + //
                "\"ID\" TEXT UNIQUE ," + // 0: Id
                "\"CHART_BEAN\" TEXT ," + // 1: ChartBean
                "\"STUDY_BEAN\" TEXT ," + // 2: StudyBean
                "\"COMMENT_BEANS\" TEXT ," + // 3: CommentBeans
                "\"OTHER_BEANS\" TEXT ," + // 4: OtherBeans
                "\"SYSTEM_BEANS\" TEXT ," + // 5: SystemBeans
                "\"TENDENCY_ACTIVITY_LIST\" TEXT ," + // 6: TendencyActivityList
                "\"VERSIONS\" TEXT);"); // 7: Versions
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail; with true, it does
        // nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REPORT_TEMPLATE_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Binds the entity's eight fields to a reused insert or update statement at index ordinal + 1.
     * The SQLiteStatement overload below must stay identical.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, ReportTemplateEntity entity) {
        // Without clearing, a null field would keep the text bound for the previous entity instead
        // of becoming NULL.
        stmt.clearBindings();

        String Id = entity.getId();
        if (Id != null) {
            stmt.bindString(1, Id);
        }

        // A field is converted only when it is non-null: a null ChartBean leaves index 2 unbound,
        // so it is stored as NULL, and the converter never receives null from this DAO. An empty
        // list is not null, so it is converted and stored as whatever text the converter produces
        // for it.
        ChartBean ChartBean = entity.getChartBean();
        if (ChartBean != null) {
            stmt.bindString(2, ChartBeanConverter.convertToDatabaseValue(ChartBean));
        }

        StudyBean StudyBean = entity.getStudyBean();
        if (StudyBean != null) {
            stmt.bindString(3, StudyBeanConverter.convertToDatabaseValue(StudyBean));
        }

        // CommentBeans and OtherBeans hold the same element type but are written to separate
        // columns, 4 and 5, each through its own converter instance.
        List<ReportActiveBean> CommentBeans = entity.getCommentBeans();
        if (CommentBeans != null) {
            stmt.bindString(4, CommentBeansConverter.convertToDatabaseValue(CommentBeans));
        }

        List<ReportActiveBean> OtherBeans = entity.getOtherBeans();
        if (OtherBeans != null) {
            stmt.bindString(5, OtherBeansConverter.convertToDatabaseValue(OtherBeans));
        }

        List<FeatureSystemBean> SystemBeans = entity.getSystemBeans();
        if (SystemBeans != null) {
            stmt.bindString(6, SystemBeansConverter.convertToDatabaseValue(SystemBeans));
        }

        List<TendencyActivityBean> TendencyActivityList = entity.getTendencyActivityList();
        if (TendencyActivityList != null) {
            stmt.bindString(7, TendencyActivityListConverter.convertToDatabaseValue(TendencyActivityList));
        }

        List<String> Versions = entity.getVersions();
        if (Versions != null) {
            stmt.bindString(8, VersionsConverter.convertToDatabaseValue(Versions));
        }
    }

    /**
     * Mirrors the DatabaseStatement overload above for Android's native statement: same indexes,
     * same converters, same null skipping.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, ReportTemplateEntity entity) {
        stmt.clearBindings();

        String Id = entity.getId();
        if (Id != null) {
            stmt.bindString(1, Id);
        }

        ChartBean ChartBean = entity.getChartBean();
        if (ChartBean != null) {
            stmt.bindString(2, ChartBeanConverter.convertToDatabaseValue(ChartBean));
        }

        StudyBean StudyBean = entity.getStudyBean();
        if (StudyBean != null) {
            stmt.bindString(3, StudyBeanConverter.convertToDatabaseValue(StudyBean));
        }

        List<ReportActiveBean> CommentBeans = entity.getCommentBeans();
        if (CommentBeans != null) {
            stmt.bindString(4, CommentBeansConverter.convertToDatabaseValue(CommentBeans));
        }

        List<ReportActiveBean> OtherBeans = entity.getOtherBeans();
        if (OtherBeans != null) {
            stmt.bindString(5, OtherBeansConverter.convertToDatabaseValue(OtherBeans));
        }

        List<FeatureSystemBean> SystemBeans = entity.getSystemBeans();
        if (SystemBeans != null) {
            stmt.bindString(6, SystemBeansConverter.convertToDatabaseValue(SystemBeans));
        }

        List<TendencyActivityBean> TendencyActivityList = entity.getTendencyActivityList();
        if (TendencyActivityList != null) {
            stmt.bindString(7, TendencyActivityListConverter.convertToDatabaseValue(TendencyActivityList));
        }

        List<String> Versions = entity.getVersions();
        if (Versions != null) {
            stmt.bindString(8, VersionsConverter.convertToDatabaseValue(Versions));
        }
    }

    /**
     * Returns null because the table has no key column; the offset is not used.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /**
     * Builds a new entity from the row, starting at offset. For each converted column, SQL NULL
     * gives a null field, and any non-null text goes to the matching converter, whose result or
     * exception passes straight through. For example, a row with only ID and VERSIONS set gives an
     * entity with a converted Versions list and six other null fields.
     */
    @Override
    public ReportTemplateEntity readEntity(Cursor cursor, int offset) {
        ReportTemplateEntity entity = new ReportTemplateEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : ChartBeanConverter.convertToEntityProperty(cursor.getString(offset + 1)), // ChartBean
            cursor.isNull(offset + 2) ? null : StudyBeanConverter.convertToEntityProperty(cursor.getString(offset + 2)), // StudyBean
            cursor.isNull(offset + 3) ? null : CommentBeansConverter.convertToEntityProperty(cursor.getString(offset + 3)), // CommentBeans
            cursor.isNull(offset + 4) ? null : OtherBeansConverter.convertToEntityProperty(cursor.getString(offset + 4)), // OtherBeans
            cursor.isNull(offset + 5) ? null : SystemBeansConverter.convertToEntityProperty(cursor.getString(offset + 5)), // SystemBeans
            cursor.isNull(offset + 6) ? null : TendencyActivityListConverter.convertToEntityProperty(cursor.getString(offset + 6)), // TendencyActivityList
            cursor.isNull(offset + 7) ? null : VersionsConverter.convertToEntityProperty(cursor.getString(offset + 7)) // Versions
        );
        return entity;
    }

    /**
     * Overwrites all eight fields of an existing entity with freshly converted values from the
     * row. Objects held in the old fields are replaced, not updated in place. Null handling and
     * offsets match the readEntity above.
     */
    @Override
    public void readEntity(Cursor cursor, ReportTemplateEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setChartBean(cursor.isNull(offset + 1) ? null : ChartBeanConverter.convertToEntityProperty(cursor.getString(offset + 1)));
        entity.setStudyBean(cursor.isNull(offset + 2) ? null : StudyBeanConverter.convertToEntityProperty(cursor.getString(offset + 2)));
        entity.setCommentBeans(cursor.isNull(offset + 3) ? null : CommentBeansConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setOtherBeans(cursor.isNull(offset + 4) ? null : OtherBeansConverter.convertToEntityProperty(cursor.getString(offset + 4)));
        entity.setSystemBeans(cursor.isNull(offset + 5) ? null : SystemBeansConverter.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setTendencyActivityList(cursor.isNull(offset + 6) ? null : TendencyActivityListConverter.convertToEntityProperty(cursor.getString(offset + 6)));
        entity.setVersions(cursor.isNull(offset + 7) ? null : VersionsConverter.convertToEntityProperty(cursor.getString(offset + 7)));
     }

    /**
     * The row id from an insert is not used, since there is no key field to store it in.
     */
    @Override
    public final Void updateKeyAfterInsert(ReportTemplateEntity entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    /**
     * Every entity yields null, so nothing can locate a row of this table by key.
     */
    @Override
    public Void getKey(ReportTemplateEntity entity) {
        return null;
    }

    /**
     * Returns false for every entity, consistent with getKey returning null.
     */
    @Override
    public boolean hasKey(ReportTemplateEntity entity) {
        // Unsupported or missing PK type
        return false;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
