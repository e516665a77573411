/*
 * Retrofit endpoints for extracurricular plans: teacher and parent views of completion, recent
 * finished records, plan detail, reminders, teacher comments, and finishing or editing a finished
 * plan. Each method POSTs its request object as the body and returns an RxJava Observable of
 * BaseBean. PlanRequest is shared by every read call and PlanOptionRequest by remind and comment,
 * while finishing and editing take their own types. The edit path lacks a leading slash, so
 * Retrofit resolves it against the base URL's path rather than the host root.
 */
package plan

import com.albevik.base.entity.BaseBean
import com.albevik.growthcompass4.plan.bean.AttendanceBean
import com.albevik.growthcompass4.plan.bean.PlanAttendanceBean
import com.albevik.growthcompass4.plan.bean.PlanCompletionBean
import com.albevik.growthcompass4.plan.bean.PlanFinishedBean
import com.albevik.growthcompass4.plan.bean.PlanInfo
import com.albevik.growthcompass4.plan.bean.PlanOptionRequest
import com.albevik.growthcompass4.plan.bean.PlanRecordBean
import com.albevik.growthcompass4.plan.bean.PlanRequest
import com.albevik.growthcompass4.plan.bean.PlanStatisticsBean
import com.albevik.growthcompass4.plan.bean.UpdateFinishedPlanRequest
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * Paired ForTeacher and ForParent methods hit separate endpoints and return different bean types,
 * so each caller picks one variant and handles its own result type.
 */
interface PlanApi{
    /**
     * 查询最近完成记录返回
     */
    @POST("/v1/extracurricular/GetFinishedRecentListForTeacher")
    fun loadRecentFinishedForTeacher(@Body request: PlanRequest): Observable<BaseBean<List<PlanStatisticsBean>>>

    @POST
    fun loadPlanList(@Url url: String, @Body request: PlanRequest): Observable<BaseBean<List<PlanInfo>>>
    /**
     * 完成情况 标识教师
     */
    @POST("/v1/extracurricular/GetFinishedForTeacher")
    fun loadFinishedForTeacher(@Body request: PlanRequest): Observable<BaseBean<List<PlanCompletionBean>>>
    /**
     * 完成情况 标识家长
     */
    @POST("/v1/extracurricular/GetFinishedForParent")
    fun loadFinishedForParent(@Body request: PlanRequest): Observable<BaseBean<List<PlanAttendanceBean>>>
    /**
     * 获取规划详情
     */
    @POST("/v1/extracurricular/GetJXGYForApp")
    fun loadPlanDetail(@Body request: PlanRequest): Observable<BaseBean<PlanInfo>>
    /**
     * 提醒教师
     */
    @POST("/v1/extracurricular/TeacherRemind")
    fun remindTeacher(@Body request: PlanOptionRequest): Observable<BaseBean<String>>
    /**
     * 查询最近完成记录
     */
    @POST("/v1/extracurricular/GetFinishedRecentListForParent")
    fun loadRecentFinishedForParent(@Body request: PlanRequest): Observable<BaseBean<List<PlanRecordBean>>>
    /**
     * 修改完成情况数据
     */
    @POST("v1/extracurricular/EditFinishJXGY")
    fun editFinishedPlan(@Body request: UpdateFinishedPlanRequest): Observable<BaseBean<String>>
    /**
     * 教师评论
     */
    @POST("/v1/extracurricular/TeacherComment")
    fun commentAsTeacher(@Body request: PlanOptionRequest): Observable<BaseBean<String>>
    /**
     * 完成拓展课程
     */
    @POST("/v1/extracurricular/FinishJXGY")
    fun finishPlan(@Body request: PlanFinishedBean): Observable<BaseBean<AttendanceBean>>
}
