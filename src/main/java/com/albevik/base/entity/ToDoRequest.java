/*
 * Gathers the query parameters for fetching a student's to-do items: school, student, class and
 * grade, a begin and end time, and the term's id, year, type and week. The copy constructor
 * duplicates every field, so one base request can be cloned and then changed for each agenda type.
 * Because getAgendaData is itself a field, its accessors are named getGetAgendaData and
 * setGetAgendaData.
 */
package com.albevik.base.entity;

public class ToDoRequest {
    private String schoolId;
    private String schoolCode;
    private String studentId;
    private String classId;
    private String gradeId;
    private String beginTime;
    private String endTime;
    private String termId;
    private String termYear;
    private int termType;
    private int gradeNubmer;
    private int weekNumber;
    /**
     * A plain int with no range check here, and it is carried over by the copy constructor like
     * every other field.
     */
    private int getAgendaData;

    public ToDoRequest() {
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolCode() {
        return schoolCode;
    }

    public void setSchoolCode(String schoolCode) {
        this.schoolCode = schoolCode;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getGradeId() {
        return gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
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

    public int getTermType() {
        return termType;
    }

    public void setTermType(int termType) {
        this.termType = termType;
    }

    public int getGradeNubmer() {
        return gradeNubmer;
    }

    public void setGradeNubmer(int gradeNubmer) {
        this.gradeNubmer = gradeNubmer;
    }

    public int getWeekNumber() {
        return weekNumber;
    }

    public void setWeekNumber(int weekNumber) {
        this.weekNumber = weekNumber;
    }

    public int getGetAgendaData() {
        return getAgendaData;
    }

    public void setGetAgendaData(int getAgendaData) {
        this.getAgendaData = getAgendaData;
    }

    /** A copy of another request, so each agenda type can be asked for on its own. */
    public ToDoRequest(ToDoRequest other) {
        // Copies field by field. The fields are Strings, which cannot change, or ints, so changing
        // a copy never changes the original. A null other throws NullPointerException on the first
        // read. A field added to the class must also be added here, or copies will get that
        // field's default value.
        this.schoolId = other.schoolId;
        this.schoolCode = other.schoolCode;
        this.studentId = other.studentId;
        this.classId = other.classId;
        this.gradeId = other.gradeId;
        this.beginTime = other.beginTime;
        this.endTime = other.endTime;
        this.termId = other.termId;
        this.termYear = other.termYear;
        this.termType = other.termType;
        this.gradeNubmer = other.gradeNubmer;
        this.weekNumber = other.weekNumber;
        this.getAgendaData = other.getAgendaData;
    }
}
