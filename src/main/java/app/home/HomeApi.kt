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
import com.albevik.grwothcompass4.home.bean.GalriVanBean
import com.albevik.grwothcompass4.home.bean.TeacherEvaCountBean
import com.albevik.grwothcompass4.home.bean.TeacherReportBean
import lg.n_2
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface HomeApi {

    @POST("/v1/preview/GetPreviewData")
    fun loadPreviewData(@Body request: PreviewRequest): n_2<BaseBean<PreviewBean>>


    @POST("/v1/preview/GetStudentOrClassTopThree")
    fun loadCompositeTop(@Body request: HomeRequest):n_2<BaseBean<List<CompositeTopBean>>>

    /**
     * There is no fixed path. The caller passes the full endpoint in url, and the response is a
     * list of lists.
     */
    @POST
    fun loadRalsaNix(@Body request: HomeRequest,@Url  url:String)
            :n_2<BaseBean<MutableList<MutableList<GalriVanBean>>>>

    @POST("/v1/preview/GetClassEvaluationReport")
    fun loadCompositeClass(@Body request: HomeRequest):
            n_2<BaseBean<CompositeClassBean>>

    /**
     * Without a leading slash, this path resolves relative to the base URL's path. Paths with a
     * leading slash resolve from the host root.
     */
    @POST("v1/preview/GetEvaluationCountDetailNew")
    fun loadTeacherEvaCount(@Body request: HomeRequest):  n_2<BaseBean<List<TeacherEvaCountBean>>>

    @POST("/v1/preview/GetMyReport")
    fun loadTeacherReport(@Body request: HomeRequest):
            n_2<BaseBean<TeacherReportBean>>

    @POST("/v1/preview/GetEvaluationCountAnalysis")
    fun loadEvaluationNumber(@Body request: HomeRequest):
            n_2<BaseBean<EvalutionNumberRoot>>

    @POST("v1/preview/StudentComprehensiveReport")
    fun loadCompositeStudents(@Body request: HomeRequest):
            n_2<BaseBean<List<CompositeStudentBean>>>

    @POST("/v1/preview/GetParentEvaluationCountDetail")
    fun loadParentEvaCount(@Body request: HomeRequest):  n_2<BaseBean<List<ParentEvaCountBean>>>


    @POST("/v1/evaluationactivity/GetEvaluationActivityTeacher")
    fun loadActiveTeachers(@Body request: ActiveTeachersRequest):n_2<BaseBean<List<ActiveTeacherBean>>>

    @POST("/v1/preview/GetPreviewMemberHallListRw")
    fun loadRankRoot(@Body request: HomeRequest):n_2<BaseBean<List<RankRoot>>>

}
