/*
 * Carries one evaluation submission as a plain mutable bean: the caller fills it with setters, and
 * each getter returns the stored field unchanged. Nothing here checks or links fields, so each id
 * and its name (curricula, dimensionality, index, parent index, teacher, user) must be set to
 * match by the caller. Objects stay null and numbers stay 0 until set. The fields have no
 * @SerializedName, so a field-name mapper such as Gson writes them under these exact names.
 * Renaming any field, EvalautionMemberList included, changes its key.
 */
package com.albevik.growthcompass4.elective.bean;

import com.albevik.base.entity.Attachment;
import com.albevik.base.entity.ElectiveMember;

import java.util.List;

/**
 * An evaluation of elective members (students or groups) against one index, with its score,
 * the teacher, the term and any attached material.
 */
public class ElectiveEvaluateRequest {
    /**
     * The setter stores the caller's list itself, not a copy, so later changes to that list show
     * up in this request.
     */
    private List<Attachment> AttachmentPathList;
    private String ClassId;
    private String CurriculaId;
    private String CurriculaName;
    private String Description;
    private String DimensionalityId;
    private String DimensionalityName;
    /**
     * One Score and one index sit beside this list, so every member in it goes out with the same
     * values in a single request. The list is stored by reference, like the attachments.
     */
    private List<ElectiveMember> EvalautionMemberList;
    private String IndexIcon;
    private String IndexId;
    private String IndexName;
    /**
     * IndexType, MarkType and MemberType are plain ints, so an unset one reads as 0 rather than as
     * absent.
     */
    private int IndexType;
    /**
     * The index grid shows mark type 2 as a deduction with a minus sign. Score itself is stored as
     * given, with no sign applied here.
     */
    private int MarkType;
    private int MemberType;
    private String ParentIndexId;
    private String ParentIndexName;
    private String SchoolId;
    /**
     * A double, so fractional scores pass through unchanged; it is 0 until set.
     */
    private double Score;
    private String TeacherId;
    private String TeacherName;
    /**
     * TermId, TermYearStr and TermYearType are set separately, and nothing here derives one from
     * another.
     */
    private String TermId;
    private String TermYearStr;
    private int TermYearType;
    private String UserId;
    private String UserName;

    public List<Attachment> getAttachmentPathList() { return AttachmentPathList; }
    public void setAttachmentPathList(List<Attachment> attachmentPathList) { AttachmentPathList = attachmentPathList; }
    public String getClassId() { return ClassId; }
    public void setClassId(String classId) { ClassId = classId; }
    public String getCurriculaId() { return CurriculaId; }
    public void setCurriculaId(String curriculaId) { CurriculaId = curriculaId; }
    public String getCurriculaName() { return CurriculaName; }
    public void setCurriculaName(String curriculaName) { CurriculaName = curriculaName; }
    public String getDescription() { return Description; }
    public void setDescription(String description) { Description = description; }
    public String getDimensionalityId() { return DimensionalityId; }
    public void setDimensionalityId(String dimensionalityId) { DimensionalityId = dimensionalityId; }
    public String getDimensionalityName() { return DimensionalityName; }
    public void setDimensionalityName(String dimensionalityName) { DimensionalityName = dimensionalityName; }
    /**
     * Returns the stored list itself, so adding to or removing from it alters this request.
     */
    public List<ElectiveMember> getEvalautionMemberList() { return EvalautionMemberList; }
    public void setEvalautionMemberList(List<ElectiveMember> evalautionMemberList) { EvalautionMemberList = evalautionMemberList; }
    public String getIndexIcon() { return IndexIcon; }
    public void setIndexIcon(String indexIcon) { IndexIcon = indexIcon; }
    public String getIndexId() { return IndexId; }
    public void setIndexId(String indexId) { IndexId = indexId; }
    public String getIndexName() { return IndexName; }
    public void setIndexName(String indexName) { IndexName = indexName; }
    public int getIndexType() { return IndexType; }
    public void setIndexType(int indexType) { IndexType = indexType; }
    public int getMarkType() { return MarkType; }
    public void setMarkType(int markType) { MarkType = markType; }
    public int getMemberType() { return MemberType; }
    public void setMemberType(int memberType) { MemberType = memberType; }
    public String getParentIndexId() { return ParentIndexId; }
    public void setParentIndexId(String parentIndexId) { ParentIndexId = parentIndexId; }
    public String getParentIndexName() { return ParentIndexName; }
    public void setParentIndexName(String parentIndexName) { ParentIndexName = parentIndexName; }
    public String getSchoolId() { return SchoolId; }
    public void setSchoolId(String schoolId) { SchoolId = schoolId; }
    public double getScore() { return Score; }
    public void setScore(double score) { Score = score; }
    public String getTeacherId() { return TeacherId; }
    public void setTeacherId(String teacherId) { TeacherId = teacherId; }
    public String getTeacherName() { return TeacherName; }
    public void setTeacherName(String teacherName) { TeacherName = teacherName; }
    public String getTermId() { return TermId; }
    public void setTermId(String termId) { TermId = termId; }
    public String getTermYearStr() { return TermYearStr; }
    public void setTermYearStr(String termYearStr) { TermYearStr = termYearStr; }
    public int getTermYearType() { return TermYearType; }
    public void setTermYearType(int termYearType) { TermYearType = termYearType; }
    public String getUserId() { return UserId; }
    public void setUserId(String userId) { UserId = userId; }
    public String getUserName() { return UserName; }
    public void setUserName(String userName) { UserName = userName; }
}
