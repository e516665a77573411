/*
 * Declares the HTTP endpoints the app calls, as one Retrofit interface whose methods each map a
 * request object to a POST and the server's reply to BaseBean of a typed payload. Callers get a
 * proxy from a Retrofit instance and call a method. They then either subscribe to the Observable
 * or run the Call, and nothing is sent before that. Several server paths are declared twice, once
 * per return form, so code that must block can run a Call directly while other code chains
 * Observables. Methods that take a url argument leave the target address to the caller instead of
 * a fixed path.
 */
package api3

import com.albevik.base.entity.ActiveCacheEntity
import com.albevik.base.entity.ActiveRequest
import com.albevik.base.entity.AreaBean
import com.albevik.base.entity.AuthCodeRequest
import com.albevik.base.entity.AwardCacheEntity
import com.albevik.base.entity.AwardCacheRequest
import com.albevik.base.entity.AwardCategory
import com.albevik.base.entity.AwardLevel
import com.albevik.base.entity.AwardRequest
import com.albevik.base.entity.BannerEntity
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.BindQrCodeRequest
import com.albevik.base.entity.CacheSeriesEntity
import com.albevik.base.entity.CacheSyncRequest
import com.albevik.base.entity.CourseRequest
import com.albevik.base.entity.CourseTableEntity
import com.albevik.base.entity.CrashBean
import com.albevik.base.entity.CustomIndexRequest
import com.albevik.base.entity.DetectBean
import com.albevik.base.entity.DimensionEntity
import com.albevik.base.entity.DotBean
import com.albevik.base.entity.DotRequest
import com.albevik.base.entity.ElectiveBean
import com.albevik.base.entity.ElectiveIndexBean
import com.albevik.base.entity.ElectiveRequest
import com.albevik.base.entity.ElectivesRequest
import com.albevik.base.entity.ExamEntity
import com.albevik.base.entity.ExamResultEntity
import com.albevik.base.entity.ExamResultRequest
import com.albevik.base.entity.FrequencyRequest
import com.albevik.base.entity.GroupEntity
import com.albevik.base.entity.GrowthCommentSetEntity
import com.albevik.base.entity.GrowthLableBean
import com.albevik.base.entity.GrowthLableRequest
import com.albevik.base.entity.GrowthSystemEntity
import com.albevik.base.entity.GrowthSystemRequest
import com.albevik.base.entity.IndexInfo
import com.albevik.base.entity.InteractiveEntity
import com.albevik.base.entity.InteractiveRequest
import com.albevik.base.entity.LinkedClassEntity
import com.albevik.base.entity.MenuEntity
import com.albevik.base.entity.OrgEntity
import com.albevik.base.entity.RankFrequencyEntity
import com.albevik.base.entity.ScanEvaluateInfo
import com.albevik.base.entity.ScanEvaluateRequest
import com.albevik.base.entity.SchoolCourseEntity
import com.albevik.base.entity.SchoolEntity
import com.albevik.base.entity.SchoolExamRequest
import com.albevik.base.entity.StudentAddedRequest
import com.albevik.base.entity.StudentAddedResponse
import com.albevik.base.entity.StudentEntity
import com.albevik.base.entity.StudentNumberRequest
import com.albevik.base.entity.SwitchSetRequest
import com.albevik.base.entity.SystemNoticeBean
import com.albevik.base.entity.SystemNoticeRequest
import com.albevik.base.entity.TeacherEntity
import com.albevik.base.entity.TeacherGroupEntity
import com.albevik.base.entity.TeacherRole
import com.albevik.base.entity.TeacherRoleRequest
import com.albevik.base.entity.TeacherRootByGroup
import com.albevik.base.entity.TermEntity
import com.albevik.base.entity.ToDoRequest
import com.albevik.base.entity.TodoRoot
import com.albevik.base.entity.TreeCoinRoot
import com.albevik.base.entity.TreeLevelEntity
import com.albevik.base.entity.TreeLevelRequest
import com.albevik.base.entity.TreeScoreAndCoinRequest
import com.albevik.base.entity.UserBean
import com.albevik.base.entity.UserEntity
import com.albevik.base.entity.UserInfoBean
import com.albevik.base.entity.WeekEntity
import com.albevik.base.entity.evaluate.ActiveEntity
import com.albevik.base.entity.evaluate.EvaluateMemberInfo
import com.albevik.base.entity.evaluate.EvalutionIndexInfo
import com.albevik.base.entity.evaluate.MutualEntity
import com.albevik.base.entity.evaluate.QuestionEntity
import com.albevik.base.entity.evaluate.QuestionRequest
import com.albevik.base.entity.quarerix.QuareRixTemplateRequest
import com.albevik.base.entity.request.AreaRequest
import com.albevik.base.entity.request.BannerRequest
import com.albevik.base.entity.request.ChannelRequest
import com.albevik.base.entity.request.CommonRequest
import com.albevik.base.entity.request.EvaluateCountRequest
import com.albevik.base.entity.request.EvaluateInfo
import com.albevik.base.entity.request.EvaluateMemberRequest
import com.albevik.base.entity.request.EvalutionIndexRequest
import com.albevik.base.entity.request.FaceRequest
import com.albevik.base.entity.request.ForgetPwdBean
import com.albevik.base.entity.request.ForgetPwdRequest
import com.albevik.base.entity.request.GroupMember
import com.albevik.base.entity.request.GroupRequest
import com.albevik.base.entity.request.LoginRequest
import com.albevik.base.entity.request.MutualRequest
import com.albevik.base.entity.request.ResetPwdRequest
import com.albevik.base.entity.request.ScanLoginBean
import com.albevik.base.entity.request.SchoolIndexRequest
import com.albevik.base.entity.request.StudentRequest
import com.albevik.base.entity.request.TeacherByCourseBean
import com.albevik.base.entity.request.TeacherByCourseRequest
import com.albevik.base.entity.request.VersionBean
import com.albevik.base.entity.request.VersionRequest

import io.reactivex.Observable

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * Retrofit service for the app's backend. Every call is a POST with a JSON body, and every
 * response is wrapped in BaseBean. Paths are resolved against the Retrofit base URL, and this
 * interface mixes two forms. A path with a leading slash replaces the whole path of the base URL.
 * A path without one is appended to the base URL's last directory. With a base URL whose path is
 * /api/, "/v1/home/ResetPasswords" becomes /v1/home/ResetPasswords, while
 * "v1/accountmanage/BindingStuQR" becomes /api/v1/accountmanage/BindingStuQR. Adding or removing a
 * leading slash therefore changes which server path is hit whenever the base URL has a path.
 * Methods returning Observable need a call adapter for that type registered on the Retrofit
 * instance. Methods returning Call need none.
 */
interface ApiService {

    /**
     * 扫码登录
     */
    @POST("/v1/home/QRCodeLoginNew")
    fun qrCodeLogin(@Body request: ScanLoginBean): Observable<BaseBean<String>>

    /**
     * Sends the login request to an address chosen at call time instead of a fixed path. Retrofit
     * resolves the url argument the same way it resolves a path in the annotation. A string with
     * its own scheme and host replaces the base URL completely, and a string starting with a slash
     * keeps only the base host. Any other string is appended to the base URL's last directory. The
     * reply's data is parsed as UserBean. submitLoginByUrl sends the same LoginRequest type but
     * reads data as a String and returns a Call, so the two cannot stand in for each other even
     * with the same url.
     */
    @POST
    fun loginByUrl(@Url url: String, @Body request: LoginRequest): Observable<BaseBean<UserBean>>

    /**
     * Call counterpart for login by url. A Call is run either with execute, which blocks the
     * calling thread and on Android must not run on the main thread, or with enqueue, which
     * delivers the response to a callback. One Call object can be executed only once, so a retry
     * needs clone or a fresh call of this method. The url follows the same resolution rules as
     * loginByUrl, and the body is the same LoginRequest type, but the payload here is read as a
     * plain String rather than a UserBean.
     */
    @POST
    @JvmSuppressWildcards
    fun submitLoginByUrl(@Url url: String, @Body request: LoginRequest): Call<BaseBean<String>>

    /**
     * 更新用户头像
     */
    @POST("/v1/accountmanage/UpdateUserHeadImg")
    fun updateUserHeadImage(@Body request: UserInfoBean): Observable<BaseBean<String>>

    /**
     * 重置密码
     */
    @POST("/v1/home/ResetPasswords")
    fun resetPassword(@Body request: ForgetPwdRequest): Observable<BaseBean<String>>

    /**
     * 主动获取主页横幅数据
     */
    @POST("/v1/pageview/GetList")
    fun getBanners(@Body request: BannerRequest): Observable<BaseBean<List<BannerEntity>>>

    /**
     * Sends ChannelRequest to a slash-led path, so any directory in the base URL is dropped and
     * the path is taken from the host root. Most other update calls in this interface answer with
     * BaseBean of String. This one parses the reply's data as UserBean, so the server's answer to
     * this path must match that type for the converter to fill it.
     */
    @POST("/v1/home/UpdateUserChannelId")
    fun updateUserChannel(@Body request: ChannelRequest): Observable<BaseBean<UserBean>>

    /**
     * 用户手机端菜单
     */
    @POST("/v1/menus/GetUserMenus")
    fun getUserMenuList(@Body request: CommonRequest): Observable<BaseBean<List<MenuEntity>>>

    /**
     * Uses the same server path and request type as getUserMenuList, but returns a Call instead of
     * an Observable. Changing the path in one of the two leaves the other pointing at the old
     * endpoint, so both have to be edited together. The Call form suits code that needs the menus
     * before continuing, since execute returns the response directly on the current thread. With
     * the Observable form, the result arrives only after subscription.
     */
    @POST("/v1/menus/GetUserMenus")
    @JvmSuppressWildcards
    fun getUserMenus(@Body request: CommonRequest): Call<BaseBean<List<MenuEntity>>>

    /**
     * 用户的学校缓存同步码
     */
    @POST("/v1/home/GetSchoolCacheSeriesNO")
    fun getSchoolCacheSeriesNo(@Body request: CacheSyncRequest): Observable<BaseBean<List<CacheSeriesEntity>>>

    /**
     * 获取用户的学校专门缓存同步码
     */
    @POST("/v1/home/GetSchoolSpecialCacheSeriesNo")
    @JvmSuppressWildcards
    fun getSpecialCacheSeriesNo(@Body request: CacheSyncRequest): Call<BaseBean<String>>


    /**
     * 添加学生信息
     */
    @POST("/v1/student/AddXSXXB")
    fun addStudentRecord(@Body request: StudentAddedRequest): Observable<BaseBean<StudentAddedResponse>>

    /**
     * 删除学生信息
     */
    @POST("/v1/student/DeleteXSXXB")
    fun deleteStudentRecord(@Body request: StudentAddedRequest): Observable<BaseBean<String>>

    /**
     * 获取学生评价积分及总积分
     */
    @POST("v1/patriarchindex/GetStudentEvaOrTotalPointsAll")
    fun getStudentPointsTree(@Body request: TreeScoreAndCoinRequest): Observable<BaseBean<TreeCoinRoot>>

    /**
     * Fetches the user's profile as UserEntity. The path is written in lower case, unlike most
     * paths here. Retrofit sends it exactly as written, so any change of case changes the request
     * line the server receives. getUserMessage below targets the same path with the same request
     * type. This Observable form sends nothing until it is subscribed. With the usual RxJava
     * adapter, each new subscription sends a new request, so subscribing twice fetches the profile
     * twice.
     */
    @POST("/v1/accountmanage/getusermessage")
    fun getUserProfile(@Body request: CommonRequest): Observable<BaseBean<UserEntity>>

    /**
     * Call form of getUserProfile, with the same path, body and payload type. A non-2xx HTTP
     * status does not throw from execute. It yields a Response whose body is null and whose
     * errorBody holds the content, so callers must check isSuccessful before reading the BaseBean.
     * A network failure, by contrast, throws IOException from execute, or arrives in onFailure
     * when enqueue is used.
     */
    @POST("/v1/accountmanage/getusermessage")
    @JvmSuppressWildcards
    fun getUserMessage(@Body request: CommonRequest): Call<BaseBean<UserEntity>>

    /**
     * 首页获取待办事项
     */
    @POST("/v1/patriarchindex/GetTotalAgenda")
    fun getTodoList(@Body request: ToDoRequest): Observable<BaseBean<TodoRoot>>

    /**
     * 删除用户自定义评价项
     */
    @POST("/v1/evaluationactivity/DeleteUserCustomIndex")
    fun deleteCustomIndex(@Body request: CustomIndexRequest): Observable<BaseBean<String>>

    /**
     * 保存用户评价内容
     */
    @POST("/v1/evaluationactivity/SaveUserEvalutionContent")
    fun saveEvaluation(@Body request: EvaluateInfo): Observable<BaseBean<Int>>


    /**
     * 获取评价成员信息
     */
    @POST("/v1/evaluationactivity/GetEvalutionHDXSData")
    fun getEvaluateMembers(@Body request: EvaluateMemberRequest): Observable<BaseBean<List<EvaluateMemberInfo>>>

    /**
     * 获取评价活动数量
     */
    @POST("/v1/evaluationactivity/GetUserEvalutionCount")
    fun getEvaluationCount(@Body request: EvaluateCountRequest): Observable<BaseBean<Int>>


    /**
     * 添加用户自定义评价项
     */
    @POST("/v1/evaluationactivity/AddUserEvalutionIndex")
    fun addEvaluationIndex(@Body request: CustomIndexRequest): Observable<BaseBean<IndexInfo>>

    /**
     * 获取用户自定义评价项
     */
    @POST("/v1/evaluationactivity/GetUserCustomIndex")
    fun getUserCustomIndexes(@Body request: EvalutionIndexRequest): Observable<BaseBean<List<EvalutionIndexInfo>>>

    /**
     * 核心功能 评价 自定义活动下切换的评价项数据
     */
    @POST("/v1/evaluationactivity/GetEvaCustomEindex")
    fun getCustomEvaluateIndexes(@Body request: EvalutionIndexRequest): Observable<BaseBean<List<EvalutionIndexInfo>>>

    /**
     * 删除分组
     */
    @POST("/v1/accountmanage/DeleteGroup")
    fun deleteGroup(@Body request: GroupRequest): Observable<BaseBean<String>>

    /**
     * 添加分组
     */
    @POST("/v1/accountmanage/AddStudentGroup")
    fun addStudentGroup(@Body request: GroupRequest): Observable<BaseBean<GroupEntity>>

    /**
     * 获取分组
     */
    @POST("/v1/accountmanage/GetStudentGroup")
    fun getStudentGroups(@Body request: GroupRequest): Observable<BaseBean<List<GroupEntity>>>

    /**
     * 删除分组成员
     */
    @POST("/v1/accountmanage/DeleteGroupMember")
    fun deleteGroupMember(@Body request: GroupRequest): Observable<BaseBean<String>>

    /**
     * 编辑分组 传递修改的参数
     */
    @POST("/v1/accountmanage/EditStudentGroup")
    fun editStudentGroup(@Body request: GroupRequest): Observable<BaseBean<String>>


    /**
     * 获取班级组织组成的树
     */
    @POST("/v1/accountmanage/GetSchoolOrg")
    fun getSchoolOrgs(@Body request: CommonRequest): Observable<BaseBean<List<OrgEntity>>>

    /**
     * 获取班级组织组成的树
     */
    @POST("/v1/accountmanage/GetSchoolOrg")
    @JvmSuppressWildcards
    fun getSchoolOrgList(@Body request: CommonRequest): Call<BaseBean<List<OrgEntity>>>

    /**
     * 获取学校信息
     */
    @POST("/v1/accountmanage/GetSchoolMessageBasic")
    fun getSchoolBasicInfo(@Body request: CommonRequest): Observable<BaseBean<SchoolEntity>>

    /**
     * 获取学校信息
     */
    @POST("/v1/accountmanage/GetSchoolMessageBasic")
    @JvmSuppressWildcards
    fun getSchoolBasicInfoCall(@Body request: CommonRequest): Call<BaseBean<SchoolEntity>>

    /**
     * 根据班级ID获取学生组成的树
     */
    @POST("/v1/accountmanage/GetOrgStudent")
    fun getOrgStudents(@Body request: StudentRequest): Observable<BaseBean<List<StudentEntity>>>

    /**
     * 用于首页核心功能
     * 根据班级ID获取学生组成的树
     */
    @POST("/v1/accountmanage/GetOrgStudent")
    @JvmSuppressWildcards
    fun getOrgStudentCall(@Body request: StudentRequest): Call<BaseBean<List<StudentEntity>>>

    /**
     * 批量重置密码
     */
    @POST("/v1/accountmanage/BatchResetPassword")
    fun batchResetPassword(@Body request: ResetPwdRequest): Observable<BaseBean<String>>


    /**
     * 获取老师角色标识
     */
    @POST("v1/evaluationactivity/GetTeacherSign")
    fun getTeacherSign(@Body request: TeacherRoleRequest): Observable<BaseBean<TeacherRole>>

    /**
     * 学校任课老师
     */
    @POST("/v1/accountmanage/GetSchoolTeacher")
    @JvmSuppressWildcards
    fun getSchoolTeachers(@Body request: StudentRequest): Call<BaseBean<List<TeacherEntity>>>

    /**
     * 学校任课老师
     */
    @POST("/v1/accountmanage/GetSchoolTeacher")
    fun getSchoolTeacherList(@Body request: StudentRequest): Observable<BaseBean<List<TeacherEntity>>>

    /**
     * 获取学校任课老师的分组
     */
    @POST("/v1/accountmanage/GetSchoolTeacherGroup")
    fun getSchoolTeacherGroups(@Body request: StudentRequest): Observable<BaseBean<List<TeacherGroupEntity>>>

    /**
     * 获取任课老师负责（管理）的班级和班级ID、及科目ID
     */
    @POST("/v1/accountmanage/GetTeaherManageClass")
    @JvmSuppressWildcards
    fun getManagedClasses(@Body request: CommonRequest): Call<BaseBean<LinkedClassEntity>>

    /**
     * 获取任课老师负责（管理）的班级和班级ID、及科目ID:核心功能使用
     */
    @POST("/v1/accountmanage/GetTeaherManageClass")
    fun getTeacherClasses(@Body request: CommonRequest): Observable<BaseBean<LinkedClassEntity>>

    /**
     * 根据年级班级科目获取任课老师
     */
    @POST("v1/accountmanage/GetTeacherByCourse")
    fun getTeachersByCourse(@Body request: TeacherByCourseRequest): Observable<BaseBean<List<TeacherByCourseBean>>>


    /**
     * 忘记密码
     */
    @POST("/v1/home/ForgetPassword")
    fun forgetPassword(@Body request: ForgetPwdRequest): Observable<BaseBean<ForgetPwdBean>>

    /**
     * 获取验证码
     */
    @POST("/v1/home/GetTellVerificationCode")
    fun sendVerificationCode(@Body request: AuthCodeRequest): Observable<BaseBean<String>>

    /**
     * 获取学生社团
     */
    @POST("v1/curriculavariablelite/GetStudentSigUpRecord")
    fun getElectiveRecords(@Body request: ElectivesRequest): Observable<BaseBean<List<ElectiveBean>>>

    /**
     * 获取社团选项
     */
    @POST("v1/curriculavariable/GetIndexNew")
    fun getElectiveIndexes(@Body request: ElectiveRequest): Observable<BaseBean<List<ElectiveIndexBean>>>

    /**
     * 获取成长报告指标数据
     */
    @POST("/v1/growthreport/GetStudentPormotedList")
    fun getStudentPromotedList(@Body request: GrowthLableRequest): Observable<BaseBean<List<GrowthLableBean>>>

    /**
     * 获取区域维度
     */
    @POST("/v1/accountmanage/GetAreaDimensionality")
    fun getAreaDimensions(@Body request: CommonRequest): Observable<BaseBean<List<DimensionEntity>>>

    /**
     * 获取学校课程
     */
    @POST("/v1/accountmanage/GetSchoolCurriculum")
    @JvmSuppressWildcards
    fun getSchoolCourses(@Body request: CourseRequest): Call<BaseBean<List<SchoolCourseEntity>>>

    /**
     * 获取学校课程
     */
    @POST("/v1/accountmanage/GetSchoolCurriculum")
    fun getSchoolCourseList(@Body request: CourseRequest): Observable<BaseBean<List<SchoolCourseEntity>>>

    /**
     * 根据AreaId、OrgId、ActiveId获取活动列表
     */
    @POST("/v1/evaluationactivity/GetActivityByBM")
    fun getActivitiesByDepartment(@Body request: ActiveRequest): Observable<BaseBean<List<ActiveEntity>>>

    /**
     * 获取老师所在班级的课表
     */
    @POST("/v1/evaluationactivity/GetClassSchedule")
    fun getClassSchedule(@Body request: CourseRequest): Observable<BaseBean<CourseTableEntity>>

    /**
     * 获取学期
     */
    @POST("/v1/accountmanage/GetTerm")
    fun getTerms(@Body request: CommonRequest): Observable<BaseBean<List<TermEntity>>>

    /**
     * 获取学期
     */
    @POST("/v1/accountmanage/GetTerm")
    @JvmSuppressWildcards
    fun getTermOptions(@Body request: CommonRequest): Call<BaseBean<List<TermEntity>>>

    /**
     * 根据学期ID获取周
     */
    @POST("/v1/accountmanage/GetTermWeek")
    @JvmSuppressWildcards
    fun getTermWeeks(@Body request: CommonRequest): Call<BaseBean<List<WeekEntity>>>

    /**
     * 根据学期ID获取周
     */
    @POST("/v1/accountmanage/GetTermWeek")
    fun getTermWeekList(@Body request: CommonRequest): Observable<BaseBean<List<WeekEntity>>>

    /**
     * 权限管理获取转发人
     */
    @POST("v1/evaluationactivity/GetEvTeacherByGroup")
    fun getTeachersByGroup(@Body request: com.albevik.base.entity.TeacherRoleRequest): Observable<BaseBean<TeacherRootByGroup>>

    /**
     * 判断版本更新
     * 1、通过url获取
     * 2、URL为动态的，与后台分离
     */
    @POST
    fun checkVersion(@Url url: String, @Body requset: VersionRequest): Observable<BaseBean<VersionBean>>

    /**
     * 绑定学生二维码信息
     */
    @POST("v1/accountmanage/BindingStuQR")
    fun bindStudentQrCode(@Body request: BindQrCodeRequest): Observable<BaseBean<String>>

    /**
     * 标记缓存时间戳 （获取评价数据之前调用）
     */
    @POST("/v1/accountmanage/GetSchoolModuleOrEva")
    fun getSchoolModules(@Body request: CommonRequest): Observable<BaseBean<List<ActiveCacheEntity>>>

    /**
     * 获取学校评价项
     */
    @POST("/v1/evaluationactivity/GetSchoolEindex")
    fun getSchoolEvaluateIndexes(@Body request: SchoolIndexRequest): Observable<BaseBean<List<EvalutionIndexInfo>>>

    /**
     * 解析扫码评价的二维码内容
     */
    @POST("/v1/qrcodegenerate/SolveQrCodeContent")
    fun solveQrCodeContent(@Body request: ScanEvaluateRequest): Observable<BaseBean<ScanEvaluateInfo>>

    /**
     * 获取互评人员
     */
    @POST("/v1/evaluationactivity/GetUserHPRY")
    fun getMutualEvaluations(@Body request: MutualRequest): Observable<BaseBean<List<MutualEntity>>>

    /**
     * 获取成长报告的小节规则
     */
    @POST("v1/customactivityset/GetInteractive")
    fun getInteractives(@Body request: InteractiveRequest): Observable<BaseBean<List<InteractiveEntity>>>

    /**
     * 获取成长报告的案例评语设置
     */
    @POST("v1/customactivityset/GetGrowthCommentSet")
    fun getGrowthCommentSet(@Body request: SwitchSetRequest): Observable<BaseBean<GrowthCommentSetEntity>>

    /**
     * 获取排名频次结果
     */
    @POST("/v1/preview/GetMemberSystemFrequency")
    fun getMemberFrequencies(@Body request: FrequencyRequest): Observable<BaseBean<List<RankFrequencyEntity>>>

    /**
     * 获取指定组下分组的所有成员id
     */
    @POST("/v1/accountmanage/GetGroupMember")
    fun getGroupMembers(@Body request: GroupRequest): Observable<BaseBean<List<GroupMember>>>

    /**
     * 获取学校下的考试
     */
    @POST("v1/examination/GetSchoolExamination")
    fun getSchoolExams(@Body request: SchoolExamRequest): Observable<BaseBean<List<ExamEntity>>>

    /**
     * 获取学生考试结果
     */
    @POST("v1/examination/GetStuExamResult")
    fun getStudentExamResults(@Body request: ExamResultRequest): Observable<BaseBean<List<ExamResultEntity>>>


    /**
     * Loads questionnaire items for the given QuestionRequest as a list of QuestionEntity. Like
     * the other slash-led paths, it ignores any directory in the base URL. With the usual RxJava
     * adapter, a transport failure or a non-2xx status reaches the subscriber's onError instead of
     * onNext. An empty list still arrives through onNext, so an empty questionnaire and a server
     * error take different routes.
     */
    @POST("/v1/evaluationactivity/GetQuestionnaire")
    fun getQuestionnaire(@Body request: QuestionRequest): Observable<BaseBean<List<QuestionEntity>>>

    /**
     * Posts a CrashBean to an address given at call time. When the url carries its own scheme and
     * host, crash reports go there instead of to the API's base URL. A relative url is resolved
     * against the base URL like the fixed paths. Returning a Call lets the caller run the upload
     * with execute on whatever thread it is on, without subscribing to anything. Each Call object
     * runs once, so resending a failed report needs clone or a new call of this method.
     */
    @POST
    @JvmSuppressWildcards
    fun uploadCrashReport(@Url url: String, @Body bean: CrashBean): Call<BaseBean<String>>

    /**
     * First of four face calls with identical parameters, a url plus a FaceRequest. Which server
     * action runs depends only on the url the caller passes. This one parses the reply's data as
     * DetectBean. submitFaceByUrl, collectFaceByUrl and uploadFaceByUrl all read it as a String
     * instead. The compiler cannot catch a mismatch between url and method, so the caller has to
     * pair the detection url with this method.
     */
    @POST
    fun detectFace(@Url url: String, @Body  request: FaceRequest): Observable<BaseBean<DetectBean>>

    /**
     * Has the same shape as collectFaceByUrl and uploadFaceByUrl, so the method name only selects
     * the call on the Kotlin side. The request line depends entirely on the url argument. A
     * relative url is resolved against the base URL, and one with its own scheme and host bypasses
     * it. The converter registered on the Retrofit instance writes the FaceRequest as the body.
     * The reply's data is read as a String.
     */
    @POST
    fun submitFaceByUrl(@Url url: String, @Body  request: FaceRequest): Observable<BaseBean<String>>

    /**
     * Sends a FaceRequest to the caller's url and reads back a String payload. It shares its
     * signature with submitFaceByUrl and uploadFaceByUrl, so mixing them up still compiles, and
     * only the url passed decides which server action is hit. The fixed-path
     * updateFaceCollectionState and clearFaceData take the same FaceRequest type. Their paths have
     * no leading slash, so they are appended to the base URL's last directory rather than supplied
     * by the caller.
     */
    @POST
    fun collectFaceByUrl(@Url url: String, @Body  request: FaceRequest): Observable<BaseBean<String>>

    /**
     * This has the same signature as the other face url calls. It returns Observable, so no
     * request is sent until the call adapter's type is subscribed to, if it follows the usual
     * reactive adapter behaviour.
     */
    @POST
    fun uploadFaceByUrl(@Url url: String, @Body  request: FaceRequest): Observable<BaseBean<String>>

    /**
     * 获取全校班级信息，班级模块人员树
     */
    @POST("v1/accountmanage/GetSchoolPersonClassTree")
    fun getSchoolInfo(@Body request: TreeLevelRequest): Observable<BaseBean<List<TreeLevelEntity>>>

    /**
     * 更新用户人脸数据采集情况
     */
    @POST("v1/accountmanage/UpdateUserFaceCollState")
    fun updateFaceCollectionState(@Body request: FaceRequest): Observable<BaseBean<String>>

    /**
     * 清除人脸信息
     */
    @POST("v1/accountmanage/ClearFaceData")
    fun clearFaceData(@Body request: FaceRequest): Observable<BaseBean<String>>


    /**
     * 更新用户学号
     */
    @POST("v1/accountmanage/UpDateStudentBH")
    fun updateStudentNumber(@Body request: StudentNumberRequest): Observable<BaseBean<String>>

    /**
     * 获取获奖等级列表
     */
    @POST("/v1/awards/GetHJDJList")
    fun getAwardLevels(@Body request: AwardRequest): Observable<BaseBean<List<AwardLevel>>>

    /**
     * 获取获奖类别列表
     */
    @POST("/v1/awards/GetHJLBList")
    fun getAwardCategories(@Body request: AwardRequest): Observable<BaseBean<List<AwardCategory>>>

    /**
     * 获取学校获奖设置
     */
    @POST("/v1/awards/GetXXHJJCSZ")
    fun getAwardCacheSettings(@Body request: AwardCacheRequest): Observable<BaseBean<AwardCacheEntity>>

    /**
     * 获取学校最近一条系统消息
     */
    @POST("/v1/xxtzb/GetSchoolLatestMessage")
    fun getLatestNotices(@Body request: SystemNoticeRequest): Observable<BaseBean<List<SystemNoticeBean>>>


    /**
     * 获取红点数
     */
    @POST("/v1/preview/GetRedPoint")
    fun getRedPoint(@Body request: DotRequest): Observable<BaseBean<DotBean>>

    /**
     * 获取成长系统法则
     */
    @POST("v1/accountmanage/GetSchoolGrowthSystem")
    fun getGrowthSystems(@Body request: GrowthSystemRequest): Observable<BaseBean<List<GrowthSystemEntity>>>

    /**
     * 获取成长报告模板
     */
    @POST("v1/Growth/GetTemplate")
    fun getQuareRixTemplate(@Body request: QuareRixTemplateRequest): Observable<BaseBean<String>>

    /**
     * 获取区域信息
     * 1、通过url获取
     * 2、URL为动态的，与后台分离
     */
    @POST
    fun getAreasByUrl(@Url url: String, @Body requset: AreaRequest): Observable<BaseBean<List<AreaBean>>>

    /**
     * 获取区域信息
     * 1、通过url获取
     * 2、URL为动态的，与后台分离
     */
    @POST
    fun fetchAreasByUrl(@Url url: String, @Body requset: AreaRequest): Observable<BaseBean<List<AreaBean>>>


    /**
     * 获取活动
     */
    @POST
    fun getActivitiesByUrl(@Url url: String, @Body request: ActiveRequest): Observable<BaseBean<List<ActiveEntity>>>

    /**
     * 获取分组中所有的成员
     */
    @POST("/v1/accountmanage/GetGroupedMember")
    fun getGroupedMembers(@Body request: GroupRequest): Observable<BaseBean<List<String>>>

    /**
     * 批量添加组员
     */
    @POST("/v1/accountmanage/AddGroupMember")
    fun addGroupMember(@Body request: GroupRequest): Observable<BaseBean<String>>

    /**
     * 批量保存分组(名称、排序)
     */
    @POST("/v1/accountmanage/UploadStudentGroups")
    fun uploadGroups(@Body request: GroupRequest): Observable<BaseBean<String>>

    /**
     * 考试列表（含各年级科目）: part exam
     */
    @POST("v1/examination/GetExaminationList")
    fun loadExamList(@Body request: com.albevik.growthcompass2.exam.bean.ExamRequest): Observable<BaseBean<List<com.albevik.growthcompass2.exam.bean.ExamListBean>>>

    /**
     * 年级考试成绩: part exam
     */
    @POST("v1/examination/GetGradeExamResult")
    fun loadExamResult(@Body request: com.albevik.growthcompass2.exam.bean.ExamResultRequest): Observable<BaseBean<List<com.albevik.growthcompass2.exam.bean.ExamResultBean>>>

    /**
     * 老师的选课活动列表: part elective
     */
    @POST("v1/curriculavariable/GetCurriculaVariableForTeacher")
    fun getTeacherElectives(@Body request: ElectivesRequest): Observable<BaseBean<List<ElectiveBean>>>

    /**
     * 学生所在年级的选课活动列表: part elective
     */
    @POST("v1/curriculavariable/GetCurriculaVariableForStudent")
    fun getGradeElectives(@Body request: ElectivesRequest): Observable<BaseBean<List<ElectiveBean>>>

    /**
     * 年级的报名规则: part elective
     */
    @POST("v1/curriculavariable/GetSignUpRule")
    fun getElectiveRule(@Body request: com.albevik.base.entity.ElectiveRuleRequest): Observable<BaseBean<com.albevik.growthcompass4.elective.bean.ElectiveRule>>

    /**
     * 年级可报的选课活动(含报名人数): part elective
     */
    @POST("v1/curriculavariable/GetCurriculaVariableByGrade")
    fun getElectivesByGrade(@Body request: com.albevik.base.entity.ElectiveByGradeRequest): Observable<BaseBean<List<ElectiveBean>>>

    /**
     * 学生的报名记录: part elective
     */
    @POST("v1/curriculavariablelite/GetStudentSigUpRecord")
    fun getSignedElectives(@Body request: ElectivesRequest): Observable<BaseBean<List<com.albevik.base.entity.ElectiveSignedBean>>>

    /**
     * 报名人数统计: part elective
     */
    @POST("v1/curriculavariable/GetSigUpCount")
    fun getSignCount(@Body request: com.albevik.base.entity.ElectiveSignCountRequest): Observable<BaseBean<com.albevik.base.entity.ElectiveSignCountRoot>>

    /**
     * 报名: part elective
     */
    @POST("v1/curriculavariable/SigUp")
    fun signUpElective(@Body request: com.albevik.base.entity.ElectiveSignRequest): Observable<BaseBean<com.albevik.growthcompass4.elective.bean.ElectiveResultBean>>

    /**
     * 退选: part elective
     */
    @POST("v1/curriculavariable/CancelSigUp")
    fun cancelElective(@Body request: ElectiveRequest): Observable<BaseBean<com.albevik.growthcompass4.elective.bean.ElectiveResultBean>>

    /**
     * 选修课小组报表（图表）: part elective
     */
    @POST("v1/curriculavariable/GetGroupReportChart")
    fun loadGroupChart(@Body request: com.albevik.growthcompass4.elective.bean.ElectiveGroupReportRequest): Observable<BaseBean<com.albevik.growthcompass4.elective.bean.ElectiveGroupReportBean>>

    /**
     * 选修课小组排名明细: part elective
     */
    @POST("v1/curriculavariable/GetGroupRankDetail")
    fun loadGroupRankDetail(@Body request: com.albevik.growthcompass4.elective.bean.ElectiveGroupReportRequest): Observable<BaseBean<List<com.albevik.growthcompass4.elective.bean.ElectiveGroupReportRankDetailInfo>>>

    /**
     * 选修课小组排名: part elective
     */
    @POST("v1/curriculavariable/GetGroupRank")
    fun loadGroupRanks(@Body request: com.albevik.growthcompass4.elective.bean.ElectiveGroupReportRequest): Observable<BaseBean<List<com.albevik.growthcompass4.elective.bean.ElectiveGroupReportRankInfo>>>

    /**
     * 选课活动成员在一段日期内的总分（数据报表）: part elective
     */
    @POST("v1/curriculavariable/GetMemberReport")
    fun loadElectiveMemberReports(@Body request: ElectiveRequest): Observable<BaseBean<List<com.albevik.growthcompass4.elective.bean.ElectiveReportInfo>>>

    /**
     * 选课活动成员在一段日期内的缺勤次数（考勤统计）: part elective
     */
    @POST("v1/curriculavariable/GetAttendanceReport")
    fun loadElectiveAttendanceReport(@Body request: ElectiveRequest): Observable<BaseBean<List<com.albevik.growthcompass4.elective.bean.ElectiveAttendanceReportBean>>>

    /**
     * 学生在选课活动中各指标的得分: part elective
     */
    @POST("v1/curriculavariable/GetStudentReport")
    fun getStudentElectiveReport(@Body request: ElectiveRequest): Observable<BaseBean<List<com.albevik.growthcompass4.elective.bean.ElectiveReportBean>>>

    /**
     * 学生在选课活动中的评价记录: part elective
     */
    @POST("v1/curriculavariable/GetStudentReportRecord")
    fun getStudentElectiveRecords(@Body request: ElectiveRequest): Observable<BaseBean<List<com.albevik.growthcompass4.elective.bean.ElectiveReportRecordBean>>>

    /**
     * 选课活动的报名审核列表: part elective
     */
    @POST("v1/curriculavariable/GetAuditMembers")
    fun getElectiveAuditMembers(@Body request: ElectiveRequest): Observable<BaseBean<List<com.albevik.base.entity.ElectiveMember>>>

    /**
     * 审核报名: part elective
     */
    @POST("v1/curriculavariable/AuditSigUp")
    fun auditElectiveMembers(@Body request: ElectiveRequest): Observable<BaseBean<Any>>

    /**
     * 选课活动的成员(含得分): part elective
     */
    @POST("v1/curriculavariable/GetJoinMember")
    fun getElectiveMembers(@Body request: com.albevik.growthcompass4.elective.bean.ElectiveMemberRequest): Observable<BaseBean<List<com.albevik.base.entity.ElectiveMember>>>

    /**
     * 选课活动的小组: part elective
     */
    @POST("v1/curriculavariable/GetGroups")
    fun getElectiveGroups(@Body request: ElectiveRequest): Observable<BaseBean<List<com.albevik.base.entity.ElectiveMember>>>

    /**
     * 选课活动中老师的班级: part elective
     */
    @POST("v1/curriculavariable/getjoinclass")
    fun getElectiveClasses(@Body request: ElectiveRequest): Observable<BaseBean<List<com.albevik.growthcompass4.elective.bean.ClassBean>>>

    /**
     * The grades that may join an elective, with their limits: part elective
     */
    @POST("v1/curriculavariable/GetGradeLimit")
    fun getElectiveGradeLimits(@Body request: ElectiveRequest): Observable<BaseBean<List<com.albevik.growthcompass4.elective.bean.ElectiveGradeLimit>>>

    /**
     * The students of a class that may be added to an elective (of its grades, not yet in it): part elective
     */
    @POST("v1/curriculavariable/GetClassMembers")
    fun getElectiveClassMembers(@Body request: ElectiveRequest): Observable<BaseBean<List<com.albevik.base.entity.ElectiveMember>>>

    /**
     * Adds students (memberList) to an elective: part elective
     */
    @POST("v1/curriculavariable/AddMembers")
    fun addElectiveMembers(@Body request: ElectiveRequest): Observable<BaseBean<com.albevik.growthcompass4.elective.bean.ElectiveResultBean>>

    /**
     * Adds the members of ids to the group groupId of an elective: part elective
     */
    @POST("v1/curriculavariable/AddGroupMembers")
    fun addElectiveGroupMembers(@Body request: ElectiveRequest): Observable<BaseBean<String>>

    /**
     * The members of an elective, for the teacher's member management: part elective
     */
    @POST("v1/curriculavariable/GetMembers")
    fun getElectiveMemberSummary(@Body request: ElectiveRequest): Observable<BaseBean<List<com.albevik.base.entity.ElectiveMember>>>

    /**
     * Removes students (memberList) from an elective: part elective
     */
    @POST("v1/curriculavariable/RemoveMembers")
    fun removeElectiveMembers(@Body request: ElectiveRequest): Observable<BaseBean<com.albevik.growthcompass4.elective.bean.ElectiveResultBean>>

    /**
     * The teacher's evaluation records of an elective, a page at a time: part elective
     */
    @POST("v1/curriculavariable/GetEvaluationRecords")
    fun getElectiveEvaluationRecords(@Body request: ElectiveRequest): Observable<BaseBean<List<com.albevik.growthcompass4.elective.bean.ElectiveRecordBean>>>

    /**
     * Revokes evaluation records (evaluationIdList) of an elective: part elective
     */
    @POST("v1/curriculavariable/RevokeEvaluation")
    fun revokeElectiveEvaluations(@Body request: ElectiveRequest): Observable<BaseBean<com.albevik.growthcompass4.elective.bean.RevokeBean>>

    /**
     * Evaluates elective members against one index: part elective
     */
    @POST("v1/curriculavariable/Evaluate")
    fun evaluateElectiveMembers(@Body request: com.albevik.growthcompass4.elective.bean.ElectiveEvaluateRequest): Observable<BaseBean<String>>

    /**
     * The members absent from an elective on a day: part elective
     */
    @POST("v1/curriculavariable/GetAttendance")
    fun getElectiveAttendances(@Body request: ElectiveRequest): Observable<BaseBean<List<com.albevik.base.entity.ElectiveMember>>>

    /**
     * Marks the members of memberList absent on a day: part elective
     */
    @POST("v1/curriculavariable/SaveAttendance")
    fun saveElectiveAttendances(@Body request: ElectiveRequest): Observable<BaseBean<Any>>

    /**
     * Revokes one member's absence on a day: part elective
     */
    @POST("v1/curriculavariable/RevokeAttendance")
    fun revokeElectiveAttendance(@Body request: ElectiveRequest): Observable<BaseBean<Any>>
}
