/*
 * Declares the Retrofit endpoints for evaluation activities: teachers by group, descriptive
 * templates, daily and stage records, child activities, school activity lists, revocation and
 * questionnaire answers. Every call is a POST that sends its request object as the body, and each
 * returns an RxJava Observable of BaseBean wrapping the payload, so callers subscribe and choose
 * schedulers themselves. The daily-record query and the revocation share RevokeRequest, so the
 * method called, not the request type, selects the operation. Some paths start with a slash and
 * some do not; Retrofit resolves a leading slash against the host root and the others against the
 * base URL's path.
 */
package evaluation

import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.QuestionRecordBean
import com.albevik.base.entity.TeacherRootByGroup
import com.albevik.base.entity.evaluate.ActiveChildEntity
import com.albevik.base.entity.evaluate.TemplateInfo
import com.albevik.base.entity.TeacherRoleRequest
import com.albevik.growthcompass4.report.bean.EvalutionRecordInfo
import com.albevik.growthcompass4.evaluate.bean.HistoryActiveRequest
import com.albevik.growthcompass4.evaluate.bean.QuestionRecordRequest
import com.albevik.growthcompass4.evaluate.bean.RevocationBean
import com.albevik.growthcompass4.evaluate.bean.RevokeRequest
import com.albevik.growthcompass4.evaluate.bean.ScanActiveRequest
import com.albevik.growthcompass4.evaluate.bean.StageRecordBean
import com.albevik.growthcompass4.evaluate.bean.StageRecordRequest
import com.albevik.growthcompass4.evaluate.bean.TemplateRequest
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 评价接口
 *
 */
interface EvaluationApi {
    /**
     * 按分组获取评价教师
     */
    @POST("v1/evaluationactivity/GetEvTeacherByGroup")
    fun loadTeacherByGroup(@Body request:TeacherRoleRequest): Observable<BaseBean<TeacherRootByGroup>>
    /**
     * 描述性评价标签
     */
    @POST("/v1/evaluationactivity/GetDescribeTemplate")
    fun loadDescribeTemplate(@Body request: TemplateRequest): Observable<BaseBean<List<TemplateInfo>>>
    /**
     * 根据日期查询评价记录
     */
    @POST("/v1/evaluationactivity/GetUserEvalutionDataByDay")
    fun loadDailyEvaluationData(@Body request: RevokeRequest): Observable<BaseBean<List<EvalutionRecordInfo>>>
    /**
     * 历史活动
     */
    @POST("/v1/evaluationactivity/GetChaildEvaluationActivity")
    fun loadActiveChildren(@Body request:HistoryActiveRequest): Observable<BaseBean<List<ActiveChildEntity>>>
    /**
     * 获取阶段评价记录
     */
    @POST("v1/evaluationactivity/GetBPRStageEvaluationRecord")
    fun loadStageRecords(@Body request: StageRecordRequest): Observable<BaseBean<List<StageRecordBean>>>

    /**
     * Posts a ScanActiveRequest and yields the school's custom activity entries as plain strings
     * inside a BaseBean; as with the other calls here, nothing is sent until the returned
     * Observable is subscribed.
     */
    @POST("/v1/evaluationactivity/GetSchoolZDYHDSZB")
    fun loadSchoolActiveList(@Body request: ScanActiveRequest): Observable<BaseBean<List<String>>>
    /**
     * 撤销评价
     */
    @POST("/v1/evaluationactivity/RevocationUserEvalutionData")
    fun revokeEvaluationData(@Body request: RevokeRequest): Observable<BaseBean<RevocationBean>>
    /**
     * 获取问卷记录
     */
    @POST("v1/evaluationactivity/GetUserQuestionnaireAnswer")
    fun loadQuestionnaireAnswers(@Body request: QuestionRecordRequest): Observable<BaseBean<List<QuestionRecordBean>>>

}
