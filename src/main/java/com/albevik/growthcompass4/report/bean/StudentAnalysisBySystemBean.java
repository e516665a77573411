/*
 * Holds one student's row of a by-system analysis report (record id, student id and name, gender,
 * photo, class id and name, score df), each field with a plain getter and setter. It also acts as
 * an export row through TableRow: the row is named by the student's name and carries no label
 * cells of its own.
 */
package com.albevik.growthcompass4.report.bean;

/** Report bean (StudentAnalysisBySystemBean): the fields the report screens read and send; Gson names as the school server uses them. */
public class StudentAnalysisBySystemBean implements java.io.Serializable, excel.TableRow<excel.CellValue> {
    public String id;
    public String studentId;
    public String studentName;
    public int gender;
    public String photo;
    public String classId;
    public String className;
    public double df;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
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

    public double getDf() {
        return df;
    }

    public void setDf(double df) {
        this.df = df;
    }

    /** An export row: its cells are read by field name. */
    @Override
    public String cellName() {
        // A null student name becomes an empty string, so export code that reads the row name
        // never receives null.
        return studentName == null ? "" : studentName;
    }

    @Override
    public java.util.List<excel.CellValue> lables() {
        // Returns a new empty list on every call, so the row adds no extra cells, and nothing a
        // caller adds to the returned list is kept.
        return new java.util.ArrayList<>();
    }
}
