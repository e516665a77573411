/*
 * Declares the Retrofit POST endpoints behind the growth report: report terms and data templates,
 * total scores and stars, report and elective levels, points, growth plans and several physical
 * fitness queries. Each method sends its request object as the body and returns an Observable of
 * BaseBean. The generic payload type decides how the reply is decoded. Several methods share a
 * request type, so changing one of those classes changes the body of every endpoint that uses it.
 */
package app.quarerix

import com.albevik.base.entity.BaseBean
import com.albevik.growthcompass4.quarerix.bean.ChartActiveIndexDetailBean
import com.albevik.growthcompass4.quarerix.bean.ElectiveRoot
import com.albevik.growthcompass4.quarerix.bean.GrowthElectiveRequest
import com.albevik.growthcompass4.quarerix.bean.QuareRixDataRequest
import com.albevik.growthcompass4.quarerix.bean.QuareRixRequest
import com.albevik.growthcompass4.quarerix.bean.QuareRixTermBean
import com.albevik.growthcompass4.quarerix.bean.QuareRixTermRequest
import com.albevik.growthcompass4.quarerix.bean.MinePointsRequest
import com.albevik.growthcompass4.quarerix.bean.PhysiqueBean
import com.albevik.growthcompass4.quarerix.bean.PhysiqueEngineryBean
import com.albevik.growthcompass4.quarerix.bean.PhysiqueExamBean
import com.albevik.growthcompass4.quarerix.bean.PhysiqueFormBean
import com.albevik.growthcompass4.quarerix.bean.PhysiqueLevelBean
import com.albevik.growthcompass4.quarerix.bean.PhysiqueQualityBean
import com.albevik.growthcompass4.quarerix.bean.PhysiqueRequest
import com.albevik.growthcompass4.quarerix.bean.PlanBean
import com.albevik.growthcompass4.quarerix.bean.PointsBean
import com.albevik.growthcompass4.quarerix.bean.ReportDataEntity
import com.albevik.growthcompass4.quarerix.bean.ReportReadBean
import com.albevik.growthcompass4.quarerix.bean.ReportStarRequest
import com.albevik.growthcompass4.quarerix.bean.StarCountInfo
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

interface QuareRixApi {

    @POST(" v1/Growth/GetQuareRixTerm")
    fun getQuareRixTerm(
        @Body request: QuareRixTermRequest
    ): Observable<BaseBean<List<QuareRixTermBean>>>


    /**
     * Without a leading slash, Retrofit resolves this path against the base URL's own path. The
     * leading-slash paths below resolve from the host root, so the two forms reach the same place
     * only when the base URL has no path.
     */
    @POST("v1/Growth/GetDataTemplate")
    fun getDataTemplate(
        @Body request: QuareRixDataRequest
    ): Observable<BaseBean<ReportDataEntity>>

    /**
     * One of three endpoints taking QuareRixRequest, with getQuareRixLevel and getGrowthPlan. A
     * field added to that type is sent by all three.
     */
    @POST("/v1/evaluationreport/GrowthReportTotalScoreList")
    fun getQuareRixTotalScoreList(
        @Body request: QuareRixRequest
    ): Observable<BaseBean<List<ChartActiveIndexDetailBean>>>

    @POST("/v1/evaluationreport/GetStudentTotalStar")
    fun getStudentTotalStar(
        @Body request: ReportStarRequest
    ): Observable<BaseBean<StarCountInfo>>

    @POST("/v1/curriculavariable/GetGrowthReporLevel")
    fun getQuareRixLevel(
        @Body request: QuareRixRequest
    ): Observable<BaseBean<ReportReadBean>>

    /**
     * One of six endpoints that share PhysiqueRequest, so any field added to it goes out with
     * every physique call.
     */
    @POST("/v1/growthreport/GetStudentPhysicalFitness")
    fun getStudentPhysicalFitness(
        @Body request: PhysiqueRequest
    ): Observable<BaseBean<PhysiqueQualityBean>>


    @POST("/v1/growthreport/GetStudentHeightWeight")
    fun getStudentHeightWeight(
        @Body request: PhysiqueRequest
    ): Observable<BaseBean<PhysiqueFormBean>>

    @POST("/v1/growthbrochure/GetStudentPoints")
    fun getStudentPoints(
        @Body request: MinePointsRequest
    ): Observable<BaseBean<PointsBean>>

    @POST("/v1/growthreport/GetStudentTermVitalCapacity")
    fun getStudentVitalCapacity(
        @Body request: PhysiqueRequest
    ): Observable<BaseBean<PhysiqueEngineryBean>>

    /**
     * Unlike the other physique calls, this one decodes a list of PhysiqueLevelBean rather than a
     * single bean.
     */
    @POST("/v1/accountmanage/GetSchoolPhysicalFitnessLevel")
    fun getSchoolPhysicalFitnessLevel(
        @Body request: PhysiqueRequest
    ): Observable<BaseBean<List<PhysiqueLevelBean>>>

    @POST("/v1/growthreport/GetPhysicaExaminationFream")
    fun getPhysicalExaminationFrame(
        @Body request: PhysiqueRequest
    ): Observable<BaseBean<PhysiqueBean>>

    /**
     * Shares its path with getQuareRixLevel but decodes the reply as ElectiveRoot, so this
     * type must fit what that endpoint returns.
     */
    @POST("/v1/curriculavariable/GetGrowthReporLevel")
    fun getGrowthElectiveLevel(
        @Body request: GrowthElectiveRequest
    ): Observable<BaseBean<ElectiveRoot>>

    /**
     * Uses the same QuareRixRequest body as the score and level calls but decodes a list of
     * PlanBean.
     */
    @POST("/v1/extracurricular/GetGrowthPlan")
    fun getGrowthPlan(
        @Body request: QuareRixRequest
    ): Observable<BaseBean<List<PlanBean>>>

    @POST("/v1/growthreport/GetPhysicaExaminationReport")
    fun getPhysicalExaminationReport(
        @Body request: PhysiqueRequest
    ): Observable<BaseBean<PhysiqueExamBean>>
}
