/*
 * Holds one member of a mutual evaluation as a flat greenDAO row: identity and display fields
 * first, then EvaluateId, PjrId, SchoolId, StageId and the term fields that tie the row to the
 * context it was loaded for. Every field is a String or an int, so Java serialization through
 * Serializable needs no custom code; values get in only through the all-field constructor or the
 * setters.
 */
package com.albevik.base.entity.evaluate;

import java.io.Serializable;
import org.greenrobot.greendao.annotation.Entity;

/**
 * A member of a mutual evaluation, stored with the evaluation, stage and evaluator it was loaded for.
 */
@Entity
public class MutualEntity implements Serializable {
    private String Id;
    private String Name;
    private String Photo;
    /**
     * Gender, UserType, EobjType and TermType are int codes with no range checked here; one that
     * was never set reads as 0.
     */
    private int Gender;
    private int UserType;
    private String ClassId;
    private int EobjType;
    private String EvaluateId;
    private String PjrId;
    private String SchoolId;
    private String StageId;
    private int TermType;
    /**
     * TermYear is kept as a String while TermType is an int, so the year is stored as given, with
     * no parsing.
     */
    private String TermYear;

    /**
     * Leaves every String null and every int 0 until the setters run.
     */
    public MutualEntity() {
    }

    /**
     * Takes all thirteen fields in declaration order; since most are Strings side by side, passing
     * two of them swapped still compiles and only shows up as wrong data.
     */
    public MutualEntity(String Id, String Name, String Photo, int Gender, int UserType, String ClassId, int EobjType, String EvaluateId, String PjrId, String SchoolId, String StageId, int TermType, String TermYear) {
        this.Id = Id;
        this.Name = Name;
        this.Photo = Photo;
        this.Gender = Gender;
        this.UserType = UserType;
        this.ClassId = ClassId;
        this.EobjType = EobjType;
        this.EvaluateId = EvaluateId;
        this.PjrId = PjrId;
        this.SchoolId = SchoolId;
        this.StageId = StageId;
        this.TermType = TermType;
        this.TermYear = TermYear;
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

    public String getPhoto() {
        return Photo;
    }

    public void setPhoto(String Photo) {
        this.Photo = Photo;
    }

    public int getGender() {
        return Gender;
    }

    public void setGender(int Gender) {
        this.Gender = Gender;
    }

    public int getUserType() {
        return UserType;
    }

    public void setUserType(int UserType) {
        this.UserType = UserType;
    }

    public String getClassId() {
        return ClassId;
    }

    public void setClassId(String ClassId) {
        this.ClassId = ClassId;
    }

    public int getEobjType() {
        return EobjType;
    }

    public void setEobjType(int EobjType) {
        this.EobjType = EobjType;
    }

    public String getEvaluateId() {
        return EvaluateId;
    }

    public void setEvaluateId(String EvaluateId) {
        this.EvaluateId = EvaluateId;
    }

    public String getPjrId() {
        return PjrId;
    }

    public void setPjrId(String PjrId) {
        this.PjrId = PjrId;
    }

    public String getSchoolId() {
        return SchoolId;
    }

    public void setSchoolId(String SchoolId) {
        this.SchoolId = SchoolId;
    }

    public String getStageId() {
        return StageId;
    }

    public void setStageId(String StageId) {
        this.StageId = StageId;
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
}
