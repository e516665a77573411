/*
 * Holds one record that GrowthTreeRecordAdapter renders and GrowthTreeActivity pages through. The
 * setters store values without checks, so null strings and a null attachment list reach the
 * adapter unchanged.
 */
package com.albevik.parent.bean;

import com.albevik.base.entity.Attachment;
import java.util.List;

/**
 * One entry of a student's growth-tree record: the activity (HDMC, its parent), the course, the index (XQ),
 * the score (DF), when it was given (FSSJ), the remark (MS) and its attachments (FJList).
 */
public class GrowthTreeRecordBean {
    /**
     * A String, but GrowthTreeActivity uses it as the int paging cursor only when it is all ASCII
     * digits. For example, "57" gives 57, while "A7" or null gives 0.
     */
    private String Id;
    /**
     * GrowthTreeActivity sends this with Id as the cursor type for the next page, or 0 when no
     * record is loaded.
     */
    private int DataTableType;
    /**
     * In tree modes 1, 2 and 3, GrowthTreeActivity replaces this value with an activity's name
     * when it equals that activity's id. After loading, it may therefore hold a name rather than
     * an id.
     */
    private String HDMC;
    private String ParentId;
    private String ParentName;
    private String CourseId;
    private String CourseName;
    private String XQ;
    /**
     * Its sign picks the row's dot: below 0 uses dot_big_sub. The adapter prints the value with
     * two decimals.
     */
    private double DF;
    /**
     * Parsed with DateUtils.dateTimeFormat for both the group header and the short time of each
     * row.
     */
    private String FSSJ;
    private String MS;
    private List<Attachment> FJList;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public int getDataTableType() {
        return DataTableType;
    }

    public void setDataTableType(int DataTableType) {
        this.DataTableType = DataTableType;
    }

    public String getHDMC() {
        return HDMC;
    }

    public void setHDMC(String HDMC) {
        this.HDMC = HDMC;
    }

    public String getParentId() {
        return ParentId;
    }

    public void setParentId(String ParentId) {
        this.ParentId = ParentId;
    }

    public String getParentName() {
        return ParentName;
    }

    public void setParentName(String ParentName) {
        this.ParentName = ParentName;
    }

    public String getCourseId() {
        return CourseId;
    }

    public void setCourseId(String CourseId) {
        this.CourseId = CourseId;
    }

    public String getCourseName() {
        return CourseName;
    }

    public void setCourseName(String CourseName) {
        this.CourseName = CourseName;
    }

    public String getXQ() {
        return XQ;
    }

    public void setXQ(String XQ) {
        this.XQ = XQ;
    }

    public double getDF() {
        return DF;
    }

    public void setDF(double DF) {
        this.DF = DF;
    }

    public String getFSSJ() {
        return FSSJ;
    }

    public void setFSSJ(String FSSJ) {
        this.FSSJ = FSSJ;
    }

    public String getMS() {
        return MS;
    }

    public void setMS(String MS) {
        this.MS = MS;
    }

    public List<Attachment> getFJList() {
        return FJList;
    }

    public void setFJList(List<Attachment> FJList) {
        this.FJList = FJList;
    }
}
