/*
 * Carries the context of one evaluation between screens: the class, course, activity, term and
 * week picked. Once the evaluate screen has run, it also carries the indexes, remark, signature,
 * questionnaires and attachments to submit. As a Parcelable, its parcel holds a single string, the
 * Gson JSON of the whole object, which CREATOR parses back into a new instance. Because Gson works
 * on fields, any field added here, public or private, travels without touching the parcel code,
 * while getter-only aliases such as getRedundancy add nothing to the JSON.
 */
package com.albevik.base.entity.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.albevik.base.entity.ClassHourInfo;
import com.google.gson.Gson;

import java.util.List;

public class EvaluateInfo implements Parcelable {
    private String classId;
    private String className;
    private String courseId;
    private String evationId;
    private String evationName;
    private String mainEvationId;
    private String gradeId;
    private String historyTerm;
    private String evalutionTime;
    private String schoolCode;
    private String schoolId;
    private String stageId;
    private String termId;
    private String termYear;
    private String userId;
    private String weekEndTime;
    private String pjr;
    /**
     * HDLX, HDXX and YXBJPJ are public as well as having accessors, and Gson writes them like the
     * private fields.
     */
    public int HDLX;
    public int HDXX;
    public int YXBJPJ;
    private int evaCount;
    private int evaluatedObject;
    private int termType;
    private int userType;
    private int week;
    /**
     * The lesson list and the college people list make the same JSON round trip, so their element
     * types have to be ones Gson can build back.
     */
    private List<ClassHourInfo> hourList;
    private List<com.albevik.base.entity.CollegePeople> collegePeopleList;

    /**
     * Keep this no-argument constructor, because Gson uses it when createFromParcel rebuilds the
     * object.
     */
    public EvaluateInfo() {
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getEvationId() {
        return evationId;
    }

    public void setEvationId(String evationId) {
        this.evationId = evationId;
    }

    public String getEvationName() {
        return evationName;
    }

    public void setEvationName(String evationName) {
        this.evationName = evationName;
    }

    public String getMainEvationId() {
        return mainEvationId;
    }

    public void setMainEvationId(String mainEvationId) {
        this.mainEvationId = mainEvationId;
    }

    public String getGradeId() {
        return gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public String getHistoryTerm() {
        return historyTerm;
    }

    public void setHistoryTerm(String historyTerm) {
        this.historyTerm = historyTerm;
    }

    public String getEvalutionTime() {
        return evalutionTime;
    }

    public void setEvalutionTime(String evalutionTime) {
        this.evalutionTime = evalutionTime;
    }

    public String getSchoolCode() {
        return schoolCode;
    }

    public void setSchoolCode(String schoolCode) {
        this.schoolCode = schoolCode;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getStageId() {
        return stageId;
    }

    public void setStageId(String stageId) {
        this.stageId = stageId;
    }

    public String getTermId() {
        return termId;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public String getTermYear() {
        return termYear;
    }

    public void setTermYear(String termYear) {
        this.termYear = termYear;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getWeekEndTime() {
        return weekEndTime;
    }

    public void setWeekEndTime(String weekEndTime) {
        this.weekEndTime = weekEndTime;
    }

    public String getPjr() {
        return pjr;
    }

    public void setPjr(String pjr) {
        this.pjr = pjr;
    }

    public int getHDLX() {
        return HDLX;
    }

    public void setHDLX(int HDLX) {
        this.HDLX = HDLX;
    }

    public int getHDXX() {
        return HDXX;
    }

    public void setHDXX(int HDXX) {
        this.HDXX = HDXX;
    }

    public int getYXBJPJ() {
        return YXBJPJ;
    }

    public void setYXBJPJ(int YXBJPJ) {
        this.YXBJPJ = YXBJPJ;
    }

    public int getEvaCount() {
        return evaCount;
    }

    public void setEvaCount(int evaCount) {
        this.evaCount = evaCount;
    }

    public int getEvaluatedObject() {
        return evaluatedObject;
    }

    public void setEvaluatedObject(int evaluatedObject) {
        this.evaluatedObject = evaluatedObject;
    }

    public int getTermType() {
        return termType;
    }

    public void setTermType(int termType) {
        this.termType = termType;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public List<ClassHourInfo> getHourList() {
        return hourList;
    }

    public void setHourList(List<ClassHourInfo> hourList) {
        // Stores the given list itself, so a caller that keeps changing its list also changes this
        // object until it is parcelled; the copy read back from the parcel is independent.
        this.hourList = hourList;
    }

    /** Parcels the bean as its JSON form, so every field travels through intents. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new Gson instance per call writes the JSON, and by Gson's default settings null fields
        // are left out, so on the read side they come back null.
        dest.writeString(new Gson().toJson(this));
    }

    @Override
    public int describeContents() {
        // 0 says the parcel holds no file descriptors, which fits a parcel holding only one
        // string.
        return 0;
    }

    public static final Creator<EvaluateInfo> CREATOR = new Creator<EvaluateInfo>() {
        @Override
        public EvaluateInfo createFromParcel(Parcel source) {
            // Reads back the one string written above, and fields missing from the JSON keep their
            // defaults of null or 0. The read has to mirror writeToParcel exactly, because writing
            // anything more before the string would shift what readString returns.
            return new Gson().fromJson(source.readString(), EvaluateInfo.class);
        }

        @Override
        public EvaluateInfo[] newArray(int size) {
            // Returns an array of the requested size filled with nulls, as Parcelable arrays are
            // created before their items are read.
            return new EvaluateInfo[size];
        }
    };

    public List<com.albevik.base.entity.CollegePeople> getCollegePeopleList() {
        return collegePeopleList;
    }

    public void setCollegePeopleList(List<com.albevik.base.entity.CollegePeople> collegePeopleList) {
        this.collegePeopleList = collegePeopleList;
    }

    /**
     * These fields are declared after CREATOR but are ordinary fields, so the JSON parcel carries
     * them just like those declared above.
     */
    private String stageEndTime;
    private int evalutionLevel;
    private int evFrequency;

    public String getStageEndTime() {
        return stageEndTime;
    }

    public void setStageEndTime(String stageEndTime) {
        this.stageEndTime = stageEndTime;
    }

    /** 1 the main activity, 2 a child activity. */
    public int getEvalutionLevel() {
        return evalutionLevel;
    }

    public void setEvalutionLevel(int evalutionLevel) {
        this.evalutionLevel = evalutionLevel;
    }

    public int getEvFrequency() {
        return evFrequency;
    }

    public void setEvFrequency(int evFrequency) {
        this.evFrequency = evFrequency;
    }

    /** The course of the lesson picked (read under this name, set as courseId). */
    public String getRedundancy() {
        return courseId;
    }

    /**
     * Writes courseId directly, so whichever of this and setCourseId runs last wins; no separate
     * field exists, so the JSON shows the value only as courseId.
     */
    public void setRedundancy(String courseId) {
        this.courseId = courseId;
    }

    private int jc;

    /** The lesson (period) of the day picked on the course table. */
    public int getJc() {
        return jc;
    }

    public void setJc(int jc) {
        this.jc = jc;
    }

    // ---- filled by the evaluate screen before the evaluation is submitted ----
    private List<EvalutionIndex> ealvtionindexList;
    private String remark;
    /** The teacher's signature (uploaded file). */
    private String qm;
    private int nj;
    private int verifyType;
    private int dataSourseType;
    private int evalSourse;
    /**
     * This sszzjg is a different field from the SSZZJG of EvaluateCountRequest, and nothing in
     * these classes copies one to the other.
     */
    private String sszzjg;
    private String userEvaId;
    private int verifyNumber;
    private int jdpjxzlx;

    /**
     * Returns the stored list itself rather than a copy, so changes made through it show up in the
     * object that will later be parcelled.
     */
    public List<EvalutionIndex> getEalvtionindexList() {
        return ealvtionindexList;
    }

    public void setEalvtionindexList(List<EvalutionIndex> ealvtionindexList) {
        this.ealvtionindexList = ealvtionindexList;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getQm() {
        return qm;
    }

    public void setQm(String qm) {
        this.qm = qm;
    }

    public int getNj() {
        return nj;
    }

    public void setNj(int nj) {
        this.nj = nj;
    }

    public int getVerifyType() {
        return verifyType;
    }

    public void setVerifyType(int verifyType) {
        this.verifyType = verifyType;
    }

    public int getDataSourseType() {
        return dataSourseType;
    }

    public void setDataSourseType(int dataSourseType) {
        this.dataSourseType = dataSourseType;
    }

    public int getEvalSourse() {
        return evalSourse;
    }

    public void setEvalSourse(int evalSourse) {
        this.evalSourse = evalSourse;
    }

    public String getSszzjg() {
        return sszzjg;
    }

    public void setSszzjg(String sszzjg) {
        this.sszzjg = sszzjg;
    }

    public String getUserEvaId() {
        return userEvaId;
    }

    public void setUserEvaId(String userEvaId) {
        this.userEvaId = userEvaId;
    }

    public int getVerifyNumber() {
        return verifyNumber;
    }

    public void setVerifyNumber(int verifyNumber) {
        this.verifyNumber = verifyNumber;
    }

    public int getJdpjxzlx() {
        return jdpjxzlx;
    }

    public void setJdpjxzlx(int jdpjxzlx) {
        this.jdpjxzlx = jdpjxzlx;
    }

    /** The questionnaires answered in this evaluation. */
    private List<QuestionInfoRequest> pjwjList;

    public List<QuestionInfoRequest> getPjwjList() {
        return pjwjList;
    }

    public void setPjwjList(List<QuestionInfoRequest> pjwjList) {
        this.pjwjList = pjwjList;
    }

    /** The activity's questionnaire rule (its questionRule), sent with a questionnaire's answers. */
    private String wjszgz;

    public String getWjszgz() {
        return wjszgz;
    }

    public void setWjszgz(String wjszgz) {
        this.wjszgz = wjszgz;
    }

    /** The attachments of the whole evaluation, and the record id (fjbs) of those already stored. */
    private List<com.albevik.base.entity.Attachment> aattachmentList;
    /**
     * Both attachment fields travel in the JSON parcel independently, and nothing here keeps fjbs
     * in step with aattachmentList, so the caller has to update them together.
     */
    private String fjbs;

    public List<com.albevik.base.entity.Attachment> getAattachmentList() {
        return aattachmentList;
    }

    public void setAattachmentList(List<com.albevik.base.entity.Attachment> aattachmentList) {
        this.aattachmentList = aattachmentList;
    }

    public String getFjbs() {
        return fjbs;
    }

    public void setFjbs(String fjbs) {
        this.fjbs = fjbs;
    }
}
