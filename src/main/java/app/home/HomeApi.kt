/*
 * Declares the Retrofit endpoints behind the home and preview screens. Each method POSTs its
 * request object as the serialized body and returns an Observable of a BaseBean wrapping the typed
 * result. Callers get an implementation from a Retrofit client and subscribe to it. No request is
 * sent until subscription.
 */
package app.home

import com.albevik.base.entity.BaseBean
import com.albevik.grwothcompass4.home.bean.ActiveTeacherBean
import com.albevik.grwothcompass4.home.bean.ActiveTeachersRequest
import com.albevik.grwothcompass4.home.bean.CompositeClassBean
import com.albevik.grwothcompass4.home.bean.CompositeStudentBean
import com.albevik.grwothcompass4.home.bean.CompositeTopBean
import com.albevik.grwothcompass4.home.bean.EvalutionNumberRoot
import com.albevik.grwothcompass4.home.bean.HomeRequest
import com.albevik.grwothcompass4.home.bean.ParentEvaCountBean
import com.albevik.grwothcompass4.home.bean.PreviewBean
import com.albevik.grwothcompass4.home.bean.PreviewRequest
import com.albevik.grwothcompass4.home.bean.RankRoot
import com.albevik.grwothcompass4.home.bean.SportOrReadDetailBean
import com.albevik.grwothcompass4.home.bean.TeacherEvaCountBean
import com.albevik.grwothcompass4.home.bean.TeacherReportBean
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface HomeApi {

    @POST("/v1/preview/GetPreviewData")
    fun loadPreviewData(@Body request: PreviewRequest): Observable<BaseBean<PreviewBean>>


    @POST("/v1/preview/GetStudentOrClassTopThree")
    fun loadCompositeTop(@Body request: HomeRequest):Observable<BaseBean<List<CompositeTopBean>>>

    /**
     * This method has no fixed path. The caller passes the full endpoint in url, so this one
     * method serves whichever sport or read detail address is given. The result is a list of lists
     * of SportOrReadDetailBean.
     */
    @POST
    fun loadSportOrReadDetail(@Body request: HomeRequest,@Url  url:String)
            :Observable<BaseBean<MutableList<MutableList<SportOrReadDetailBean>>>>

    @POST("/v1/preview/GetClassEvaluationReport")
    fun loadCompositeClass(@Body request: HomeRequest):
            Observable<BaseBean<CompositeClassBean>>

    /**
     * Unlike most paths here, this one has no leading slash. Retrofit therefore resolves it
     * relative to the base URL's path rather than from the host root; the two forms differ only
     * when the base URL carries a path segment.
     */
    @POST("v1/preview/GetEvaluationCountDetailNew")
    fun loadTeacherEvaCount(@Body request: HomeRequest):  Observable<BaseBean<List<TeacherEvaCountBean>>>

    @POST("/v1/preview/GetMyReport")
    fun loadTeacherReport(@Body request: HomeRequest):
            Observable<BaseBean<TeacherReportBean>>

    @POST("/v1/preview/GetEvaluationCountAnalysis")
    fun loadEvaluationNumber(@Body request: HomeRequest):
            Observable<BaseBean<EvalutionNumberRoot>>

    /**
     * Like GetEvaluationCountDetailNew, this path has no leading slash, so it is resolved relative
     * to the base URL's path.
     */
    @POST("v1/preview/StudentComprehensiveReport")
    fun loadCompositeStudents(@Body request: HomeRequest):
            Observable<BaseBean<List<CompositeStudentBean>>>

    @POST("/v1/preview/GetParentEvaluationCountDetail")
    fun loadParentEvaCount(@Body request: HomeRequest):  Observable<BaseBean<List<ParentEvaCountBean>>>


    /**
     * This endpoint takes its own ActiveTeachersRequest and sits under evaluationactivity rather
     * than preview, unlike the other endpoints, which share HomeRequest or PreviewRequest.
     */
    @POST("/v1/evaluationactivity/GetEvaluationActivityTeacher")
    fun loadActiveTeachers(@Body request: ActiveTeachersRequest):Observable<BaseBean<List<ActiveTeacherBean>>>

    @POST("/v1/preview/GetPreviewMemberHallListRw")
    fun loadRankRoot(@Body request: HomeRequest):Observable<BaseBean<List<RankRoot>>>

}
