/*
 * Declares the homework endpoints as a Retrofit interface. Every method sends its request object
 * as the POST body and returns an RxJava Observable of a BaseBean wrapper around the reply.
 * Callers subscribe to the Observable to run the call. Most endpoints share HomeworkRequest as
 * their body type; verification and editing a finished homework each use their own request type.
 */
package base

import com.albevik.base.entity.BaseBean
import com.albevik.growthcompass4.homework.bean.HomeworkDetailInfo
import com.albevik.growthcompass4.homework.bean.HomeworkFinishedInfo
import com.albevik.growthcompass4.homework.bean.HomeworkLevelInfo
import com.albevik.growthcompass4.homework.bean.HomeworkParentInfo
import com.albevik.growthcompass4.homework.bean.HomeworkReportBean
import com.albevik.growthcompass4.homework.bean.HomeworkRequest
import com.albevik.growthcompass4.homework.bean.HomeworkTeacherInfo
import com.albevik.growthcompass4.homework.bean.HomeworkUpdateRequest
import com.albevik.growthcompass4.homework.bean.HomeworkVertifyRequest
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Each method maps to one server path, and its generic result type fixes what Retrofit's converter
 * must parse out of the response body.
 */
interface HomeworkApi {

    @POST("/v1/homework/GetXSZYBById")
    fun getHomeworkDetail(@Body homeworkRequest: HomeworkRequest): Observable<BaseBean<HomeworkDetailInfo>>

    @POST("/v1/homework/Add")
    fun addHomework(@Body homeworkRequest: HomeworkRequest): Observable<BaseBean<String>>

    @POST("/v1/homework/Delete")
    fun deleteHomework(@Body homeworkRequest: HomeworkRequest): Observable<BaseBean<String>>

    @POST("/v1/homework/GetHomeworkList")
    fun getHomeworkList(@Body homeworkRequest: HomeworkRequest): Observable<BaseBean<List<HomeworkParentInfo>>>

    @POST("/v1/homework/GetZYFinishedList")
    fun getFinishedList(@Body homeworkRequest: HomeworkRequest): Observable<BaseBean<List<HomeworkFinishedInfo>>>

    /**
     * Unlike the other list endpoints, this one yields a MutableList, so callers can change the
     * returned teacher list in place.
     */
    @POST("/v1/homework/GetListForTeacher")
    fun getTeacherList(@Body homeworkRequest: HomeworkRequest): Observable<BaseBean<MutableList<HomeworkTeacherInfo>>>

    @POST("/v1/homework/FinishHomeWork")
    fun finishHomework(@Body homeworkRequest: HomeworkRequest): Observable<BaseBean<String>>

    /**
     * The body here is HomeworkVertifyRequest rather than the shared HomeworkRequest, so
     * verification fields travel in their own type.
     */
    @POST("/v1/homework/TeacherVerifyHomeWork")
    fun verifyHomework(@Body homeworkRequest: HomeworkVertifyRequest): Observable<BaseBean<String>>

    @POST("/v1/homework/TeacherFinishHomeWork")
    fun teacherFinishHomework(@Body homeworkRequest: HomeworkRequest): Observable<BaseBean<String>>

    @POST("/v1/homework/GetReportList")
    fun getReportList(@Body homeworkRequest: HomeworkRequest): Observable<BaseBean<List<HomeworkReportBean>>>

    /**
     * This is the only endpoint whose body is HomeworkUpdateRequest.
     */
    @POST("v1/homework/EditFinishHomeWork")
    fun editFinishHomework(@Body homeworkRequest: HomeworkUpdateRequest): Observable<BaseBean<String>>

    /**
     * The reply is a list of HomeworkLevelInfo entries.
     */
    @POST("/v1/homework/GetHomeWorkJudge")
    fun getHomeworkJudge(@Body homeworkRequest: HomeworkRequest): Observable<BaseBean<List<HomeworkLevelInfo>>>

}
