/*
 * Carries one elective member through list screens and between components. Getters and setters
 * expose the record. getOrderName hands the member's name to the IndexBean base, and compareTo
 * sorts by that same name. The Parcelable pair writes and rebuilds all twenty fields, including
 * the check and divider row flags, so a list's selection and divider rows survive a hand-off.
 */
package com.albevik.base.entity;

import android.os.Parcel;
import android.os.Parcelable;

import index.IndexBean;

/**
 * A member of an elective (a student, or a group of them), as the teacher's elective screens list
 * it: who, which class, the sign-up and its audit, the day's attendance, and the list's own row
 * state (checked, or a letter divider row).
 */
public class ElectiveMember extends IndexBean implements Parcelable, Comparable<ElectiveMember> {
    private String Id;
    private String MemberId;
    private String MemberName;
    /** 1 a student, 2 a group */
    private int MemberType;
    private String GroupId;
    private String GroupName;
    private String ClassId;
    private String ClazzName;
    private String GradeId;
    private int Gender;
    private String Photo;
    private String StudentCode;
    /** 1 present, 2 absent */
    private int Attendance;
    private String Remark;
    private int AuditStatus;
    private String AuditDate;
    private String SigUpDate;
    /** The member's total score in the elective (the report's members). */
    private double TotalScore;
    private boolean check;
    private boolean divider;

    /**
     * Every string starts null, every number 0, and check and divider false, until set.
     */
    public ElectiveMember() {
    }

    /**
     * Returns the raw MemberName, which may be null; unlike compareTo, it does not replace null
     * with an empty string.
     */
    @Override
    public String getOrderName() {
        return MemberName;
    }

    public String getId() { return Id; }
    public void setId(String id) { Id = id; }
    public String getMemberId() { return MemberId; }
    public void setMemberId(String memberId) { MemberId = memberId; }
    public String getMemberName() { return MemberName; }
    public void setMemberName(String memberName) { MemberName = memberName; }
    public int getMemberType() { return MemberType; }
    public void setMemberType(int memberType) { MemberType = memberType; }
    public String getGroupId() { return GroupId; }
    public void setGroupId(String groupId) { GroupId = groupId; }
    public String getGroupName() { return GroupName; }
    public void setGroupName(String groupName) { GroupName = groupName; }
    public String getClassId() { return ClassId; }
    public void setClassId(String classId) { ClassId = classId; }
    public String getClazzName() { return ClazzName; }
    public void setClazzName(String clazzName) { ClazzName = clazzName; }
    public String getGradeId() { return GradeId; }
    public void setGradeId(String gradeId) { GradeId = gradeId; }
    public int getGender() { return Gender; }
    public void setGender(int gender) { Gender = gender; }
    public String getPhoto() { return Photo; }
    public void setPhoto(String photo) { Photo = photo; }
    public String getStudentCode() { return StudentCode; }
    public void setStudentCode(String studentCode) { StudentCode = studentCode; }
    public int getAttendance() { return Attendance; }
    public void setAttendance(int attendance) { Attendance = attendance; }
    public String getRemark() { return Remark; }
    public void setRemark(String remark) { Remark = remark; }
    /**
     * These are the only accessors for AuditStatus, AuditDate and SigUpDate. None of these three,
     * nor TotalScore, has a setter, so in the shown code only the Parcel constructor assigns them.
     */
    public int getAuditStatust() { return AuditStatus; }
    public String getAuditDate() { return AuditDate; }
    public String getSigUpDate() { return SigUpDate; }
    public boolean isCheck() { return check; }
    public void setCheck(boolean check) { this.check = check; }
    public boolean isDivider() { return divider; }
    public void setDivider(boolean divider) { this.divider = divider; }

    public double getTotalScore() { return TotalScore; }

    /** By name, the order of the members' lists. */
    @Override
    public int compareTo(ElectiveMember other) {
        // A null name on either side counts as the empty string, which sorts before every
        // non-empty name, so a member without a name goes first instead of throwing.
        String mine = MemberName == null ? "" : MemberName;
        String theirs = other.MemberName == null ? "" : other.MemberName;
        // String.compareTo compares UTF-16 code units and is case-sensitive: "Zoe" against "amy"
        // compares 'Z' (90) with 'a' (97), giving -7, so "Zoe" sorts first.
        return mine.compareTo(theirs);
    }

    @Override
    public int describeContents() {
        // No file descriptors are among the contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is a contract with the Parcel constructor, which reads each value back in the
        // same sequence and with the same type. A value written as an int here must be read as an
        // int at the same position.
        dest.writeString(Id);
        dest.writeString(MemberId);
        dest.writeString(MemberName);
        dest.writeInt(MemberType);
        dest.writeString(GroupId);
        dest.writeString(GroupName);
        dest.writeString(ClassId);
        dest.writeString(ClazzName);
        dest.writeString(GradeId);
        dest.writeInt(Gender);
        dest.writeString(Photo);
        dest.writeString(StudentCode);
        dest.writeInt(Attendance);
        dest.writeString(Remark);
        dest.writeInt(AuditStatus);
        dest.writeString(AuditDate);
        dest.writeString(SigUpDate);
        dest.writeDouble(TotalScore);
        // Each boolean goes out as one byte, 1 for true and 0 for false.
        dest.writeByte(check ? (byte) 1 : 0);
        dest.writeByte(divider ? (byte) 1 : 0);
    }

    protected ElectiveMember(Parcel in) {
        Id = in.readString();
        MemberId = in.readString();
        MemberName = in.readString();
        MemberType = in.readInt();
        GroupId = in.readString();
        GroupName = in.readString();
        ClassId = in.readString();
        ClazzName = in.readString();
        GradeId = in.readString();
        Gender = in.readInt();
        Photo = in.readString();
        StudentCode = in.readString();
        Attendance = in.readInt();
        Remark = in.readString();
        AuditStatus = in.readInt();
        AuditDate = in.readString();
        SigUpDate = in.readString();
        TotalScore = in.readDouble();
        // Any non-zero byte reads as true, matching the 1 written for true.
        check = in.readByte() != 0;
        divider = in.readByte() != 0;
    }

    public static final Creator<ElectiveMember> CREATOR = new Creator<ElectiveMember>() {
        @Override
        public ElectiveMember createFromParcel(Parcel source) {
            return new ElectiveMember(source);
        }

        @Override
        public ElectiveMember[] newArray(int size) {
            // The slots start null for the platform to fill.
            return new ElectiveMember[size];
        }
    };
}
