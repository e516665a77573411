/*
 * Retrofit definitions for notices and surveys: listing, reading, adding, editing and deleting
 * notices, fetching read receipts, and loading and saving questionnaires and survey results. Each
 * method is a POST that sends its request object as the body and returns an RxJava Observable of
 * BaseBean, so the network call starts only when a caller subscribes. Several calls reuse one
 * request type: NoticeRequest drives the list, single, read-report, survey, detail and delete
 * calls, and NoticeCreateRequest serves both add and edit, so the method called, not the request
 * type, selects the operation.
 */
package notice4

import com.albevik.base.entity.BaseBean
import com.albevik.growthcompass4.notice.bean.NoticeBean
import com.albevik.growthcompass4.notice.bean.NoticeCreateRequest
import com.albevik.growthcompass4.notice.bean.NoticeQuestionBean
import com.albevik.growthcompass4.notice.bean.NoticeReportBean
import com.albevik.growthcompass4.notice.bean.NoticeRequest
import com.albevik.growthcompass4.notice.bean.QuestionAnserBean
import com.albevik.growthcompass4.notice.bean.QuestionRequest
import com.albevik.growthcompass4.notice.bean.SurveyRequest
import com.albevik.growthcompass4.notice.bean.SurveyResultBean
import com.albevik.growthcompass4.notice.bean.SurveyRoot
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Write calls (editNotice, saveSurvey, deleteNotice, saveQuestionnaire, addNotice) return only a
 * String payload, while reads return beans or lists, and loadQuestionnaireAnswers alone wraps a
 * MutableList rather than a List.
 */
interface NoticeApi {
    /**
     * 获取我的发布问卷结果
     */
    @POST("/v1/survey/GetMySurveResult")
    fun loadSurveyResult(@Body request: SurveyRequest): Observable<BaseBean<SurveyResultBean>>
    /**
     * 获取推送我的
     */
    @POST("/v1/notice/GetListForMe")
    fun loadNoticeList(@Body request: NoticeRequest): Observable<BaseBean<List<NoticeBean>>>
    /**
     * 获取阅读推送回执
     */
    @POST("/v1/notice/GetReadReport")
    fun loadReadReport(@Body request: NoticeRequest): Observable<BaseBean<List<NoticeReportBean>>>
    /**
     * 修改推送内容
     */
    @POST("/v1/notice/Edit")
    fun editNotice(@Body request: NoticeCreateRequest): Observable<BaseBean<String>>
    /**
     * 获取app查看问卷
     */
    @POST("/v1/survey/GetSurveyForAppNew")
    fun loadSurveyForApp(@Body request: NoticeRequest): Observable<BaseBean<SurveyRoot>>
    /**
     * 根据推送id查看问卷详情
     */
    @POST("/v1/notice/GetQuestionnaireDetail")
    fun loadQuestionnaireDetail(@Body request: NoticeRequest): Observable<BaseBean<NoticeQuestionBean>>
    /**
     * 保存问卷结果
     */
    @POST("/v1/survey/SaveSurve")
    fun saveSurvey(@Body request: SurveyRequest): Observable<BaseBean<String>>
    /**
     * 删除推送
     */
    @POST("/v1/notice/Delete")
    fun deleteNotice(@Body request: NoticeRequest): Observable<BaseBean<String>>
    /**
     * 获取推送单条信息
     */
    @POST("/v1/notice/GetSingle")
    fun loadSingleNotice(@Body request: NoticeRequest): Observable<BaseBean<NoticeBean>>
    /**
     * 根据推送id查看问卷回答
     */
    @POST("/v1/notice/GetQuestionnaireAnswer")
    fun loadQuestionnaireAnswers(@Body request: QuestionRequest): Observable<BaseBean<MutableList<QuestionAnserBean>>>

    /**
     * 保存问卷回复
     */
    @POST("/v1/notice/SaveQuestionnaire")
    fun saveQuestionnaire(@Body request: QuestionRequest): Observable<BaseBean<String>>

    /**
     * 新增通知
     */
    @POST("/v1/notice/Add")
    fun addNotice(@Body request: NoticeCreateRequest): Observable<BaseBean<String>>
}
