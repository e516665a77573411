/*
 * Persists ActiveEntity objects in a 39-column SQLite table through greenDAO. Strings and ints map
 * one to one, booleans are stored as 0 or 1, and the ten list fields are turned into TEXT by
 * per-column converters on write and parsed back by the same converters on read. Property ordinal
 * n is bound at statement parameter n + 1 and read at cursor offset + n. The CREATE TABLE column
 * order, both bindValues overloads and both readEntity overloads all rely on that same order. The
 * table has no primary key, so the key type is Void.
 */
package com.albevik.base.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.albevik.base.entity.converter.ActiveChildListConverter;
import com.albevik.base.entity.converter.StarIndexRemarkListConverter;
import com.albevik.base.entity.evaluate.StarIndexRemarkBean;
import com.albevik.base.entity.converter.ActiveStageListConverter;
import com.albevik.base.entity.converter.ButtonListConverter;
import com.albevik.base.entity.converter.ReportListConverter;
import com.albevik.base.entity.converter.StringListConverter;
import com.albevik.base.entity.converter.UserEObjectListConverter;
import com.albevik.base.entity.evaluate.ActiveEntity;
import com.albevik.base.entity.evaluate.ActiveChildEntity;
import com.albevik.base.entity.evaluate.ActiveStageEntity;
import com.albevik.base.entity.evaluate.ButtonEntity;
import java.util.List;
import com.albevik.base.entity.evaluate.ReportEntity;
import com.albevik.base.entity.evaluate.UserEObjectEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ACTIVE_ENTITY".
 */
public class ActiveEntityDao extends AbstractDao<ActiveEntity, Void> {

    /**
     * createTable and dropTable write the same name as a literal, so renaming the table means
     * changing all three places.
     */
    public static final String TABLENAME = "ACTIVE_ENTITY";

    /**
     * Properties of entity ActiveEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives an ordinal, a Java type, a property name, a primary-key flag and a
         * column name. No property is flagged as a primary key, which is why the DAO's key type is
         * Void.
         */
        public final static Property Id = new Property(0, String.class, "Id", false, "ID");
        public final static Property Code = new Property(1, String.class, "Code", false, "CODE");
        public final static Property Name = new Property(2, String.class, "Name", false, "NAME");
        public final static Property Logo = new Property(3, String.class, "Logo", false, "LOGO");
        public final static Property Remark = new Property(4, String.class, "Remark", false, "REMARK");
        /**
         * int properties map to INTEGER NOT NULL columns and are read back without a NULL check.
         */
        public final static Property ActiveMode = new Property(5, int.class, "ActiveMode", false, "ACTIVE_MODE");
        public final static Property ActiveType = new Property(6, int.class, "ActiveType", false, "ACTIVE_TYPE");
        public final static Property CourseTableType = new Property(7, int.class, "CourseTableType", false, "COURSE_TABLE_TYPE");
        public final static Property EvaluatedObject = new Property(8, int.class, "EvaluatedObject", false, "EVALUATED_OBJECT");
        public final static Property EvalutionFormat = new Property(9, int.class, "EvalutionFormat", false, "EVALUTION_FORMAT");
        public final static Property EvFrequency = new Property(10, int.class, "EvFrequency", false, "EV_FREQUENCY");
        /**
         * GradeNumber is a List<String> on the entity, but its column holds the text that
         * StringListConverter produces, so it is typed String here.
         */
        public final static Property GradeNumber = new Property(11, String.class, "GradeNumber", false, "GRADE_NUMBER");
        public final static Property GroupParticipationType = new Property(12, int.class, "GroupParticipationType", false, "GROUP_PARTICIPATION_TYPE");
        public final static Property IndexViewType = new Property(13, int.class, "IndexViewType", false, "INDEX_VIEW_TYPE");
        public final static Property IsAccumulativeEvaNum = new Property(14, int.class, "IsAccumulativeEvaNum", false, "IS_ACCUMULATIVE_EVA_NUM");
        public final static Property IsChildActive = new Property(15, int.class, "IsChildActive", false, "IS_CHILD_ACTIVE");
        /**
         * These four boolean properties live in INTEGER columns holding 1 for true and 0 for
         * false.
         */
        public final static Property IsMustAttachment = new Property(16, boolean.class, "IsMustAttachment", false, "IS_MUST_ATTACHMENT");
        public final static Property IsNeedSign = new Property(17, boolean.class, "IsNeedSign", false, "IS_NEED_SIGN");
        public final static Property IsShowRemark = new Property(18, boolean.class, "IsShowRemark", false, "IS_SHOW_REMARK");
        public final static Property IsTeacherEva = new Property(19, boolean.class, "IsTeacherEva", false, "IS_TEACHER_EVA");
        /**
         * HDCPR, HPCS, HPFW and YXBJPJ use the same name for the property and the column.
         */
        public final static Property HDCPR = new Property(20, int.class, "HDCPR", false, "HDCPR");
        public final static Property HPCS = new Property(21, int.class, "HPCS", false, "HPCS");
        public final static Property HPFW = new Property(22, int.class, "HPFW", false, "HPFW");
        public final static Property YXBJPJ = new Property(23, int.class, "YXBJPJ", false, "YXBJPJ");
        /**
         * The Java property name is jDPJXZLX with a lowercase j, while the column is J_DPJXZLX.
         * Raw SQL must use the column name.
         */
        public final static Property JDPJXZLX = new Property(24, int.class, "jDPJXZLX", false, "J_DPJXZLX");
        public final static Property CustomRemark = new Property(25, String.class, "CustomRemark", false, "CUSTOM_REMARK");
        public final static Property PositiveRemark = new Property(26, String.class, "PositiveRemark", false, "POSITIVE_REMARK");
        public final static Property NegativeRemark = new Property(27, String.class, "NegativeRemark", false, "NEGATIVE_REMARK");
        /**
         * Like the other list properties, StarIndexRemark is typed String because its column holds
         * the converter's text, not the list. A query condition on it therefore compares against
         * that text.
         */
        public final static Property StarIndexRemark = new Property(28, String.class, "StarIndexRemark", false, "STAR_INDEX_REMARK");
        public final static Property QuestionRule = new Property(29, String.class, "QuestionRule", false, "QUESTION_RULE");
        public final static Property UserEvaId = new Property(30, String.class, "UserEvaId", false, "USER_EVA_ID");
        public final static Property AllCourse = new Property(31, String.class, "AllCourse", false, "ALL_COURSE");
        public final static Property EvaClassList = new Property(32, String.class, "EvaClassList", false, "EVA_CLASS_LIST");
        /**
         * Ordinals 33 to 38 hold lists of entity objects. Each is stored as TEXT through its own
         * converter and is NULL when the list was null.
         */
        public final static Property ActEvaStageList = new Property(33, String.class, "ActEvaStageList", false, "ACT_EVA_STAGE_LIST");
        public final static Property EvaChildList = new Property(34, String.class, "EvaChildList", false, "EVA_CHILD_LIST");
        public final static Property ReportTitleChildList = new Property(35, String.class, "ReportTitleChildList", false, "REPORT_TITLE_CHILD_LIST");
        public final static Property EvaltionButtonList = new Property(36, String.class, "EvaltionButtonList", false, "EVALTION_BUTTON_LIST");
        public final static Property EvalutionReportList = new Property(37, String.class, "EvalutionReportList", false, "EVALUTION_REPORT_LIST");
        public final static Property UserEObjectList = new Property(38, String.class, "UserEObjectList", false, "USER_EOBJECT_LIST");
    }

    /**
     * There is one converter per list column. Each turns a list into the TEXT stored in its column
     * and back, and is used for both directions.
     */
    private final StringListConverter GradeNumberConverter = new StringListConverter();
    private final StringListConverter AllCourseConverter = new StringListConverter();
    private final StringListConverter EvaClassListConverter = new StringListConverter();
    private final ActiveStageListConverter ActEvaStageListConverter = new ActiveStageListConverter();
    private final StarIndexRemarkListConverter StarIndexRemarkConverter = new StarIndexRemarkListConverter();
    /**
     * EvaChildList and ReportTitleChildList hold the same element type but get separate
     * ActiveChildListConverter instances.
     */
    private final ActiveChildListConverter EvaChildListConverter = new ActiveChildListConverter();
    private final ActiveChildListConverter ReportTitleChildListConverter = new ActiveChildListConverter();
    private final ButtonListConverter EvaltionButtonListConverter = new ButtonListConverter();
    private final ReportListConverter EvalutionReportListConverter = new ReportListConverter();
    /**
     * This field has the same name as its class. In expression context Java resolves the simple
     * name to the field, so UserEObjectListConverter.convertToEntityProperty below calls the
     * instance method on this field.
     */
    private final UserEObjectListConverter UserEObjectListConverter = new UserEObjectListConverter();

    public ActiveEntityDao(DaoConfig config) {
        super(config);
    }

    public ActiveEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists adds IF NOT EXISTS, so a repeat call on an existing table is a no-op instead
        // of an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID is UNIQUE but not a primary key. A plain insert of a second entity whose Id is
        // already present fails with a constraint error, while SQLite still allows several rows
        // whose ID is NULL. Columns for primitive fields are NOT NULL, and list columns are plain
        // TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"ACTIVE_ENTITY\" (" + //
                "\"ID\" TEXT UNIQUE ," + // 0: Id
                "\"CODE\" TEXT ," + // 1: Code
                "\"NAME\" TEXT ," + // 2: Name
                "\"LOGO\" TEXT ," + // 3: Logo
                "\"REMARK\" TEXT ," + // 4: Remark
                "\"ACTIVE_MODE\" INTEGER NOT NULL ," + // 5: ActiveMode
                "\"ACTIVE_TYPE\" INTEGER NOT NULL ," + // 6: ActiveType
                "\"COURSE_TABLE_TYPE\" INTEGER NOT NULL ," + // 7: CourseTableType
                "\"EVALUATED_OBJECT\" INTEGER NOT NULL ," + // 8: EvaluatedObject
                "\"EVALUTION_FORMAT\" INTEGER NOT NULL ," + // 9: EvalutionFormat
                "\"EV_FREQUENCY\" INTEGER NOT NULL ," + // 10: EvFrequency
                "\"GRADE_NUMBER\" TEXT ," + // 11: GradeNumber
                "\"GROUP_PARTICIPATION_TYPE\" INTEGER NOT NULL ," + // 12: GroupParticipationType
                "\"INDEX_VIEW_TYPE\" INTEGER NOT NULL ," + // 13: IndexViewType
                "\"IS_ACCUMULATIVE_EVA_NUM\" INTEGER NOT NULL ," + // 14: IsAccumulativeEvaNum
                "\"IS_CHILD_ACTIVE\" INTEGER NOT NULL ," + // 15: IsChildActive
                "\"IS_MUST_ATTACHMENT\" INTEGER NOT NULL ," + // 16: IsMustAttachment
                "\"IS_NEED_SIGN\" INTEGER NOT NULL ," + // 17: IsNeedSign
                "\"IS_SHOW_REMARK\" INTEGER NOT NULL ," + // 18: IsShowRemark
                "\"IS_TEACHER_EVA\" INTEGER NOT NULL ," + // 19: IsTeacherEva
                "\"HDCPR\" INTEGER NOT NULL ," + // 20: HDCPR
                "\"HPCS\" INTEGER NOT NULL ," + // 21: HPCS
                "\"HPFW\" INTEGER NOT NULL ," + // 22: HPFW
                "\"YXBJPJ\" INTEGER NOT NULL ," + // 23: YXBJPJ
                "\"J_DPJXZLX\" INTEGER NOT NULL ," + // 24: jDPJXZLX
                "\"CUSTOM_REMARK\" TEXT ," + // 25: CustomRemark
                "\"POSITIVE_REMARK\" TEXT ," + // 26: PositiveRemark
                "\"NEGATIVE_REMARK\" TEXT ," + // 27: NegativeRemark
                "\"STAR_INDEX_REMARK\" TEXT ," + // 28: StarIndexRemark
                "\"QUESTION_RULE\" TEXT ," + // 29: QuestionRule
                "\"USER_EVA_ID\" TEXT ," + // 30: UserEvaId
                "\"ALL_COURSE\" TEXT ," + // 31: AllCourse
                "\"EVA_CLASS_LIST\" TEXT ," + // 32: EvaClassList
                "\"ACT_EVA_STAGE_LIST\" TEXT ," + // 33: ActEvaStageList
                "\"EVA_CHILD_LIST\" TEXT ," + // 34: EvaChildList
                "\"REPORT_TITLE_CHILD_LIST\" TEXT ," + // 35: ReportTitleChildList
                "\"EVALTION_BUTTON_LIST\" TEXT ," + // 36: EvaltionButtonList
                "\"EVALUTION_REPORT_LIST\" TEXT ," + // 37: EvalutionReportList
                "\"USER_EOBJECT_LIST\" TEXT);"); // 38: UserEObjectList
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ACTIVE_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Binds the 39 columns in table order for an insert or update statement. Parameter indexes are
     * one-based, so ordinal 11 (GradeNumber) goes to parameter 12 and ordinal 38 (UserEObjectList)
     * goes to parameter 39.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, ActiveEntity entity) {
        // Resetting all parameters to NULL first means that a null string or list, which is
        // skipped below, ends up NULL rather than keeping a value from an entity bound earlier on
        // this statement.
        stmt.clearBindings();

        String Id = entity.getId();
        if (Id != null) {
            stmt.bindString(1, Id);
        }

        String Code = entity.getCode();
        if (Code != null) {
            stmt.bindString(2, Code);
        }

        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(3, Name);
        }

        String Logo = entity.getLogo();
        if (Logo != null) {
            stmt.bindString(4, Logo);
        }

        String Remark = entity.getRemark();
        if (Remark != null) {
            stmt.bindString(5, Remark);
        }
        // int values widen to long without loss, so any int the entity holds is stored exactly.
        stmt.bindLong(6, entity.getActiveMode());
        stmt.bindLong(7, entity.getActiveType());
        stmt.bindLong(8, entity.getCourseTableType());
        stmt.bindLong(9, entity.getEvaluatedObject());
        stmt.bindLong(10, entity.getEvalutionFormat());
        stmt.bindLong(11, entity.getEvFrequency());
        // A null list is left NULL. A non-null list, even an empty one, is passed to the converter
        // and stored as whatever text the converter returns.
        List<String> GradeNumber = entity.getGradeNumber();
        if (GradeNumber != null) {
            stmt.bindString(12, GradeNumberConverter.convertToDatabaseValue(GradeNumber));
        }
        stmt.bindLong(13, entity.getGroupParticipationType());
        stmt.bindLong(14, entity.getIndexViewType());
        stmt.bindLong(15, entity.getIsAccumulativeEvaNum());
        stmt.bindLong(16, entity.getIsChildActive());
        // Booleans are bound as 1L or 0L to fit the INTEGER column, and readEntity turns any
        // nonzero value back into true.
        stmt.bindLong(17, entity.isMustAttachment() ? 1L: 0L);
        stmt.bindLong(18, entity.isNeedSign() ? 1L: 0L);
        stmt.bindLong(19, entity.isShowRemark() ? 1L: 0L);
        stmt.bindLong(20, entity.isTeacherEva() ? 1L: 0L);
        // These five ints fill parameters 21 to 25, matching ordinals 20 to 24.
        stmt.bindLong(21, entity.getHDCPR());
        stmt.bindLong(22, entity.getHPCS());
        stmt.bindLong(23, entity.getHPFW());
        stmt.bindLong(24, entity.getYXBJPJ());
        stmt.bindLong(25, entity.getJDPJXZLX());

        // CustomRemark, PositiveRemark and NegativeRemark are plain strings, bound only when
        // non-null, at parameters 26 to 28.
        String CustomRemark = entity.getCustomRemark();
        if (CustomRemark != null) {
            stmt.bindString(26, CustomRemark);
        }

        String PositiveRemark = entity.getPositiveRemark();
        if (PositiveRemark != null) {
            stmt.bindString(27, PositiveRemark);
        }

        String NegativeRemark = entity.getNegativeRemark();
        if (NegativeRemark != null) {
            stmt.bindString(28, NegativeRemark);
        }

        // The converter output goes to parameter 29 (ordinal 28). It has to be text that
        // convertToEntityProperty on the read side can parse back into the list.
        List<StarIndexRemarkBean> StarIndexRemark = entity.getStarIndexRemark();
        if (StarIndexRemark != null) {
            stmt.bindString(29, StarIndexRemarkConverter.convertToDatabaseValue(StarIndexRemark));
        }

        // QuestionRule and UserEvaId are plain strings at parameters 30 and 31.
        String QuestionRule = entity.getQuestionRule();
        if (QuestionRule != null) {
            stmt.bindString(30, QuestionRule);
        }

        String UserEvaId = entity.getUserEvaId();
        if (UserEvaId != null) {
            stmt.bindString(31, UserEvaId);
        }

        // AllCourse and EvaClassList each use their own StringListConverter instance, separate
        // from the one for GradeNumber.
        List<String> AllCourse = entity.getAllCourse();
        if (AllCourse != null) {
            stmt.bindString(32, AllCourseConverter.convertToDatabaseValue(AllCourse));
        }

        List<String> EvaClassList = entity.getEvaClassList();
        if (EvaClassList != null) {
            stmt.bindString(33, EvaClassListConverter.convertToDatabaseValue(EvaClassList));
        }

        List<ActiveStageEntity> ActEvaStageList = entity.getActEvaStageList();
        if (ActEvaStageList != null) {
            stmt.bindString(34, ActEvaStageListConverter.convertToDatabaseValue(ActEvaStageList));
        }

        List<ActiveChildEntity> EvaChildList = entity.getEvaChildList();
        if (EvaChildList != null) {
            stmt.bindString(35, EvaChildListConverter.convertToDatabaseValue(EvaChildList));
        }

        List<ActiveChildEntity> ReportTitleChildList = entity.getReportTitleChildList();
        if (ReportTitleChildList != null) {
            stmt.bindString(36, ReportTitleChildListConverter.convertToDatabaseValue(ReportTitleChildList));
        }

        List<ButtonEntity> EvaltionButtonList = entity.getEvaltionButtonList();
        if (EvaltionButtonList != null) {
            stmt.bindString(37, EvaltionButtonListConverter.convertToDatabaseValue(EvaltionButtonList));
        }

        List<ReportEntity> EvalutionReportList = entity.getEvalutionReportList();
        if (EvalutionReportList != null) {
            stmt.bindString(38, EvalutionReportListConverter.convertToDatabaseValue(EvalutionReportList));
        }

        // This is the last column: ordinal 38, parameter 39.
        List<UserEObjectEntity> UserEObjectList = entity.getUserEObjectList();
        if (UserEObjectList != null) {
            stmt.bindString(39, UserEObjectListConverter.convertToDatabaseValue(UserEObjectList));
        }
    }

    /**
     * Binds a raw SQLiteStatement, step for step the same as the DatabaseStatement overload.
     * greenDAO calls one or the other depending on the statement it holds, so a column added to
     * one must be added to the other at the same index.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, ActiveEntity entity) {
        // The same reset as in the other overload, needed because skipped null fields would
        // otherwise keep an earlier value.
        stmt.clearBindings();

        String Id = entity.getId();
        if (Id != null) {
            stmt.bindString(1, Id);
        }

        String Code = entity.getCode();
        if (Code != null) {
            stmt.bindString(2, Code);
        }

        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(3, Name);
        }

        String Logo = entity.getLogo();
        if (Logo != null) {
            stmt.bindString(4, Logo);
        }

        String Remark = entity.getRemark();
        if (Remark != null) {
            stmt.bindString(5, Remark);
        }
        // The int fields bind at ordinal plus one, exactly as in the other overload.
        stmt.bindLong(6, entity.getActiveMode());
        stmt.bindLong(7, entity.getActiveType());
        stmt.bindLong(8, entity.getCourseTableType());
        stmt.bindLong(9, entity.getEvaluatedObject());
        stmt.bindLong(10, entity.getEvalutionFormat());
        stmt.bindLong(11, entity.getEvFrequency());
        List<String> GradeNumber = entity.getGradeNumber();
        if (GradeNumber != null) {
            stmt.bindString(12, GradeNumberConverter.convertToDatabaseValue(GradeNumber));
        }
        stmt.bindLong(13, entity.getGroupParticipationType());
        stmt.bindLong(14, entity.getIndexViewType());
        stmt.bindLong(15, entity.getIsAccumulativeEvaNum());
        stmt.bindLong(16, entity.getIsChildActive());
        // Uses the same 1/0 encoding as the other overload.
        stmt.bindLong(17, entity.isMustAttachment() ? 1L: 0L);
        stmt.bindLong(18, entity.isNeedSign() ? 1L: 0L);
        stmt.bindLong(19, entity.isShowRemark() ? 1L: 0L);
        stmt.bindLong(20, entity.isTeacherEva() ? 1L: 0L);
        stmt.bindLong(21, entity.getHDCPR());
        stmt.bindLong(22, entity.getHPCS());
        stmt.bindLong(23, entity.getHPFW());
        stmt.bindLong(24, entity.getYXBJPJ());
        stmt.bindLong(25, entity.getJDPJXZLX());

        String CustomRemark = entity.getCustomRemark();
        if (CustomRemark != null) {
            stmt.bindString(26, CustomRemark);
        }

        String PositiveRemark = entity.getPositiveRemark();
        if (PositiveRemark != null) {
            stmt.bindString(27, PositiveRemark);
        }

        String NegativeRemark = entity.getNegativeRemark();
        if (NegativeRemark != null) {
            stmt.bindString(28, NegativeRemark);
        }

        // The list columns from parameter 29 onward use the same converter instances and null rule
        // as the other overload.
        List<StarIndexRemarkBean> StarIndexRemark = entity.getStarIndexRemark();
        if (StarIndexRemark != null) {
            stmt.bindString(29, StarIndexRemarkConverter.convertToDatabaseValue(StarIndexRemark));
        }

        String QuestionRule = entity.getQuestionRule();
        if (QuestionRule != null) {
            stmt.bindString(30, QuestionRule);
        }

        String UserEvaId = entity.getUserEvaId();
        if (UserEvaId != null) {
            stmt.bindString(31, UserEvaId);
        }

        List<String> AllCourse = entity.getAllCourse();
        if (AllCourse != null) {
            stmt.bindString(32, AllCourseConverter.convertToDatabaseValue(AllCourse));
        }

        List<String> EvaClassList = entity.getEvaClassList();
        if (EvaClassList != null) {
            stmt.bindString(33, EvaClassListConverter.convertToDatabaseValue(EvaClassList));
        }

        List<ActiveStageEntity> ActEvaStageList = entity.getActEvaStageList();
        if (ActEvaStageList != null) {
            stmt.bindString(34, ActEvaStageListConverter.convertToDatabaseValue(ActEvaStageList));
        }

        List<ActiveChildEntity> EvaChildList = entity.getEvaChildList();
        if (EvaChildList != null) {
            stmt.bindString(35, EvaChildListConverter.convertToDatabaseValue(EvaChildList));
        }

        List<ActiveChildEntity> ReportTitleChildList = entity.getReportTitleChildList();
        if (ReportTitleChildList != null) {
            stmt.bindString(36, ReportTitleChildListConverter.convertToDatabaseValue(ReportTitleChildList));
        }

        List<ButtonEntity> EvaltionButtonList = entity.getEvaltionButtonList();
        if (EvaltionButtonList != null) {
            stmt.bindString(37, EvaltionButtonListConverter.convertToDatabaseValue(EvaltionButtonList));
        }

        List<ReportEntity> EvalutionReportList = entity.getEvalutionReportList();
        if (EvalutionReportList != null) {
            stmt.bindString(38, EvalutionReportListConverter.convertToDatabaseValue(EvalutionReportList));
        }

        List<UserEObjectEntity> UserEObjectList = entity.getUserEObjectList();
        if (UserEObjectList != null) {
            stmt.bindString(39, UserEObjectListConverter.convertToDatabaseValue(UserEObjectList));
        }
    }

    /**
     * No key column exists, so there is no key to read from the cursor.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /**
     * Builds a new entity from one row, reading property ordinal n at cursor column offset + n;
     * offset is where this entity's columns begin in the cursor, 0 for a plain query. For example,
     * with offset 0 the IsNeedSign value sits in column 17: a stored 1 gives true and 0 gives
     * false. Text and list columns that are NULL become null fields, and the converters run only
     * for non-NULL text.
     */
    @Override
    public ActiveEntity readEntity(Cursor cursor, int offset) {
        // The arguments follow the constructor's parameter order, which must match the ordinal
        // order used here. Swapping two columns of the same type would still compile but fill the
        // wrong fields.
        ActiveEntity entity = new ActiveEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Code
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Logo
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Remark
            cursor.getInt(offset + 5), // ActiveMode
            cursor.getInt(offset + 6), // ActiveType
            cursor.getInt(offset + 7), // CourseTableType
            cursor.getInt(offset + 8), // EvaluatedObject
            cursor.getInt(offset + 9), // EvalutionFormat
            cursor.getInt(offset + 10), // EvFrequency
            cursor.isNull(offset + 11) ? null : GradeNumberConverter.convertToEntityProperty(cursor.getString(offset + 11)), // GradeNumber
            cursor.getInt(offset + 12), // GroupParticipationType
            cursor.getInt(offset + 13), // IndexViewType
            cursor.getInt(offset + 14), // IsAccumulativeEvaNum
            cursor.getInt(offset + 15), // IsChildActive
            cursor.getShort(offset + 16) != 0, // IsMustAttachment
            cursor.getShort(offset + 17) != 0, // IsNeedSign
            cursor.getShort(offset + 18) != 0, // IsShowRemark
            cursor.getShort(offset + 19) != 0, // IsTeacherEva
            cursor.getInt(offset + 20), // HDCPR
            cursor.getInt(offset + 21), // HPCS
            cursor.getInt(offset + 22), // HPFW
            cursor.getInt(offset + 23), // YXBJPJ
            cursor.getInt(offset + 24), // jDPJXZLX
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // CustomRemark
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // PositiveRemark
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // NegativeRemark
            cursor.isNull(offset + 28) ? null : StarIndexRemarkConverter.convertToEntityProperty(cursor.getString(offset + 28)), // StarIndexRemark
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // QuestionRule
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // UserEvaId
            cursor.isNull(offset + 31) ? null : AllCourseConverter.convertToEntityProperty(cursor.getString(offset + 31)), // AllCourse
            cursor.isNull(offset + 32) ? null : EvaClassListConverter.convertToEntityProperty(cursor.getString(offset + 32)), // EvaClassList
            cursor.isNull(offset + 33) ? null : ActEvaStageListConverter.convertToEntityProperty(cursor.getString(offset + 33)), // ActEvaStageList
            cursor.isNull(offset + 34) ? null : EvaChildListConverter.convertToEntityProperty(cursor.getString(offset + 34)), // EvaChildList
            cursor.isNull(offset + 35) ? null : ReportTitleChildListConverter.convertToEntityProperty(cursor.getString(offset + 35)), // ReportTitleChildList
            cursor.isNull(offset + 36) ? null : EvaltionButtonListConverter.convertToEntityProperty(cursor.getString(offset + 36)), // EvaltionButtonList
            cursor.isNull(offset + 37) ? null : EvalutionReportListConverter.convertToEntityProperty(cursor.getString(offset + 37)), // EvalutionReportList
            cursor.isNull(offset + 38) ? null : UserEObjectListConverter.convertToEntityProperty(cursor.getString(offset + 38)) // UserEObjectList
        );
        return entity;
    }

    /**
     * Refills an existing entity in place with the same column mapping as the constructor-based
     * overload. Every field is overwritten, with null wherever a text or list column is NULL.
     */
    @Override
    public void readEntity(Cursor cursor, ActiveEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLogo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRemark(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // int columns are read with getInt and no NULL check. The NOT NULL constraint keeps them
        // non-null in rows this table accepts.
        entity.setActiveMode(cursor.getInt(offset + 5));
        entity.setActiveType(cursor.getInt(offset + 6));
        entity.setCourseTableType(cursor.getInt(offset + 7));
        entity.setEvaluatedObject(cursor.getInt(offset + 8));
        entity.setEvalutionFormat(cursor.getInt(offset + 9));
        entity.setEvFrequency(cursor.getInt(offset + 10));
        // GradeNumber text is parsed back into a List<String> by the same converter instance that
        // wrote it.
        entity.setGradeNumber(cursor.isNull(offset + 11) ? null : GradeNumberConverter.convertToEntityProperty(cursor.getString(offset + 11)));
        entity.setGroupParticipationType(cursor.getInt(offset + 12));
        entity.setIndexViewType(cursor.getInt(offset + 13));
        entity.setIsAccumulativeEvaNum(cursor.getInt(offset + 14));
        entity.setIsChildActive(cursor.getInt(offset + 15));
        // getShort(...) != 0 maps a stored 1 to true and 0 to false.
        entity.setMustAttachment(cursor.getShort(offset + 16) != 0);
        entity.setNeedSign(cursor.getShort(offset + 17) != 0);
        entity.setShowRemark(cursor.getShort(offset + 18) != 0);
        entity.setTeacherEva(cursor.getShort(offset + 19) != 0);
        entity.setHDCPR(cursor.getInt(offset + 20));
        entity.setHPCS(cursor.getInt(offset + 21));
        entity.setHPFW(cursor.getInt(offset + 22));
        entity.setYXBJPJ(cursor.getInt(offset + 23));
        entity.setJDPJXZLX(cursor.getInt(offset + 24));
        entity.setCustomRemark(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setPositiveRemark(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setNegativeRemark(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        // List columns are parsed by the same converter instance that wrote them in bindValues, so
        // the text format has to round-trip through that converter.
        entity.setStarIndexRemark(cursor.isNull(offset + 28) ? null : StarIndexRemarkConverter.convertToEntityProperty(cursor.getString(offset + 28)));
        entity.setQuestionRule(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setUserEvaId(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setAllCourse(cursor.isNull(offset + 31) ? null : AllCourseConverter.convertToEntityProperty(cursor.getString(offset + 31)));
        entity.setEvaClassList(cursor.isNull(offset + 32) ? null : EvaClassListConverter.convertToEntityProperty(cursor.getString(offset + 32)));
        entity.setActEvaStageList(cursor.isNull(offset + 33) ? null : ActEvaStageListConverter.convertToEntityProperty(cursor.getString(offset + 33)));
        entity.setEvaChildList(cursor.isNull(offset + 34) ? null : EvaChildListConverter.convertToEntityProperty(cursor.getString(offset + 34)));
        entity.setReportTitleChildList(cursor.isNull(offset + 35) ? null : ReportTitleChildListConverter.convertToEntityProperty(cursor.getString(offset + 35)));
        entity.setEvaltionButtonList(cursor.isNull(offset + 36) ? null : EvaltionButtonListConverter.convertToEntityProperty(cursor.getString(offset + 36)));
        entity.setEvalutionReportList(cursor.isNull(offset + 37) ? null : EvalutionReportListConverter.convertToEntityProperty(cursor.getString(offset + 37)));
        // This is the last column, ordinal 38, at cursor offset + 38.
        entity.setUserEObjectList(cursor.isNull(offset + 38) ? null : UserEObjectListConverter.convertToEntityProperty(cursor.getString(offset + 38)));
     }

    /**
     * With no key, the row id produced by the insert is not stored on the entity.
     */
    @Override
    public final Void updateKeyAfterInsert(ActiveEntity entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    /**
     * Always returns null, since entities have no key.
     */
    @Override
    public Void getKey(ActiveEntity entity) {
        return null;
    }

    /**
     * Every entity reports no key, whatever its Id field holds.
     */
    @Override
    public boolean hasKey(ActiveEntity entity) {
        // Unsupported or missing PK type
        return false;
    }

    /**
     * Marks ActiveEntity as updateable for greenDAO, as opposed to read-only.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
