/*
 * Bundles the student, school and term fields with the list of PickUpCoinInfo entries. The setters
 * store values unchecked, so a null or empty OperationDataS is kept as given.
 */
package com.albevik.parent.bean;

import java.util.List;

/**
 * The coins a parent picked up for a student in a term (v1/patriarchindex/StudentPickupOrEva).
 */
public class PickUpCoinRequest {
    private String SchoolId;
    private String SchoolCode;
    private String StudentId;
    private String TermId;
    /**
     * TermType is an int and TermYear a String; an unset TermType reads as 0.
     */
    private int TermType;
    private String TermYear;
    /**
     * The list is stored by reference, so changes made to it after setOperationDataS show up
     * through getOperationDataS.
     */
    private List<PickUpCoinInfo> OperationDataS;

    public String getSchoolId() {
        return SchoolId;
    }

    public void setSchoolId(String SchoolId) {
        this.SchoolId = SchoolId;
    }

    public String getSchoolCode() {
        return SchoolCode;
    }

    public void setSchoolCode(String SchoolCode) {
        this.SchoolCode = SchoolCode;
    }

    public String getStudentId() {
        return StudentId;
    }

    public void setStudentId(String StudentId) {
        this.StudentId = StudentId;
    }

    public String getTermId() {
        return TermId;
    }

    public void setTermId(String TermId) {
        this.TermId = TermId;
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

    public List<PickUpCoinInfo> getOperationDataS() {
        return OperationDataS;
    }

    public void setOperationDataS(List<PickUpCoinInfo> OperationDataS) {
        this.OperationDataS = OperationDataS;
    }
}
