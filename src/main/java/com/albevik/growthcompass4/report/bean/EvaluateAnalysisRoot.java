package com.albevik.growthcompass4.report.bean;

/** Report bean (EvaluateAnalysisRoot): the fields the report screens read and send; Gson names as the school server uses them. */
public class EvaluateAnalysisRoot implements java.io.Serializable {
    public java.util.List<StudentAnalysisBySystemBean> studentAnalysisDetail;

    public java.util.List<StudentAnalysisBySystemBean> getStudentAnalysisDetail() {
        return studentAnalysisDetail;
    }

    public void setStudentAnalysisDetail(java.util.List<StudentAnalysisBySystemBean> studentAnalysisDetail) {
        this.studentAnalysisDetail = studentAnalysisDetail;
    }
}
