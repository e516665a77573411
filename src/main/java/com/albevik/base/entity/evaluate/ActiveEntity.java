/*
 * Holds one evaluation activity as a greenDAO row. Scalar settings map to columns, and each list
 * field is turned into a single JSON string column by its @Convert converter, so a list is read
 * and written whole with its row. TeacherRole and TempList are kept out of the table. Beyond
 * accessors, rule() splits QuestionRule into parts; isNotLimit uses them to test whether any
 * answer carries the rule's prefix, and getRuleText builds the label shown with the picked count.
 */
package com.albevik.base.entity.evaluate;

import com.albevik.base.entity.TeacherRole;
import com.albevik.base.entity.converter.ActiveChildListConverter;
import com.albevik.base.entity.converter.ActiveStageListConverter;
import com.albevik.base.entity.converter.ButtonListConverter;
import com.albevik.base.entity.converter.ReportListConverter;
import com.albevik.base.entity.converter.StarIndexRemarkListConverter;
import com.albevik.base.entity.converter.StringListConverter;
import com.albevik.base.entity.converter.UserEObjectListConverter;
import java.io.Serializable;
import java.util.List;
import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Transient;
import org.greenrobot.greendao.annotation.Unique;

/**
 * An evaluation activity with its settings, stages, child activities, buttons, reports and evaluated objects; cached by greenDAO, one row per activity id.
 */
@Entity
public class ActiveEntity implements Serializable {
    /**
     * Unique constraint on this column: a plain insert of a second row with the same Id fails the
     * constraint.
     */
    @Unique
    private String Id;
    private String Code;
    private String Name;
    private String Logo;
    private String Remark;
    private int ActiveMode;
    private int ActiveType;
    private int CourseTableType;
    private int EvaluatedObject;
    private int EvalutionFormat;
    private int EvFrequency;
    /**
     * Stored as one JSON text column, so the whole list is rewritten every time the row is saved.
     */
    @Convert(converter = StringListConverter.class, columnType = String.class)
    private List<String> GradeNumber;
    private int GroupParticipationType;
    private int IndexViewType;
    private int IsAccumulativeEvaNum;
    private int IsChildActive;
    private boolean IsMustAttachment;
    private boolean IsNeedSign;
    private boolean IsShowRemark;
    private boolean IsTeacherEva;
    /**
     * These five are plain int columns like the private fields, and can be read or written
     * directly as well as through their accessors.
     */
    public int HDCPR;
    public int HPCS;
    public int HPFW;
    public int YXBJPJ;
    public int jDPJXZLX;
    private String CustomRemark;
    private String PositiveRemark;
    private String NegativeRemark;
    @Convert(converter = StarIndexRemarkListConverter.class, columnType = String.class)
    private List<StarIndexRemarkBean> StarIndexRemark;
    private String QuestionRule;
    private String UserEvaId;
    @Convert(converter = StringListConverter.class, columnType = String.class)
    private List<String> AllCourse;
    @Convert(converter = StringListConverter.class, columnType = String.class)
    private List<String> EvaClassList;
    /**
     * Each converter turns its list into a single String column, so changing a field of the
     * element classes changes what these columns hold and what older rows parse back into.
     */
    @Convert(converter = ActiveStageListConverter.class, columnType = String.class)
    private List<ActiveStageEntity> ActEvaStageList;
    @Convert(converter = ActiveChildListConverter.class, columnType = String.class)
    private List<ActiveChildEntity> EvaChildList;
    /**
     * Shares ActiveChildListConverter with EvaChildList but is its own column, so the two lists
     * are stored independently.
     */
    @Convert(converter = ActiveChildListConverter.class, columnType = String.class)
    private List<ActiveChildEntity> ReportTitleChildList;
    @Convert(converter = ButtonListConverter.class, columnType = String.class)
    private List<ButtonEntity> EvaltionButtonList;
    @Convert(converter = ReportListConverter.class, columnType = String.class)
    private List<ReportEntity> EvalutionReportList;
    @Convert(converter = UserEObjectListConverter.class, columnType = String.class)
    private List<UserEObjectEntity> UserEObjectList;
    @Transient
    private TeacherRole TeacherRole;
    @Transient
    private List<ActiveChildEntity> TempList;

    /**
     * Leaves every field at its default: null strings and lists, zero ints, false flags.
     */
    public ActiveEntity() {
    }

    /**
     * Takes every persisted column in declaration order; TeacherRole, TempList and CacheVersion
     * are not parameters and stay null.
     */
    public ActiveEntity(String Id, String Code, String Name, String Logo, String Remark, int ActiveMode, int ActiveType, int CourseTableType, int EvaluatedObject, int EvalutionFormat, int EvFrequency, List<String> GradeNumber, int GroupParticipationType, int IndexViewType, int IsAccumulativeEvaNum, int IsChildActive, boolean IsMustAttachment, boolean IsNeedSign, boolean IsShowRemark, boolean IsTeacherEva, int HDCPR, int HPCS, int HPFW, int YXBJPJ, int jDPJXZLX, String CustomRemark, String PositiveRemark, String NegativeRemark, List<StarIndexRemarkBean> StarIndexRemark, String QuestionRule, String UserEvaId, List<String> AllCourse, List<String> EvaClassList, List<ActiveStageEntity> ActEvaStageList, List<ActiveChildEntity> EvaChildList, List<ActiveChildEntity> ReportTitleChildList, List<ButtonEntity> EvaltionButtonList, List<ReportEntity> EvalutionReportList, List<UserEObjectEntity> UserEObjectList) {
        this.Id = Id;
        this.Code = Code;
        this.Name = Name;
        this.Logo = Logo;
        this.Remark = Remark;
        this.ActiveMode = ActiveMode;
        this.ActiveType = ActiveType;
        this.CourseTableType = CourseTableType;
        this.EvaluatedObject = EvaluatedObject;
        this.EvalutionFormat = EvalutionFormat;
        this.EvFrequency = EvFrequency;
        this.GradeNumber = GradeNumber;
        this.GroupParticipationType = GroupParticipationType;
        this.IndexViewType = IndexViewType;
        this.IsAccumulativeEvaNum = IsAccumulativeEvaNum;
        this.IsChildActive = IsChildActive;
        this.IsMustAttachment = IsMustAttachment;
        this.IsNeedSign = IsNeedSign;
        this.IsShowRemark = IsShowRemark;
        this.IsTeacherEva = IsTeacherEva;
        this.HDCPR = HDCPR;
        this.HPCS = HPCS;
        this.HPFW = HPFW;
        this.YXBJPJ = YXBJPJ;
        this.jDPJXZLX = jDPJXZLX;
        this.CustomRemark = CustomRemark;
        this.PositiveRemark = PositiveRemark;
        this.NegativeRemark = NegativeRemark;
        this.StarIndexRemark = StarIndexRemark;
        this.QuestionRule = QuestionRule;
        this.UserEvaId = UserEvaId;
        this.AllCourse = AllCourse;
        this.EvaClassList = EvaClassList;
        this.ActEvaStageList = ActEvaStageList;
        this.EvaChildList = EvaChildList;
        this.ReportTitleChildList = ReportTitleChildList;
        this.EvaltionButtonList = EvaltionButtonList;
        this.EvalutionReportList = EvalutionReportList;
        this.UserEObjectList = UserEObjectList;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getLogo() {
        return Logo;
    }

    public void setLogo(String Logo) {
        this.Logo = Logo;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public int getActiveMode() {
        return ActiveMode;
    }

    public void setActiveMode(int ActiveMode) {
        this.ActiveMode = ActiveMode;
    }

    public int getActiveType() {
        return ActiveType;
    }

    public void setActiveType(int ActiveType) {
        this.ActiveType = ActiveType;
    }

    public int getCourseTableType() {
        return CourseTableType;
    }

    public void setCourseTableType(int CourseTableType) {
        this.CourseTableType = CourseTableType;
    }

    public int getEvaluatedObject() {
        return EvaluatedObject;
    }

    public void setEvaluatedObject(int EvaluatedObject) {
        this.EvaluatedObject = EvaluatedObject;
    }

    public int getEvalutionFormat() {
        return EvalutionFormat;
    }

    public void setEvalutionFormat(int EvalutionFormat) {
        this.EvalutionFormat = EvalutionFormat;
    }

    public int getEvFrequency() {
        return EvFrequency;
    }

    public void setEvFrequency(int EvFrequency) {
        this.EvFrequency = EvFrequency;
    }

    public List<String> getGradeNumber() {
        return GradeNumber;
    }

    public void setGradeNumber(List<String> GradeNumber) {
        this.GradeNumber = GradeNumber;
    }

    public int getGroupParticipationType() {
        return GroupParticipationType;
    }

    public void setGroupParticipationType(int GroupParticipationType) {
        this.GroupParticipationType = GroupParticipationType;
    }

    public int getIndexViewType() {
        return IndexViewType;
    }

    public void setIndexViewType(int IndexViewType) {
        this.IndexViewType = IndexViewType;
    }

    public int getIsAccumulativeEvaNum() {
        return IsAccumulativeEvaNum;
    }

    public void setIsAccumulativeEvaNum(int IsAccumulativeEvaNum) {
        this.IsAccumulativeEvaNum = IsAccumulativeEvaNum;
    }

    public int getIsChildActive() {
        return IsChildActive;
    }

    public void setIsChildActive(int IsChildActive) {
        this.IsChildActive = IsChildActive;
    }

    /**
     * The boolean accessors drop the Is prefix of their fields, so isMustAttachment() reads
     * IsMustAttachment.
     */
    public boolean isMustAttachment() {
        return IsMustAttachment;
    }

    public void setMustAttachment(boolean IsMustAttachment) {
        this.IsMustAttachment = IsMustAttachment;
    }

    public boolean isNeedSign() {
        return IsNeedSign;
    }

    public void setNeedSign(boolean IsNeedSign) {
        this.IsNeedSign = IsNeedSign;
    }

    public boolean isShowRemark() {
        return IsShowRemark;
    }

    public void setShowRemark(boolean IsShowRemark) {
        this.IsShowRemark = IsShowRemark;
    }

    public boolean isTeacherEva() {
        return IsTeacherEva;
    }

    public void setTeacherEva(boolean IsTeacherEva) {
        this.IsTeacherEva = IsTeacherEva;
    }

    public int getHDCPR() {
        return HDCPR;
    }

    public void setHDCPR(int HDCPR) {
        this.HDCPR = HDCPR;
    }

    public int getHPCS() {
        return HPCS;
    }

    public void setHPCS(int HPCS) {
        this.HPCS = HPCS;
    }

    public int getHPFW() {
        return HPFW;
    }

    public void setHPFW(int HPFW) {
        this.HPFW = HPFW;
    }

    public int getYXBJPJ() {
        return YXBJPJ;
    }

    public void setYXBJPJ(int YXBJPJ) {
        this.YXBJPJ = YXBJPJ;
    }

    public int getJDPJXZLX() {
        return jDPJXZLX;
    }

    public void setJDPJXZLX(int jDPJXZLX) {
        this.jDPJXZLX = jDPJXZLX;
    }

    public String getCustomRemark() {
        return CustomRemark;
    }

    public void setCustomRemark(String CustomRemark) {
        this.CustomRemark = CustomRemark;
    }

    public String getPositiveRemark() {
        return PositiveRemark;
    }

    public void setPositiveRemark(String PositiveRemark) {
        this.PositiveRemark = PositiveRemark;
    }

    public String getNegativeRemark() {
        return NegativeRemark;
    }

    public void setNegativeRemark(String NegativeRemark) {
        this.NegativeRemark = NegativeRemark;
    }

    public List<StarIndexRemarkBean> getStarIndexRemark() {
        return StarIndexRemark;
    }

    public void setStarIndexRemark(List<StarIndexRemarkBean> StarIndexRemark) {
        this.StarIndexRemark = StarIndexRemark;
    }

    public String getQuestionRule() {
        return QuestionRule;
    }

    public void setQuestionRule(String QuestionRule) {
        this.QuestionRule = QuestionRule;
    }

    public String getUserEvaId() {
        return UserEvaId;
    }

    public void setUserEvaId(String UserEvaId) {
        this.UserEvaId = UserEvaId;
    }

    public List<String> getAllCourse() {
        return AllCourse;
    }

    public void setAllCourse(List<String> AllCourse) {
        this.AllCourse = AllCourse;
    }

    public List<String> getEvaClassList() {
        return EvaClassList;
    }

    public void setEvaClassList(List<String> EvaClassList) {
        this.EvaClassList = EvaClassList;
    }

    public List<ActiveStageEntity> getActEvaStageList() {
        return ActEvaStageList;
    }

    public void setActEvaStageList(List<ActiveStageEntity> ActEvaStageList) {
        this.ActEvaStageList = ActEvaStageList;
    }

    public List<ActiveChildEntity> getEvaChildList() {
        return EvaChildList;
    }

    public void setEvaChildList(List<ActiveChildEntity> EvaChildList) {
        this.EvaChildList = EvaChildList;
    }

    public List<ActiveChildEntity> getReportTitleChildList() {
        return ReportTitleChildList;
    }

    public void setReportTitleChildList(List<ActiveChildEntity> ReportTitleChildList) {
        this.ReportTitleChildList = ReportTitleChildList;
    }

    public List<ButtonEntity> getEvaltionButtonList() {
        return EvaltionButtonList;
    }

    public void setEvaltionButtonList(List<ButtonEntity> EvaltionButtonList) {
        this.EvaltionButtonList = EvaltionButtonList;
    }

    public List<ReportEntity> getEvalutionReportList() {
        return EvalutionReportList;
    }

    public void setEvalutionReportList(List<ReportEntity> EvalutionReportList) {
        this.EvalutionReportList = EvalutionReportList;
    }

    public List<UserEObjectEntity> getUserEObjectList() {
        return UserEObjectList;
    }

    public void setUserEObjectList(List<UserEObjectEntity> UserEObjectList) {
        this.UserEObjectList = UserEObjectList;
    }

    public TeacherRole getTeacherRole() {
        return TeacherRole;
    }

    public void setTeacherRole(TeacherRole TeacherRole) {
        this.TeacherRole = TeacherRole;
    }

    public List<ActiveChildEntity> getTempList() {
        return TempList;
    }

    public void setTempList(List<ActiveChildEntity> TempList) {
        this.TempList = TempList;
    }

    /**
     * questionRule is "x,prefix,comparison,kind,number", as the teacher answer list reads it: the
     * answer prefix (tmqz) counted, the comparison ("1" exactly, "2" at most, "3" at least), kind
     * "1" when number is a percentage of the listed members, else number is a count. No rule, or
     * no answer with the rule's prefix, means no limit.
     */
    public boolean isNotLimit(List<QuestionAnswer> answers) {
        // rule() already returns null for a missing or short rule, so only answers needs its own
        // null check here.
        String[] rule = rule();
        if (rule == null || answers == null) {
            return true;
        }
        // Returns false at the first answer whose tmqz equals the rule's prefix; with rule
        // "x,A,2,0,7" and answers tagged "B" then "A", the loop stops at the second. An empty list
        // or no match returns true. A null tmqz simply does not match, while a null element throws
        // when getTmqz is called.
        for (QuestionAnswer answer : answers) {
            if (rule[1].equals(answer.getTmqz())) {
                return false;
            }
        }
        return true;
    }

    /**
     * The rule as shown next to the picked count, for a list of count members: "A最多7人".
     */
    public String getRuleText(int count) {
        String[] rule = rule();
        if (rule == null) {
            return "";
        }
        // Kind "1" scales by count and truncates toward zero: rule "x,A,2,1,30" with count 20
        // gives 30 / 100f * 20 = 6.0, so 6, and with count 7 gives 2.1, so 2. Any other kind uses
        // the number as it stands. A number part that is not an integer throws
        // NumberFormatException.
        int number = "1".equals(rule[3]) ? (int) (Integer.parseInt(rule[4]) / 100f * count) : Integer.parseInt(rule[4]);
        // Comparison "1" and "2" pick the exactly and at-most words; every other value, "3"
        // included, falls through to the at-least word, so the rule above with 20 members reads
        // "A最多6人".
        String comparison = "1".equals(rule[2]) ? "恰好" : "2".equals(rule[2]) ? "最多" : "至少";
        // Prefix, comparison word and number are joined with no separator, and the prefix is
        // printed exactly as stored.
        return rule[1] + comparison + number + "人";
    }

    private String[] rule() {
        // String.split drops trailing empty parts, so "x,A,2,1," yields only four parts.
        String[] rule = QuestionRule == null ? null : QuestionRule.split(",");
        // Fewer than five parts gives null, which lets callers index rule[1] to rule[4] without
        // bounds checks; parts after the fifth are ignored.
        return rule == null || rule.length < 5 ? null : rule;
    }

    /** Cache-series version (mode 11) the cached copy was loaded under. */
    private String CacheVersion;

    /**
     * Not a constructor parameter, so a row built with the all-args constructor has no
     * CacheVersion until setCacheVersion is called.
     */
    public String getCacheVersion() {
        return CacheVersion;
    }

    public void setCacheVersion(String CacheVersion) {
        this.CacheVersion = CacheVersion;
    }
}
