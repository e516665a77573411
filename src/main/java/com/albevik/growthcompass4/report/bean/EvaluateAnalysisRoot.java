/*
 * A Serializable holder for several report lists and the jgsj string. The first five fields have
 * getter and setter pairs, while jxgyAnalysisReport, classAnalysisReport and timetableInfoReport
 * are reached only through their public fields.
 */
package com.albevik.growthcompass4.report.bean;

/** Report bean (EvaluateAnalysisRoot): the fields the report screens read and send; Gson names as the school server uses them. */
public class EvaluateAnalysisRoot implements java.io.Serializable {
    /**
     * Lists without an initializer stay null when nothing fills them, so readers must check for
     * null before iterating.
     */
    public java.util.List<StudentAnalysisBySystemBean> studentAnalysisDetail;
    public String jgsj;
    public java.util.List<EvaluateAnalysisByStageBean> stageAnalysisReport;
    public java.util.List<EvaluateAnalysisByClassBean> activityAnalysisReport;
    public java.util.List<com.albevik.base.entity.TeacherEntity> teacherEntities;
    public java.util.List<PlanAnalysisBean> jxgyAnalysisReport;
    /**
     * Starts as an empty ArrayList, so it can be iterated without a null check unless something
     * assigns null to it. Gson builds this class through its no-argument constructor, so a missing
     * key keeps the empty list while an explicit JSON null replaces it.
     */
    public java.util.List<EvaluateAnalysisByClassBean> classAnalysisReport = new java.util.ArrayList<>();
    public java.util.List<TimetableInfoBean> timetableInfoReport = new java.util.ArrayList<>();

    public java.util.List<StudentAnalysisBySystemBean> getStudentAnalysisDetail() {
        return studentAnalysisDetail;
    }

    public void setStudentAnalysisDetail(java.util.List<StudentAnalysisBySystemBean> studentAnalysisDetail) {
        this.studentAnalysisDetail = studentAnalysisDetail;
    }

    public String getJgsj() {
        return jgsj;
    }

    public void setJgsj(String jgsj) {
        this.jgsj = jgsj;
    }

    public java.util.List<EvaluateAnalysisByStageBean> getStageAnalysisReport() {
        return stageAnalysisReport;
    }

    public void setStageAnalysisReport(java.util.List<EvaluateAnalysisByStageBean> stageAnalysisReport) {
        this.stageAnalysisReport = stageAnalysisReport;
    }

    public java.util.List<EvaluateAnalysisByClassBean> getActivityAnalysisReport() {
        return activityAnalysisReport;
    }

    public void setActivityAnalysisReport(java.util.List<EvaluateAnalysisByClassBean> activityAnalysisReport) {
        this.activityAnalysisReport = activityAnalysisReport;
    }

    public java.util.List<com.albevik.base.entity.TeacherEntity> getTeacherEntities() {
        return teacherEntities;
    }

    public void setTeacherEntities(java.util.List<com.albevik.base.entity.TeacherEntity> teacherEntities) {
        this.teacherEntities = teacherEntities;
    }
}
