/*
 * Holds one elective-course record as it moves through the app. A record is built from JSON by
 * objectFromData, passed between Android components as a Parcelable, and shown in popup lists
 * through PopupData, which reads its name as the text and its Id as the key. writeToParcel and the
 * Parcel constructor form one contract: they must write and read the same fields, with the same
 * types, in the same order. isEnd is the only method that computes anything; it judges EndTime
 * against the current time through TimeUtils.
 */
package com.albevik.base.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.banzhi.lib.utils.TimeUtils;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import app.util.DateUtils;

/**
 * 选修课实体类
 */
public class ElectiveBean implements Parcelable, PopupData {

    private String Id;
    /**
     * Gson fills this from the JSON key TypeId, not CategoryId; the other fields are matched by
     * their own Java names.
     */
    @SerializedName("TypeId")
    public String CategoryId;

    private String Logo;
    private String Managers;
    private String Name;
    private int CurrentCount;
    private int TotalCount;
    private String BeginTime;
    private String EndTime;
    private String Description;
    private String TypeName;
    private String SchoolAreaId;
    private String AuditDecription;
    /**
     * Stays null when the JSON has no such key; a null list survives parcelling, because
     * writeStringList writes a null marker and createStringArrayList reads it back as null.
     */
    private List<String> AllowGradeList;
    public int AuditStatus;
    public int SigUpResult;
    public int MemberJoinType;
    public int JoinVerify;
    /**
     * Two getters (getIsSignUp, isSignUp) and two setters (setIsSignUp, setSignUp) all read or
     * write this one field.
     */
    public boolean isSignUp;
    public int GenderLimit;
    public String termYear;
    public String schoolId;

    /**
     * Named values for GenderLimit; the field is a plain int and nothing in this class checks it
     * against them.
     */
    public static final int GENDER_NONE = 0;
    public static final int GENDER_BOY = 1;
    public static final int GENDER_GIRLE = 2;

    public String gradeId;


    /**
     * Gson builds the object through the no-arg constructor and sets fields by reflection;
     * malformed JSON throws JsonSyntaxException, and null or empty input yields null.
     */
    public static ElectiveBean objectFromData(String str) {

        return new Gson().fromJson(str, ElectiveBean.class);
    }


    public int getGenderLimit() {
        return GenderLimit;
    }

    public String getTermYear() {
        return termYear;
    }

    public boolean getIsSignUp() {
        return isSignUp;
    }

    public boolean isSignUp() {
        return isSignUp;
    }


    public int getMemberJoinType() {
        return MemberJoinType;
    }

    public int getJoinVerify() {
        return JoinVerify;
    }

    public List<String> getAllowGradeList() {
        return AllowGradeList;
    }

    public String getAuditDecription() {
        return AuditDecription;
    }

    public int getAuditStatus() {
        return AuditStatus;
    }

    public String getBeginTime() {
        return BeginTime;
    }

    public String getCategoryId() {
        return CategoryId;
    }

    public int getCurrentCount() {
        return CurrentCount;
    }

    public String getDescription() {
        return Description;
    }

    public String getEndTime() {
        return EndTime;
    }

    public String getGradeId() {
        return gradeId;
    }

    public String getId() {
        return Id;
    }

    public String getLogo() {
        return Logo;
    }

    public String getManagers() {
        return Managers;
    }

    public String getName() {
        return Name;
    }

    public String getSchoolAreaId() {
        return SchoolAreaId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public int getSigUpResult() {
        return SigUpResult;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public String getTypeName() {
        return TypeName;
    }

    /**
     * A positive result from compareTime counts as ended, and zero or negative as not ended; what
     * the sign means, and how a null or unparsable EndTime is treated, are decided by TimeUtils.
     */
    public boolean isEnd() {
        long compare = TimeUtils.compareTime(EndTime, DateUtils.dateTimeFormat);
        return compare > 0;
    }

    public void setAllowGradeList(List<String> AllowGradeList) {
        this.AllowGradeList = AllowGradeList;
    }

    public void setAuditDecription(String AuditDecription) {
        this.AuditDecription = AuditDecription;
    }

    public void setAuditStatus(int AuditStatus) {
        this.AuditStatus = AuditStatus;
    }

    public void setBeginTime(String BeginTime) {
        this.BeginTime = BeginTime;
    }

    public void setCategoryId(String CategoryId) {
        this.CategoryId = CategoryId;
    }

    public void setCurrentCount(int CurrentCount) {
        this.CurrentCount = CurrentCount;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public void setEndTime(String EndTime) {
        this.EndTime = EndTime;
    }

    public void setGenderLimit(int GenderLimit) {
        this.GenderLimit = GenderLimit;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public void setIsSignUp(boolean isSignUp) {
        this.isSignUp = isSignUp;
    }

    public void setJoinVerify(int JoinVerify) {
        this.JoinVerify = JoinVerify;
    }

    public void setLogo(String Logo) {
        this.Logo = Logo;
    }

    public void setManagers(String Managers) {
        this.Managers = Managers;
    }

    public void setMemberJoinType(int MemberJoinType) {
        this.MemberJoinType = MemberJoinType;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setSchoolAreaId(String SchoolAreaId) {
        this.SchoolAreaId = SchoolAreaId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setSigUpResult(int SigUpResult) {
        this.SigUpResult = SigUpResult;
    }

    public void setSignUp(boolean signUp) {
        isSignUp = signUp;
    }

    public void setTermYear(String termYear) {
        this.termYear = termYear;
    }

    public void setTotalCount(int TotalCount) {
        this.TotalCount = TotalCount;
    }

    public void setTypeName(String TypeName) {
        this.TypeName = TypeName;
    }

    /**
     * Needed so Gson can create instances; every field starts at null, zero or false.
     */
    public ElectiveBean() {
    }


    /**
     * Kept only in source (RetentionPolicy.SOURCE), so it is absent at runtime; it lists no values
     * and constrains nothing by itself.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface GenderLimit {
    }


    /**
     * Sets every field except isSignUp, which stays false until set.
     */
    public ElectiveBean(String id, String name, String logo, String managers, int currentCount, int totalCount, String beginTime, String endTime, String description, String typeName, String schoolAreaId, String auditDecription, List<String> allowGradeList, int auditStatus, int sigUpResult, String categoryId, int memberJoinType, int joinVerify, int genderLimit, String termYear, String schoolId, String gradeId) {
        Id = id;
        Name = name;
        Logo = logo;
        Managers = managers;
        CurrentCount = currentCount;
        TotalCount = totalCount;
        BeginTime = beginTime;
        EndTime = endTime;
        Description = description;
        TypeName = typeName;
        SchoolAreaId = schoolAreaId;
        AuditDecription = auditDecription;
        AllowGradeList = allowGradeList;
        AuditStatus = auditStatus;
        SigUpResult = sigUpResult;
        CategoryId = categoryId;
        MemberJoinType = memberJoinType;
        JoinVerify = joinVerify;
        GenderLimit = genderLimit;
        this.termYear = termYear;
        this.schoolId = schoolId;
        this.gradeId = gradeId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every field is written, and this order is the wire format. Any field added here must be
        // read at the same position in the Parcel constructor, or every later field is read into
        // the wrong member.
        dest.writeString(this.Id);
        dest.writeString(this.Name);
        dest.writeString(this.Logo);
        dest.writeString(this.Managers);
        dest.writeInt(this.CurrentCount);
        dest.writeInt(this.TotalCount);
        dest.writeString(this.BeginTime);
        dest.writeString(this.EndTime);
        dest.writeString(this.Description);
        dest.writeString(this.TypeName);
        dest.writeString(this.SchoolAreaId);
        dest.writeString(this.AuditDecription);
        dest.writeStringList(this.AllowGradeList);
        dest.writeInt(this.AuditStatus);
        dest.writeInt(this.SigUpResult);
        dest.writeString(this.CategoryId);
        dest.writeInt(this.MemberJoinType);
        dest.writeInt(this.JoinVerify);
        // Parcel has no boolean writer in this use, so true goes out as byte 1 and false as 0, and
        // the reader treats any non-zero byte as true.
        dest.writeByte(this.isSignUp ? (byte) 1 : (byte) 0);
        dest.writeInt(this.GenderLimit);
        dest.writeString(this.termYear);
        dest.writeString(this.schoolId);
        dest.writeString(this.gradeId);
    }

    /**
     * Reads in exactly the order writeToParcel writes; ints and strings must line up, or later
     * reads return shifted values.
     */
    public ElectiveBean(Parcel in) {
        this.Id = in.readString();
        this.Name = in.readString();
        this.Logo = in.readString();
        this.Managers = in.readString();
        this.CurrentCount = in.readInt();
        this.TotalCount = in.readInt();
        this.BeginTime = in.readString();
        this.EndTime = in.readString();
        this.Description = in.readString();
        this.TypeName = in.readString();
        this.SchoolAreaId = in.readString();
        this.AuditDecription = in.readString();
        this.AllowGradeList = in.createStringArrayList();
        this.AuditStatus = in.readInt();
        this.SigUpResult = in.readInt();
        this.CategoryId = in.readString();
        this.MemberJoinType = in.readInt();
        this.JoinVerify = in.readInt();
        this.isSignUp = in.readByte() != 0;
        this.GenderLimit = in.readInt();
        this.termYear = in.readString();
        this.schoolId = in.readString();
        this.gradeId = in.readString();
    }

    /**
     * The framework calls this to rebuild beans from a Parcel; newArray supplies correctly typed
     * arrays for parcelled arrays.
     */
    public static final Creator<ElectiveBean> CREATOR = new Creator<ElectiveBean>() {
        @Override
        public ElectiveBean createFromParcel(Parcel source) {
            return new ElectiveBean(source);
        }

        @Override
        public ElectiveBean[] newArray(int size) {
            return new ElectiveBean[size];
        }
    };

    @Override
    public String getItemText() {
        return getName();
    }

    @Override
    public String getItemId() {
        return getId();
    }
}
