/*
 * Declares the Retrofit endpoints for evaluation reports, report-center analyses, activity lists
 * and announcements. Every method is a POST that serializes its request object as the body and
 * returns an RxJava 2 Observable of a BaseBean wrapping the typed payload. Retrofit builds the
 * implementation from these annotations, so the path strings and parameter types form the whole
 * contract. A request is sent on subscription, not when the method is called. The caller checks
 * the wrapper's success flag before using the payload.
 */
package app.report.api

import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.ReportCenterEntity
import com.albevik.growthcompass4.report.bean.AnalysisPlanInfo
import com.albevik.growthcompass4.report.bean.AnalysisPlanRequest
import com.albevik.growthcompass4.report.bean.ClassAnalysisDataBean
import com.albevik.growthcompass4.report.bean.ClassAnalysisDetailBean
import com.albevik.growthcompass4.report.bean.ClassSubjectActiveBean
import com.albevik.growthcompass4.report.bean.CustomPersonalReportRequest
import com.albevik.growthcompass4.report.bean.EvaluateAnalysisRequest
import com.albevik.growthcompass4.report.bean.EvaluateAnalysisRoot
import com.albevik.growthcompass4.report.bean.EvalutionRecordInfo
import com.albevik.growthcompass4.report.bean.EvalutionRecordRequest
import com.albevik.growthcompass4.report.bean.GroupReportRequest
import com.albevik.growthcompass4.report.bean.IndexEvaCountBean
import com.albevik.growthcompass4.report.bean.IndexEvaCountRequest
import com.albevik.growthcompass4.report.bean.PersonalListByStageBean
import com.albevik.growthcompass4.report.bean.PersonalListByStageRequest
import com.albevik.growthcompass4.report.bean.PersonalSubjectActiveInfo
import com.albevik.growthcompass4.report.bean.PlanAnalysisRequest
import com.albevik.growthcompass4.report.bean.ReportAdvanceInfo
import com.albevik.growthcompass4.report.bean.ReportCenterRequest
import com.albevik.growthcompass4.report.bean.ReportChartInfo
import com.albevik.growthcompass4.report.bean.ReportClassesRecordDetailInfo
import com.albevik.growthcompass4.report.bean.ReportClassesRecordInfo
import com.albevik.growthcompass4.report.bean.ReportGroupRankDetailInfo
import com.albevik.growthcompass4.report.bean.ReportGroupRankInfo
import com.albevik.growthcompass4.report.bean.ReportPersonRankInfo
import com.albevik.growthcompass4.report.bean.ReportPersonalRecordRoot
import com.albevik.growthcompass4.report.bean.ReportQuestionDetailInfo
import com.albevik.growthcompass4.report.bean.ReportQuestionInfoRequest
import com.albevik.growthcompass4.report.bean.ReportQuestionRecordInfo
import com.albevik.growthcompass4.report.bean.ReportRequest
import com.albevik.growthcompass4.report.bean.ReportStarCharInfo
import com.albevik.growthcompass4.report.bean.ReportStarPersonalInfo
import com.albevik.growthcompass4.report.bean.ReportStarPersonalRecordRoot
import com.albevik.growthcompass4.report.bean.ReportStarTotalPersonalInfo
import com.albevik.growthcompass4.report.bean.ReportTimeOrCountInfo
import com.albevik.growthcompass4.report.bean.TotalFormActiveBean
import com.albevik.growthcompass4.report.bean.TotalFormBean
import com.albevik.growthcompass4.report.bean.TotalFormRequest
import com.albevik.growthcompass4.report.bean.TotalScoreBeanNew
import com.albevik.growthcompass4.report.bean.TotalScoreNewRequest
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Paths beginning with a slash resolve from the host root of Retrofit's base URL, dropping any
 * path segment it has. The few paths without one are appended to that base path instead.
 */
interface ReportApi {

    /**
     * Returns one PersonalSubjectActiveInfo object, not a list as most neighbouring calls do.
     */
    @POST("/v1/evaluationreport/QuareRixTotalScoreListSimple_new")
    fun getQuareRixTotalScoreList(
        @Body request: ReportRequest
    ): Observable<BaseBean<PersonalSubjectActiveInfo>>

    @POST("/v1/evaluationreport/SubaActivityReport_New")
    fun getSubaActivityReport(
        @Body request: ReportRequest
    ): Observable<BaseBean<List<ClassSubjectActiveBean>>>

    /**
     * These four calls share EvaluateAnalysisRequest and EvaluateAnalysisRoot and differ only in
     * path, so one handler for the root type serves all of them.
     */
    @POST("/v1/ReportCenter/GetStudentAnalysisDetail_New")
    fun getStudentAnalysisDetail(
        @Body request: EvaluateAnalysisRequest
    ): Observable<BaseBean<EvaluateAnalysisRoot>>

    @POST("/v1/ReportCenter/GetStageAnalysisReport_New")
    fun getStageAnalysisReport(
        @Body request: EvaluateAnalysisRequest
    ): Observable<BaseBean<EvaluateAnalysisRoot>>

    @POST("/v1/ReportCenter/GetClassAnalysisReport_New")
    fun getClassAnalysisReport(
        @Body request: EvaluateAnalysisRequest
    ): Observable<BaseBean<EvaluateAnalysisRoot>>

    @POST("/v1/ReportCenter/GetActivityAnalysisReport_New")
    fun getActivityAnalysisReport(
        @Body request: EvaluateAnalysisRequest
    ): Observable<BaseBean<EvaluateAnalysisRoot>>

    /**
     * Decodes into the same root type as the analysis calls above, but its body must be built as a
     * PlanAnalysisRequest.
     */
    @POST("/v1/ReportCenter/GetJXGYAnalysis")
    fun getJxgyAnalysis(
        @Body request: PlanAnalysisRequest
    ): Observable<BaseBean<EvaluateAnalysisRoot>>


    /**
     * Only this call takes a GroupReportRequest. The detail call below takes ReportRequest, so
     * moving from rank list to detail needs a new request object.
     */
    @POST("/v1/evaluationreport/GetGroupRankList_New")
    fun getGroupRankList(
        @Body request: GroupReportRequest
    ): Observable<BaseBean<List<ReportGroupRankInfo>>>

    @POST("/v1/evaluationreport/GetGroupRankDetailList")
    fun getGroupRankDetailList(
        @Body request: ReportRequest
    ): Observable<BaseBean<List<ReportGroupRankDetailInfo>>>

    /**
     * Both class-analysis calls reuse EvaluateAnalysisRequest but decode into different element
     * types: summary data here, detail rows next.
     */
    @POST("/v1/ReportCenter/GetClassAnalysis_New")
    fun getClassAnalysis(
        @Body request: EvaluateAnalysisRequest
    ): Observable<BaseBean<List<ClassAnalysisDataBean>>>

    @POST("/v1/ReportCenter/GetClassAnalysisDetail_New")
    fun getClassAnalysisDetail(
        @Body request: EvaluateAnalysisRequest
    ): Observable<BaseBean<List<ClassAnalysisDetailBean>>>



    @POST("/v1/evaluationreport/GetClassTotalScoreList_New")
    fun getClassTotalScoreList(
        @Body request: ReportRequest
    ): Observable<BaseBean<List<ReportClassesRecordInfo>>>

    /**
     * The pie, ring and bar chart calls all decode into List<ReportChartInfo>, so one
     * chart-binding routine can take the result of any of them.
     */
    @POST("/v1/evaluationreport/GetClassPieChartSimple")
    fun getClassPieChartSimple(
        @Body request: ReportRequest
    ): Observable<BaseBean<List<ReportChartInfo>>>

    @POST("/v1/evaluationreport/GetClassTotalScoreDetailListSimple_New")
    fun getClassTotalScoreDetailListSimple(
        @Body request: ReportRequest
    ): Observable<BaseBean<List<ReportClassesRecordDetailInfo>>>

    @POST("/v1/evaluationreport/ClassRingdiagramSimple")
    fun getClassRingdiagramSimple(
        @Body request: ReportRequest
    ): Observable<BaseBean<List<ReportChartInfo>>>

    @POST("/v1/evaluationreport/GetGroupRingdiagramSimple")
    fun getGroupRingdiagramSimple(
        @Body request: ReportRequest
    ): Observable<BaseBean<List<ReportChartInfo>>>

    @POST("/v1/evaluationreport/GetGroupBarChart")
    fun getGroupBarChart(
        @Body request: ReportRequest
    ): Observable<BaseBean<List<ReportChartInfo>>>

    @POST("/v1/evaluationreport/GetStudentRankList")
    fun getStudentRankList(
        @Body request: ReportRequest
    ): Observable<BaseBean<List<ReportPersonRankInfo>>>

    @POST("/v1/evaluationreport/GetHDJJList")
    fun getHdjjList(
        @Body request: ReportRequest
    ): Observable<BaseBean<List<ReportAdvanceInfo>>>

    /**
     * Takes TotalScoreNewRequest and returns a single TotalScoreBeanNew, not a list.
     */
    @POST("/v1/evaluationreport/GetBPJDXZFB")
    fun getBpjdxzfb(
        @Body request: TotalScoreNewRequest
    ): Observable<BaseBean<TotalScoreBeanNew>>

    /**
     * The MutableList lets the caller sort, add or remove entries in place without copying.
     */
    @POST("/v1/extracurricular/GetJXGYForTeacher")
    fun getJxgyForTeacher(
        @Body request: AnalysisPlanRequest
    ): Observable<BaseBean<MutableList<AnalysisPlanInfo>>>

    @POST("/v1/evaluationreport/GetStarTotalDetail")
    fun getStarTotalDetail(
        @Body request: ReportRequest
    ): Observable<BaseBean<List<ReportStarTotalPersonalInfo>>>

    /**
     * The time and count lists share the element type ReportTimeOrCountInfo, so both can feed the
     * same display code.
     */
    @POST("/v1/evaluationreport/GetStudentTimeList")
    fun getStudentTimeList(
        @Body request: ReportRequest
    ): Observable<BaseBean<List<ReportTimeOrCountInfo>>>

    @POST("/v1/evaluationreport/GetStudentCountList")
    fun getStudentCountList(
        @Body request: ReportRequest
    ): Observable<BaseBean<List<ReportTimeOrCountInfo>>>

    @POST("/v1/evaluationreport/GetStudentStarList")
    fun getStudentStarList(
        @Body request: ReportRequest
    ): Observable<BaseBean<List<ReportStarPersonalInfo>>>

    /**
     * Unlike the star list above it, this call takes a PersonalListByStageRequest rather than
     * ReportRequest.
     */
    @POST("/v1/evaluationreport/GetStudentStarDetails")
    fun getStudentStarDetails(
        @Body request: PersonalListByStageRequest
    ): Observable<BaseBean<List<PersonalListByStageBean>>>

    /**
     * Takes CustomPersonalReportRequest and returns one ReportPersonalRecordRoot object.
     */
    @POST("/v1/evaluationreport/GetWater_New")
    fun getWater(
        @Body request: CustomPersonalReportRequest
    ): Observable<BaseBean<ReportPersonalRecordRoot>>

    /**
     * Uses the same request and response types as getStuEvaIndexDetail below; only the path
     * differs.
     */
    @POST("/v1/evaluationreport/GetEvaIndexCount")
    fun getEvaIndexCount(
        @Body request: IndexEvaCountRequest
    ): Observable<BaseBean<List<IndexEvaCountBean>>>

    /**
     * This call sits under the evaluationactivity path rather than evaluationreport and takes an
     * EvalutionRecordRequest.
     */
    @POST("/v1/evaluationactivity/GetUserEvalutionRecord")
    fun getUserEvalutionRecord(
        @Body request: EvalutionRecordRequest
    ): Observable<BaseBean<List<EvalutionRecordInfo>>>

    /**
     * This path has no leading slash, so it is appended to the base URL's own path.
     */
    @POST("v1/evaluationreport/GetStuEvaIndexDetail")
    fun getStuEvaIndexDetail(
        @Body request: IndexEvaCountRequest
    ): Observable<BaseBean<List<IndexEvaCountBean>>>

    @POST("/v1/evaluationreport/GetStudentQuestionnaireList")
    fun getStudentQuestionnaireList(
        @Body request: ReportRequest
    ): Observable<BaseBean<List<ReportQuestionRecordInfo>>>

    /**
     * Returns the same ReportQuestionDetailInfo list as getBprQuestionnaireAnswer, which takes a
     * ReportQuestionInfoRequest instead.
     */
    @POST("/v1/evaluationreport/GetStudentQuestionnaireDetailSimple")
    fun getStudentQuestionnaireDetailSimple(
        @Body request: ReportRequest
    ): Observable<BaseBean<List<ReportQuestionDetailInfo>>>

    /**
     * This path also has no leading slash, so it resolves relative to the base URL path.
     */
    @POST("v1/evaluationactivity/GetBPRQuestionnaireAnswer")
    fun getBprQuestionnaireAnswer(
        @Body request: ReportQuestionInfoRequest
    ): Observable<BaseBean<List<ReportQuestionDetailInfo>>>

    /**
     * Returns one ReportStarPersonalRecordRoot object, not a list.
     */
    @POST("/v1/evaluationreport/GetStudentStarRecentSimple_New")
    fun getStudentStarRecentSimple(
        @Body request: ReportRequest
    ): Observable<BaseBean<ReportStarPersonalRecordRoot>>

    /**
     * Star totals come back as ReportStarCharInfo entries. These differ from the
     * ReportStarTotalPersonalInfo rows of getStarTotalDetail.
     */
    @POST("/v1/evaluationreport/GetStarTotalList")
    fun getStarTotalList(
        @Body request: ReportRequest
    ): Observable<BaseBean<List<ReportStarCharInfo>>>

    /**
     * 获取报告中心活动
     */
    @POST("/v1/ReportCenter/GetActivity")
    fun getReportCenterActivity(
        @Body request: ReportCenterRequest
    ): Observable<BaseBean<List<ReportCenterEntity>>>


    /**
     * This path is relative as well. The call takes TotalFormRequest and returns a mutable list of
     * TotalFormBean.
     */
    @POST("v1/ReportCenter/GetTotalAnnouncement")
    fun getTotalAnnouncement(@Body totalFormRequest: TotalFormRequest): Observable<BaseBean<MutableList<TotalFormBean>>>

    /**
     * Takes the same TotalFormRequest type as getTotalAnnouncement but decodes into
     * TotalFormActiveBean entries.
     */
    @POST("/v1/patriarchindex/GetActivityList")
    fun getPatriarchActivityList(@Body totalFormRequest: TotalFormRequest): Observable<BaseBean<MutableList<TotalFormActiveBean>>>

}
