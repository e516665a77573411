/*
 * Describes one school term for greenDAO storage and for display in popups and pickers, where Name
 * is the text shown in both and Id is the key. The Id column is unique, so only one row can be
 * stored for each term id. Apart from plain storage, getRealGradeNum picks which grade number to
 * use for a class in this term.
 */
package com.albevik.base.entity;

import java.io.Serializable;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Unique;
import picker.PickerViewData;

/**
 * A school term; isCurrent 1 marks the current one. Cached by greenDAO, one row per term id.
 */
@Entity
public class TermEntity implements PopupData, PickerViewData, Serializable {
    /**
     * greenDAO puts a unique constraint on this column, so inserting a second term with the same
     * Id fails instead of adding a duplicate.
     */
    @Unique
    private String Id;
    private String Name;
    private String SchoolId;
    private String BeginTime;
    private String EndTime;
    private int IsCurrent;
    private int TermType;
    private String TermYear;
    /**
     * A value of 0 or below means the term gives no grade of its own; getRealGradeNum then falls
     * back to the number it is given.
     */
    private int GradeNum;
    private int WeekNumber;

    public TermEntity() {
    }

    /**
     * Sets every field except WeekNumber, which stays 0 until setWeekNumber is called.
     */
    public TermEntity(String Id, String Name, String SchoolId, String BeginTime, String EndTime, int IsCurrent, int TermType, String TermYear, int GradeNum) {
        this.Id = Id;
        this.Name = Name;
        this.SchoolId = SchoolId;
        this.BeginTime = BeginTime;
        this.EndTime = EndTime;
        this.IsCurrent = IsCurrent;
        this.TermType = TermType;
        this.TermYear = TermYear;
        this.GradeNum = GradeNum;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getSchoolId() {
        return SchoolId;
    }

    public void setSchoolId(String SchoolId) {
        this.SchoolId = SchoolId;
    }

    public String getBeginTime() {
        return BeginTime;
    }

    public void setBeginTime(String BeginTime) {
        this.BeginTime = BeginTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String EndTime) {
        this.EndTime = EndTime;
    }

    public int getIsCurrent() {
        return IsCurrent;
    }

    public void setIsCurrent(int IsCurrent) {
        this.IsCurrent = IsCurrent;
    }

    public int getTermType() {
        return TermType;
    }

    public void setTermType(int TermType) {
        this.TermType = TermType;
    }

    public String getTermYear() {
        return TermYear;
    }

    public void setTermYear(String TermYear) {
        this.TermYear = TermYear;
    }

    public int getGradeNum() {
        return GradeNum;
    }

    public void setGradeNum(int GradeNum) {
        this.GradeNum = GradeNum;
    }

    public int getWeekNumber() {
        return WeekNumber;
    }

    public void setWeekNumber(int WeekNumber) {
        this.WeekNumber = WeekNumber;
    }

    /**
     * The grade of a class in this term: the grade the server gives for the term when it gives
     * one, otherwise the class's own grade number.
     */
    public int getRealGradeNum(int gradeNumber) {
        // Example: GradeNum 3 with gradeNumber 5 gives 3; GradeNum 0, or any negative value, with
        // gradeNumber 5 gives 5.
        return GradeNum > 0 ? GradeNum : gradeNumber;
    }

    @Override
    public String getItemText() {
        return Name;
    }

    @Override
    public String getItemId() {
        return Id;
    }

    /**
     * The picker uses Name as well, so a term shows the same label in pickers and in popups.
     */
    @Override
    public String getPickerViewText() {
        return Name;
    }
}
