/*
 * Loads school, term, course, activity, award, menu, notice and user data, and most loaders check
 * a local cache before calling apiServer. Freshness is decided in one of three ways: a
 * CacheStateManager changed-flag that the loader resets after saving, a CacheSeriesManager
 * new-version check by mode that is followed by markUpdated, or a cacheVersion field stamped on
 * the entity and compared with getVersionByMode. Successful responses are written to CacheManager
 * and, for terms, weeks, orgs, menus, users and linked classes, also into the Commons singleton,
 * which other loaders here read back. Composite loaders join several Observables with zip, so they
 * emit only after every source has produced an item. The methods ending in Call return plain
 * Retrofit Calls with no caching.
 */
package app.data.remote

import app.util.ServerUrls
import android.text.TextUtils
import android.util.Log
import com.banzhi.lib.utils.LogUtils
import com.banzhi.lib.utils.SPUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.albevik.base.base.BaseModel
import com.albevik.base.common.Commons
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
import com.albevik.base.entity.CourseRequest
import com.albevik.base.entity.CourseTableEntity
import com.albevik.base.entity.CourseTableInfo
import com.albevik.base.entity.DimensionEntity
import com.albevik.base.entity.DotBean
import com.albevik.base.entity.DotRequest
import com.albevik.base.entity.ElectiveBean
import com.albevik.base.entity.ElectivesRequest
import com.albevik.base.entity.ExamEntity
import com.albevik.base.entity.ExamResultEntity
import com.albevik.base.entity.ExamResultRequest
import com.albevik.base.entity.FrequencyRequest
import com.albevik.base.entity.GrowthCommentSetEntity
import com.albevik.base.entity.GrowthLableBean
import com.albevik.base.entity.GrowthLableRequest
import com.albevik.base.entity.LinkedClassEntity
import com.albevik.base.entity.MenuEntity
import com.albevik.base.entity.OrgEntity
import com.albevik.base.entity.RankFrequencyEntity
import com.albevik.base.entity.SchoolCourseEntity
import com.albevik.base.entity.SchoolEntity
import com.albevik.base.entity.SchoolExamRequest
import com.albevik.base.entity.StudentEntity
import com.albevik.base.entity.SwitchSetRequest
import com.albevik.base.entity.SystemNoticeBean
import com.albevik.base.entity.SystemNoticeRequest
import com.albevik.base.entity.TeacherEntity
import com.albevik.base.entity.TeacherRole
import com.albevik.base.entity.TeacherRoleRequest
import com.albevik.base.entity.TermEntity
import com.albevik.base.entity.UsedMenuEntity
import com.albevik.base.entity.UserBean
import com.albevik.base.entity.UserEntity
import com.albevik.base.entity.WeekEntity
import com.albevik.base.entity.evaluate.ActiveEntity
import com.albevik.base.entity.evaluate.EvaluateMemberInfo
import com.albevik.base.entity.evaluate.MutualEntity
import com.albevik.base.entity.quarerix.QuareRixTemplateRequest
import com.albevik.base.entity.quarerix.ReportTemplateEntity
import com.albevik.base.entity.request.AreaRequest
import com.albevik.base.entity.request.BannerRequest
import com.albevik.base.entity.request.ChannelRequest
import com.albevik.base.entity.request.CommonRequest
import com.albevik.base.entity.request.EvaluateCountRequest
import com.albevik.base.entity.request.EvaluateMemberRequest
import com.albevik.base.entity.request.FaceRequest
import com.albevik.base.entity.request.ForgetPwdBean
import com.albevik.base.entity.request.ForgetPwdRequest
import com.albevik.base.entity.request.LoginRequest
import com.albevik.base.entity.request.MutualRequest
import com.albevik.base.entity.request.ResetPwdRequest
import com.albevik.base.entity.request.VersionBean
import com.albevik.base.entity.request.VersionRequest
import com.albevik.base.greendao.OrgEntityDao
import com.albevik.base.greendao.UserEntityDao
import app.util.ActiveEntityCache
import app.util.ActiveEvaluationFilter
import app.util.CacheManager
import app.util.CacheSeriesManager
import app.util.CacheStateManager
import app.util.CourseTableCache
import app.util.LogUtils2
import app.util.MenuFilter
import app.util.ThemeManager
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import retrofit2.Call
import retrofit2.http.Body
import app.rx.SchedulerUtils

/**
 * Extends BaseModel, which supplies apiServer. The class declares no fields, so all state shared
 * between calls lives in CacheManager, CacheStateManager, CacheSeriesManager, CourseTableCache,
 * ActiveEntityCache and Commons. The state a method reads can therefore depend on which loaders
 * ran before it.
 */
class SchoolDataRepository : BaseModel() {
    /**
     * Award levels come from CacheManager when the stored list for this schoolId and memberType
     * has items and the award-level flag in CacheStateManager is clear. In that case the list is
     * wrapped in a BaseBean with code 0, so callers get the same shape a server reply has. For
     * example, three stored levels with the flag false return at once, while an empty stored list
     * or a set flag sends AwardRequest to the server.
     */
    fun loadAwardLevels(schoolId: String?, memberType: Int): Observable<BaseBean<List<AwardLevel>>> {
        val isStateUpdate = CacheStateManager.getInstance().isAwardLevelChanged()
        val levels = CacheManager.getInstance().getAwardLevels(schoolId, memberType)
        // levels?.isNullOrEmpty() == false holds only when levels is non-null and non-empty. A
        // null levels makes the left side null, and null is not equal to false, so that case falls
        // through to the network.
        return if (levels?.isNullOrEmpty() == false && !isStateUpdate) {
            val baseBean = BaseBean<List<AwardLevel>>().apply {
                target = levels
                code = 0
                message = "获取成功"
            }
            Observable.just(baseBean)
        } else {
            val request = AwardRequest().apply {
                setSchoolId(schoolId)
                setHQLB(memberType)
            }
            // On the network path, map saves the returned list under the same (schoolId,
            // memberType) key and then resets the flag, so the next call is served from the cache.
            // This map runs for every response that arrives, whatever its code.
            apiServer
                    .getAwardLevels(request)
                    .map { t ->
                        val levelList = t.target
                        CacheManager.getInstance().saveAwardLevels(schoolId, memberType, levelList)
                        CacheStateManager.getInstance().resetAwardLevelState()
                        t
                    }
                    .compose(SchedulerUtils.switchSchedulers())
                    .onErrorReturn { throwable: Throwable -> android.util.Log.e("throwable=>loadLevels", throwable.message ?: "")
                        BaseBean()
                    }
        }
    }

    /*
     *加载活动实体
     */
    fun loadActiveEntity(activeId: String?, termId: String?, beginTime: String?, endTime: String?, schoolId: String?): Observable<ActiveEntity> {
        // The cached activity is reused only if its cacheVersion equals the current version for
        // mode 11. Missing or different versions force a fetch. The fetched entity is stamped with
        // that same version before it is saved, and the stamp is what lets the next call with this
        // activeId hit the cache.
        val activeEntity = CacheManager.getInstance().getActiveEntity(activeId)
        val activeVersion = CacheSeriesManager.getVersionByMode(11)
        //采用缓存版本机制
        if (activeEntity != null && activeEntity.cacheVersion == activeVersion) {
            // Gson is used here only to turn the cached entity into text for the log line.
            android.util.Log.e("loadActiveEntity", Gson().toJson(activeEntity))
            return Observable.just(activeEntity)
        }
        val activeRequest = ActiveRequest().apply {
            // The single activeId is wrapped in a list because setEvaIds takes a list. loadActives
            // sends several ids to the same endpoint through the same setter.
            setEvaIds(listOf(activeId))
            setTermId(termId)
            setTermBeginTime(beginTime)
            setTermEndTime(endTime)
            setSchoolId(schoolId)
        }
        return apiServer
                .getActivitiesByUrl(
                        "/v1/evaluationactivity/GetEvaluationActivity",
                        activeRequest
                )
                .map { t: BaseBean<List<ActiveEntity>> ->
                    if (t.isSuccessful) {
                        // On success the first element of the returned list is taken as the
                        // requested activity and cached. A failed response code yields an empty
                        // ActiveEntity, not an error.
                        val entity = t.target[0]
                        entity.cacheVersion = activeVersion
                        CacheManager.getInstance().saveActiveEntity(entity)
                        entity
                    } else {
                        ActiveEntity()
                    }
                }
                .onErrorReturn { throwable: Throwable -> android.util.Log.e("TAG========>", throwable.toString())
                    ActiveEntity()
                }
                .compose(SchedulerUtils.switchSchedulers())
    }

    /**
     * Fetches the school's terms for userBean.orgId and saves them to CacheManager and
     * Commons.termEntities. It then stores the current term in Commons.termEntity and continues
     * into loadTermData through flatMap, so the emitted userBean arrives only after the term data
     * has loaded. A failed response, or a list with no current term, throws a NullPointerException
     * inside flatMap, and the subscriber receives it as onError. The trailing doOnError leaves
     * that error untouched.
     */
    fun loadTermsForUser(userBean: UserBean): Observable<UserBean> {
        val request = CommonRequest().apply { setSchoolId(userBean.orgId) }
        return apiServer
                .getTerms(request)
                .compose(SchedulerUtils.switchSchedulers())
                .flatMap { t: BaseBean<List<TermEntity>> ->
                    if (t.isSuccessful) {
                        CacheManager.getInstance().saveTerms(userBean.orgId, t.target)
                        Commons.getInstance().termEntities = t.target as MutableList<TermEntity>?
                        val termEntity = t.target.firstOrNull { it.isCurrent == 1 }
                                ?: throw NullPointerException("当前学期未设置")
                        Commons.getInstance().termEntity = termEntity
                        loadTermData(userBean, termEntity)
                    } else {
                        throw NullPointerException("学期信息获取异常")
                    }
                }
                .doOnError { throwable: Throwable -> }

    }

    /**
     * Starts the term-dependent loads in parallel with zip and emits userBean once each source has
     * produced one item. The items themselves are ignored because each loader stores its own
     * results. For userType 1 a fourth source, loadLinkedClass for the user and this term, is
     * added. zip fails as soon as any source fails, and loadWeeks has no error fallback here, so a
     * weeks error ends the whole chain with onError.
     */
    fun loadTermData(userBean: UserBean, termEntity: TermEntity): Observable<UserBean> {
        val termId = termEntity.id
        return if (userBean.userType == 1) {
            Observable.zip(
                    loadWeeks(termId),
                    EvaluationModel()
                            .fetchSchoolIndexesByType(userBean.orgId, 0),
                    StudentModel().requestStudents(
                            userBean.orgId,
                            0,
                            1,
                            termEntity.termYear,
                            userBean.orgId
                    ),
                    loadLinkedClass(
                            userBean.userId,
                            termEntity.id
                    )
            ) { _: BaseBean<List<WeekEntity>>, _: List<*>, _: BaseBean<List<StudentEntity>>, _: BaseBean<LinkedClassEntity> ->
                userBean
            }
        } else {
            Observable.zip(
                    loadWeeks(termId),
                    EvaluationModel().fetchSchoolIndexesByType(userBean.orgId, 0),
                    StudentModel().requestStudents(
                            userBean.orgId,
                            0,
                            1,
                            termEntity.termYear,
                            userBean.orgId
                    )
            ) { _: BaseBean<List<WeekEntity>>, _: List<*>, _: BaseBean<List<StudentEntity>> ->
                userBean
            }
        }
    }

    /**
     * Loads the classes linked to userId for termId. On success they are saved under (userId,
     * termId) in both CacheManager and Commons. Errors become an empty BaseBean, so zips that
     * include this source, such as loadTermData, still complete.
     */
    fun loadLinkedClass(userId: String?, termId: String?): Observable<BaseBean<LinkedClassEntity>> {
        val request = CommonRequest().apply {
            setUserId(userId)
            setTermId(termId)
        }
        return apiServer.getTeacherClasses(request)
                .compose(SchedulerUtils.switchSchedulers())
                .map { t: BaseBean<LinkedClassEntity> ->
                    if (t.isSuccessful) {
                        CacheManager.getInstance()
                                .saveLinkedClass(userId, termId, t.target)
                        val commons = Commons.getInstance()
                        commons.setLinkedClass(userId, termId, t.target)
                        // The userType check and the classId write use the user held in Commons,
                        // not the userId argument. The classId is therefore set on whichever user
                        // Commons currently holds, and only when that user's userType is 1.
                        if (commons.userBean?.userType == 1) {
                            commons.userBean?.classId = t.target.teacherClass
                        }
                    }
                    t
                }
                .onErrorReturn { throwable: Throwable ->
                    android.util.Log.e("onErrorReturn", "loadLinkedClass")
                    BaseBean()
                }
    }

    /**
     * 加载活动-老师
     */
    fun loadActiveForTeacher(
        userId: String?,
        userType: Int,
        classId: String?,
        activeId: String?,
        termId: String?,
        beginTime: String?,
        endTime: String?,
        schoolId: String?,
        schoolCode: String?,
    ): Observable<ActiveEntity> {
        // For any userType other than 1, the activity is only narrowed to classId by
        // ActiveEvaluationFilter.prepareActiveEntityForClass. For userType 1, three sources are
        // zipped: the teacher's role, the teacher's course table and the activity itself.
        // prepareActiveEntityForTeacher then combines them. Both branches turn any error into an
        // empty ActiveEntity.
        return if (userType != 1) {
            loadActiveEntity(activeId, termId, beginTime, endTime, schoolId)
                    .map { s: ActiveEntity -> ActiveEvaluationFilter.prepareActiveEntityForClass(classId, s) }
                    .compose(SchedulerUtils.switchSchedulers())
                    .onErrorReturn { throwable: Throwable ->
                        android.util.Log.e("TAG========>", throwable.toString())
                        ActiveEntity()
                    }
        } else {
            Observable.zip(
                    loadTeacherRole(userId, schoolId, schoolCode),
                    loadCourseTable(1, userId, schoolId, termId),
                    loadActiveEntity(activeId, termId, beginTime, endTime, schoolId)
            ) { t1: BaseBean<TeacherRole>, t2: BaseBean<CourseTableEntity>, t3: ActiveEntity ->
                ActiveEvaluationFilter.prepareActiveEntityForTeacher(
                        t1.target,
                        t2.target,
                        t3
                )
            }
                    .compose(SchedulerUtils.switchSchedulers())
                    .onErrorReturn { throwable: Throwable ->
                        android.util.Log.e("TAG========>", throwable.toString())
                        ActiveEntity()
                    }
        }

    }

    /**
     * A plain request with no cache and no error fallback. An error reaches whichever zip consumes
     * this Observable: loadActiveForTeacher catches it after its zip, and loadAwardCacheForUser
     * passes it on.
     */
    fun loadTeacherRole(teacherId: String?, schoolId: String?, schoolCode: String?): Observable<BaseBean<TeacherRole>> {
        val request = TeacherRoleRequest()
                .apply {
                    setTeacherId(teacherId)
                    setSchoolId(schoolId)
                    setSchoolCode(schoolCode)
                }
        return apiServer.getTeacherSign(request).compose(SchedulerUtils.switchSchedulers())
    }

    /**
     * Fetches the week list for termId. On success it saves the list under termId and sets
     * Commons.weeks. The response is emitted unchanged whether or not it succeeded, and errors are
     * not caught.
     */
    fun loadWeeks(termId: String): Observable<BaseBean<List<WeekEntity>>> {
        val request = CommonRequest().apply {
            setTermId(termId)
        }
        return apiServer
                .getTermWeekList(request)
                .compose(SchedulerUtils.switchSchedulers())
                .map { t: BaseBean<List<WeekEntity>> ->
                    if (t.isSuccessful) {
                        CacheManager.getInstance().saveWeeks(termId, t.target)
                        Commons.getInstance().weeks = t.target as MutableList<WeekEntity>?
                    }
                    t
                }
    }


    /**
     * 加载奖励类别
     */
    fun loadAwardCache(schoolId: String?, categoryType: Int): Observable<AwardCacheEntity> {
        // The cache is checked with the mode 12 version rather than a cacheVersion field. A
        // categoryType of 0 keeps every category. Any other value keeps only categories with that
        // categoryType. For example, type 2 over categories typed [1, 2, 2] leaves two entries.
        val isStateUpdate = CacheSeriesManager.hasNewVersionByMode(12)
        val entity = CacheManager.getInstance().getAwardCache(schoolId)
        return if (!isStateUpdate && entity != null) {
            if (categoryType != 0) {
                val categoryList = entity.categoryList
                val list = categoryList.filter {
                    it.categoryType == categoryType
                }
                entity.categoryList = list
            }
            Observable.just(entity)
        } else {
            val request = AwardCacheRequest().apply {
                setSSXX(schoolId)
                setHQLB(categoryType)
            }
            // On the network path, saveAwardCache receives the entity before the categoryType
            // filter runs, so it gets the full category list. The filter is applied only to what
            // is emitted. Failed responses skip both the save and the filter and emit
            // result.target as it came back.
            apiServer
                    .getAwardCacheSettings(request)
                    .compose(SchedulerUtils.switchSchedulers())
                    .map { result: BaseBean<AwardCacheEntity> ->
                        if (result.isSuccessful && result.target != null) {
                            CacheManager.getInstance().saveAwardCache(schoolId, result.target)
                            if (categoryType != 0) {
                                val categoryList = result.target!!.categoryList
                                val list = categoryList
                                        .filter {
                                            categoryType == it.categoryType
                                        }
                                result.target!!.categoryList = list
                            }
                        }
                        result.target
                    }
        }
    }

    /**
     * When gradeId is given, only gradeId goes into the request and request.schoolId stays unset.
     * When gradeId is null, the schoolId argument is sent instead.
     */
    fun loadOrgs(schoolId: String?, gradeId: String? = null): Observable<BaseBean<List<OrgEntity>>> {
        val request = CommonRequest()
        if (gradeId != null) {
            request.gradeId = gradeId
        } else {
            request.schoolId = schoolId
        }
        return apiServer
                .getSchoolOrgs(request)
                .map { t: BaseBean<List<OrgEntity>> ->
                    if (t.isSuccessful) {
                        // The cache key is request.schoolId, which holds the schoolId argument
                        // only when gradeId was null. Commons.orgEntities is replaced by whatever
                        // list came back, whichever filter was used.
                        CacheManager.getInstance().saveOrgs(request.schoolId, t.target)
                        Commons.getInstance().orgEntities = t.target as MutableList<OrgEntity>?
                    }
                    t
                }
                .compose(SchedulerUtils.switchSchedulers())
    }

    /**
     * For userType 1, the award cache is zipped with the teacher role. If the role response
     * succeeded, its classTeacher and roleIds are copied onto the award entity as leaderClasses
     * and roleIds. Otherwise the award entity is emitted as loadAwardCache produced it. Other user
     * types skip the role request entirely.
     */
    fun loadAwardCacheForUser(schoolId: String?, categoryType: Int, userId: String?, schoolCode: String?, userType: Int): Observable<AwardCacheEntity> {
        return if (userType == 1) {
            Observable.zip(
                    loadTeacherRole(userId, schoolId, schoolCode),
                    loadAwardCache(schoolId, categoryType)
            ) { t1: BaseBean<TeacherRole>, t2: AwardCacheEntity ->
                if (t1.isSuccessful) {
                    val target = t1.target
                    t2.leaderClasses = target!!.classTeacher
                    t2.roleIds = target.roleIds
                }
                t2
            }
        } else {
            loadAwardCache(schoolId, categoryType)
        }
    }

    /**
     * Returns a Retrofit Call that has not run yet; the caller decides whether to execute or
     * enqueue it. Nothing is cached or written to Commons.
     */
    fun loadOrgsCall(schoolId: String?): Call<BaseBean<List<OrgEntity>>> {
        val request = CommonRequest().apply { setSchoolId(schoolId) }
        return apiServer.getSchoolOrgList(request)
    }

    /**
     * Uses the same pattern as loadAwardLevels, keyed by schoolId and memberType, with the
     * award-category flag. The network response is saved and the flag reset whatever the response
     * code. This chain has no error fallback, so failures reach the subscriber.
     */
    fun loadAwardCategories(schoolId: String?, memberType: Int): Observable<BaseBean<List<AwardCategory>>> {
        val isStateUpdate = CacheStateManager.getInstance().isAwardCategoryChanged()
        val categories = CacheManager.getInstance().getAwardCategories(schoolId, memberType)
        return if (categories?.isNullOrEmpty() == false && !isStateUpdate) {
            val baseBean = BaseBean<List<AwardCategory>>().apply {
                target = categories
                code = 0
                message = "获取成功"
            }
            Observable.just(baseBean)
        } else {
            val request = AwardRequest().apply {
                setSchoolId(schoolId)
                setHQLB(memberType)
            }
            apiServer
                    .getAwardCategories(request)
                    .map { t: BaseBean<List<AwardCategory>> ->
                        CacheManager.getInstance().saveAwardCategories(schoolId, memberType, t.target)
                        //采用状态机制
                        CacheStateManager.getInstance().resetAwardCategoryState()
                        t
                    }
                    .compose(SchedulerUtils.switchSchedulers())
        }
    }

    /**
     * isGenerated is sent as 1 for true and 0 for false. The map passes the response through
     * unchanged, and nothing is cached.
     */
    fun loadRankFrequency(schoolId: String?, termId: String?, rankType: Int, isGenerated: Boolean = true): Observable<BaseBean<List<RankFrequencyEntity>>> {
        val request = FrequencyRequest()
        request.schoolId = schoolId
        request.termId = termId
        request.growthStarsMemberType = rankType
        request.isGenerated = if (isGenerated) 1 else 0
        return apiServer
                .getMemberFrequencies(request)
                .map { t: BaseBean<List<RankFrequencyEntity>> ->
                    t
                }
                .compose(SchedulerUtils.switchSchedulers())
    }

    /**
     * Returns the id, not the name, of the school course whose bm equals courseCode. A null or
     * empty code yields "none" at once, without a request. A failed course load or a code with no
     * match also yields "none". For example, courses with bm values [A1, B2] and the code B2
     * return the second course's id.
     */
    fun loadCourseNameByCode(schoolId: String?, courseCode: String?): Observable<String> {
        return if (courseCode.isNullOrEmpty()) {
            Observable.just("none")
                .compose(SchedulerUtils.switchSchedulers())
        } else {
            loadSchoolCourses(schoolId).map { t: BaseBean<List<SchoolCourseEntity>> ->
                t.isSuccessful.let {
                    if (it) {
                        val temp = t.target.firstOrNull { b -> b.bm == courseCode }
                        return@let temp?.id ?: "none"
                    } else return@let "none"
                }
            }
        }
    }

    /**
     * Sends the caller's request unchanged to the promoted-list endpoint, with no caching.
     */
    fun loadReportTags(request: GrowthLableRequest): Observable<BaseBean<List<GrowthLableBean>>> {
        return apiServer.getStudentPromotedList(request).compose(SchedulerUtils.switchSchedulers())
    }

    /**
     * This method has no scheduler transformer of its own. Its caller, loadCourseTableWithNames,
     * zips it, and loadCourseTable applies the transformer to the zipped result.
     */
    fun loadCourseTableRaw(request: CourseRequest): Observable<BaseBean<CourseTableEntity>> {
        return apiServer.getClassSchedule(request)
    }

    /**
     * School courses are read from the local database through Commons and reused while the
     * CacheStateManager school-course flag is clear. The network path saves the courses through
     * Commons and resets the flag only on success. Errors become an empty BaseBean, so the zips in
     * loadCourseTableWithNames and loadExamResults still receive an item from this source.
     */
    fun loadSchoolCourses(schoolId: String?): Observable<BaseBean<List<SchoolCourseEntity>>> {
        val commons = Commons.getInstance()
        val schoolCourses = commons.getSchoolCoursesFromDB(schoolId)
        val isStateUpdate = CacheStateManager.getInstance().isSchoolCourseChanged()
        return if (schoolCourses?.isNullOrEmpty() == false && !isStateUpdate) {
            Observable.just(BaseBean<List<SchoolCourseEntity>>().apply {
                target = schoolCourses
                code = 0
            })
        } else {
            val request = CourseRequest().apply { setSchoolId(schoolId) }
            apiServer
                    .getSchoolCourseList(request)
                    .map { t: BaseBean<List<SchoolCourseEntity>> ->
                        if (t.isSuccessful) {
                            val courses = t.target
                            //更新课程缓存
                            commons.saveSchoolCourses(schoolId, courses as MutableList<SchoolCourseEntity>?)
                            //缓存状态机制
                            CacheStateManager.getInstance().resetSchoolCourseState()
                        }
                        t
                    }
                    .compose(SchedulerUtils.switchSchedulers())
                    .onErrorReturn { throwable: Throwable ->
                        LogUtils2.logWithCaller(throwable.message)
                        BaseBean()
                    }
        }
    }

    /**
     * courseType 1 asks by user id and courseType 2 by class id, and both read CourseTableCache
     * with the key (courseRequestId, termId). Any other courseType leaves table null, so the
     * request goes out with neither id set. A cached table is reused only when its cacheVersion
     * equals the mode 9 version, or equals "0" when no version is recorded. For example, a table
     * stored with "0" keeps being reused until a mode 9 version appears.
     */
    fun loadCourseTable(courseType: Int, courseRequestId: String?, schoolId: String?, termId: String?): Observable<BaseBean<CourseTableEntity>> {
        val request = CourseRequest()
        //缓存的课程表
        var table: CourseTableEntity? = null
        when (courseType) {
            1 -> {
                request.setUserId(courseRequestId)
                table = CourseTableCache.instance.getCourseTable(courseRequestId, termId)
            }
            2 -> {
                request.setClassId(courseRequestId)
                table = CourseTableCache.instance.getCourseTable(courseRequestId, termId)
            }
        }
        val cacheVersion = CacheSeriesManager.getVersionByMode(9) ?: "0"
        return if (table != null && table.cacheVersion == cacheVersion) {
            Observable.just(BaseBean<CourseTableEntity>().apply {
                code = 0
                target = table
            }).compose(SchedulerUtils.switchSchedulers())
        } else {
            // The request fields are filled only on the network path, because the cached path
            // never sends the request.
            request.classScheduleType = courseType
            request.schoolId = schoolId
            request.termId = termId
            loadCourseTableWithNames(request).compose(SchedulerUtils.switchSchedulers())
                    .map {
                        if (it.isSuccessful) {
                            // On success the table is stamped with the version that was compared
                            // above. It is then saved both to CacheManager and to the in-memory
                            // CourseTableCache, so the next call with the same key and version
                            // returns without a request. Errors are logged and still reach the
                            // subscriber.
                            it.target?.apply {
                                this.cacheVersion = cacheVersion
                                CacheManager.getInstance().saveCourseTable(courseRequestId, termId, this)
                                CourseTableCache.instance.putCourseTable(courseRequestId, termId, this)
                            }
                        }
                        it
                    }
                    .doOnError { android.util.Log.e("ERROR", it.message.toString()) }
        }

    }

    /**
     * Zips school courses, the raw schedule and the school's teachers. It then fills each schedule
     * entry's blank courseName and courseCode, className, and teacher name, photo and gender from
     * those lists and from the org rows stored for the school. Fields that already hold text are
     * left as they are.
     */
    fun loadCourseTableWithNames(courseRequest: CourseRequest): Observable<BaseBean<CourseTableEntity>> {
        return Observable.zip(
                loadSchoolCourses(courseRequest.schoolId),
                loadCourseTableRaw(courseRequest),
                TeacherModel().loadTeachers(courseRequest.schoolId)
        ) { t1: BaseBean<List<SchoolCourseEntity>>, t2: BaseBean<CourseTableEntity>, t3: BaseBean<List<TeacherEntity>> ->
            val courses = t1.target
            val table = t2.target
            val teachers = t3.target
            // The map starts empty and nothing here puts entries into it, so each findTeacher call
            // scans the teacher list.
            val map = mutableMapOf<String, TeacherEntity>()
            //取到所有的班级信息
            val orgs = CacheManager.getInstance().getDaoSession().orgEntityDao.queryBuilder()
                    .where(OrgEntityDao.Properties.SchoolId.eq(courseRequest.schoolId))
                    .list()
            table?.apply {
                classScheduleList?.apply {
                    forEach { item: CourseTableInfo ->
                        if (TextUtils.isEmpty(item.courseName)) {
                            val courseId = item.courseId
                            val entity = findCourseById(courses, courseId)
                            if (entity != null) {
                                item.courseName = entity.name
                                item.courseCode = entity.bm
                            }
                        }

                        if (TextUtils.isEmpty(item.className)) {
                            val classId = item.classId
                            item.className = findClassName(classId, orgs)
                        }

                        if (TextUtils.isEmpty(item.teacherName)) {
                            val entity = findTeacher(map, teachers, item.teacherId)
                            // When no teacher matches, the entry gets an empty name, a null photo
                            // and gender 1.
                            item.teacherName = entity?.name ?: ""
                            item.photo = entity?.picture
                            item.gender = entity?.sex ?: 1
                        }
                    }
                }
            }
            // The same response object from the schedule request is emitted, with its target set
            // to the table that was filled in.
            t2.target = table
            t2
        }
    }

    /**
     * Returns an unexecuted Call for the school course list. It bypasses the database copy and the
     * changed-flag that loadSchoolCourses uses.
     */
    fun loadSchoolCourseCall(schoolId: String?): Call<BaseBean<List<SchoolCourseEntity>>> {
        val request = CourseRequest().apply { setSchoolId(schoolId) }
        return apiServer.getSchoolCourses(request)
    }

    /**
     * Delegates to a new FaceModel instance. This method adds no scheduler transformer and no
     * caching.
     */
    fun uploadFace(faceRequest: FaceRequest): Observable<BaseBean<String>> {
        return FaceModel().agreeFaceAgreement(faceRequest)
    }

    /**
     * The cached school is reused unless mode 32 reports a new version. On success, a non-empty
     * apiPath and faceApiPath are written to the SPUtils store named "BaseUrl", under the keys
     * BaseUrl and faceApi. The entity is then pushed to Commons and CacheManager, and mode 32 is
     * marked updated. Errors are logged and become an empty SchoolEntity.
     */
    fun loadSchool(schoolId: String?): Observable<SchoolEntity> {
        val school = CacheManager.getInstance().getSchoolEntity(schoolId)
        val isStateUpdate = CacheSeriesManager.hasNewVersionByMode(32)
        return if (school != null && !isStateUpdate) {
            Observable.just(school)
        } else {
            val request = CommonRequest().apply {
                setSchoolId(schoolId)
                initSignatureParams()
            }
            apiServer
                    .getSchoolBasicInfo(request)
                    .compose(SchedulerUtils.switchSchedulers())
                    .map { t: BaseBean<SchoolEntity> ->
                        if (t.isSuccessful) {
                            t.target.apply {
                                val sp = SPUtils.getInstance("BaseUrl")
                                if (!apiPath.isNullOrEmpty()) sp.put("BaseUrl", apiPath)
                                if (!faceApiPath.isNullOrEmpty()) sp.put("faceApi", faceApiPath)
                                Commons.getInstance().updateSchoolEntity(this)
                                CacheManager.getInstance().saveSchoolEntity(this, schoolId)
                                CacheSeriesManager.markUpdated(32)
                            }
                        }
                        // map emits t.target for every response, so a failed code passes along
                        // whatever target the server sent, without caching it.
                        t.target
                    }
                    .onErrorReturn {
                        android.util.Log.e("onErrorReturn", "loadSchoolEntity")
                        SchoolEntity()
                    }
        }
    }

    /**
     * Sends the caller's face request unchanged to the clear endpoint, with no caching.
     */
    fun clearFace(request: FaceRequest): Observable<BaseBean<String>> {
        return apiServer
                .clearFaceData(request)
                .compose(SchedulerUtils.switchSchedulers())
    }

    /**
     * Checks the map first. If teacherId is not there, it returns the first teacher with a
     * matching id, or null when teachers is null or nothing matches. Teachers found by the scan
     * are not added to the map.
     */
    fun findTeacher(map: MutableMap<String, TeacherEntity>, teachers: List<TeacherEntity>?, teacherId: String?): TeacherEntity? {
        return if (map.containsKey(teacherId)) {
            map[teacherId]
        } else {
            teachers?.firstOrNull {
                it.id == teacherId
            }
        }
    }

    /**
     * Uses the changed-flag pattern with the dimension flag: a non-empty stored list is reused
     * while the flag is clear. saveDimensions takes the list first and the school id second, and
     * runs only on success.
     */
    fun loadDimensions(schoolId: String?): Observable<BaseBean<List<DimensionEntity>>> {
        val dimensions = CacheManager.getInstance().getDimensions(schoolId)
        val updateState = CacheStateManager.getInstance().isDimensionChanged()
        return if (dimensions?.isNullOrEmpty() == false && !updateState) {
            Observable.just(BaseBean<List<DimensionEntity>>().apply {
                code = 0
                target = dimensions
            })
        } else {
            val request = CommonRequest()
                    .apply { setSchoolId(schoolId) }
            apiServer
                    .getAreaDimensions(request)
                    .map { t: BaseBean<List<DimensionEntity>> ->
                        if (t.isSuccessful) {
                            CacheManager.getInstance().saveDimensions(t.target, schoolId)
                            //采用状态机制
                            CacheStateManager.getInstance().resetDimensionState()
                        }
                        t
                    }
                    .compose(SchedulerUtils.switchSchedulers())
        }
    }

    /**
     * Sends the caller's request unchanged to the forgot-password endpoint.
     */
    fun forgetPassword(request: ForgetPwdRequest): Observable<BaseBean<ForgetPwdBean>> {
        return apiServer
                .forgetPassword(request)
                .compose(SchedulerUtils.switchSchedulers())
    }

    /**
     * Builds the same signed request as loadSchool but returns the raw Call. It skips the cache,
     * the BaseUrl preference writes and the Commons update.
     */
    fun loadSchoolCall(schoolId: String?): Call<BaseBean<SchoolEntity>> {
        val request = CommonRequest().apply {
            setSchoolId(schoolId)
            initSignatureParams()
        }
        return apiServer.getSchoolBasicInfoCall(request)
    }

    /**
     * Sends the caller's request unchanged to the verification-code endpoint.
     */
    fun loadAuthCode(request: AuthCodeRequest): Observable<BaseBean<String>> {
        return apiServer.sendVerificationCode(request).compose(SchedulerUtils.switchSchedulers())
    }

    /**
     * Sends the caller's request unchanged to the red-point endpoint.
     */
    fun loadDots(request: DotRequest): Observable<BaseBean<DotBean>> {
        return apiServer.getRedPoint(request).compose(SchedulerUtils.switchSchedulers())
    }

    /**
     * Exams keyed by schoolId and termId are reused unless the stored list is empty or mode 34
     * reports a new version. Only successful responses are saved and marked updated. map emits
     * t.target in every case.
     */
    fun loadSchoolExams(schoolId: String?, termId: String?): Observable<List<ExamEntity>> {
        val exams = CacheManager.getInstance().getSchoolExams(schoolId, termId)
        val isFresh = CacheSeriesManager.hasNewVersionByMode(34)
        return if (exams?.isNullOrEmpty() == false && !isFresh) {
            Observable.just(exams)
        } else {
            val request = SchoolExamRequest()
                    .apply {
                        setSchoolId(schoolId)
                        setTermId(termId)
                    }
            apiServer
                    .getSchoolExams(request)
                    .map { t ->
                        if (t.isSuccessful) {
                            CacheManager.getInstance().saveSchoolExams(schoolId, termId, t.target)
                            CacheSeriesManager.markUpdated(34)
                        }
                        t.target
                    }
                    .compose(SchedulerUtils.switchSchedulers())
        }
    }

    /**
     * Performs a linear scan and returns the name of the first org whose id equals classId, or
     * null when there is no match.
     */
    fun findClassName(classId: String, orgList: List<OrgEntity>): String? {
        orgList.forEach {
            if (it.id == classId) return it.name
        }
        return null
    }

    /**
     * Sends the caller's request unchanged to the elective-records endpoint.
     */
    fun loadElectives(request: ElectivesRequest): Observable<BaseBean<List<ElectiveBean>>> {
        return apiServer.getElectiveRecords(request).compose(SchedulerUtils.switchSchedulers())
    }

    /**
     * Returns the first course whose id equals courseId, or null when there is none.
     */
    fun findCourseById(courseList: List<SchoolCourseEntity>, courseId: String): SchoolCourseEntity? {
        return courseList.find { it.id == courseId }
    }

    /**
     * Sends the count request with the scheduler transformer applied. loadEvaluateCountByParams
     * builds its request and calls this.
     */
    fun loadEvaluateCount(request: EvaluateCountRequest): Observable<BaseBean<Int>> {
        return apiServer.getEvaluationCount(request).compose(SchedulerUtils.switchSchedulers())
    }

    /**
     * Subscribes at once to the type-0 school index load and only logs the list it receives.
     * Nothing is returned to the caller.
     */
    fun loadCurrentTermData(schoolId: String?, termEntity: TermEntity?) {
        EvaluationModel()
                .fetchSchoolIndexesByType(schoolId, 0)
                .subscribe { list ->
                    android.util.Log.e("=====>", list.toString())
                }
    }


    /**
     * Looks up the user in the local database by userId with unique(), which returns the single
     * match or null. Only on a miss is the profile fetched. isOnlyLoad is false for that fetch, so
     * loadUserEntity also stores the user and sets it as Commons.userEntity.
     */
    fun loadUserByUserId(userId: String?, userType: Int): Observable<UserEntity> {
        android.util.Log.e("============>", userId ?: "")
        val userEntity = CacheManager.getInstance().getDaoSession()
                .userEntityDao
                .queryBuilder()
                .where(UserEntityDao.Properties.UserId.eq(userId))
                .unique()
        return if (userEntity != null) {
            Observable.just(userEntity)
        } else {
            val request = CommonRequest().apply {
                setUserId(userId)
                setUserType(userType)
            }
            loadUserEntity(request, isOnlyLoad = false)
                    .compose(SchedulerUtils.switchSchedulers())
                    .map { t: BaseBean<UserEntity> ->
                        t.target
                    }
        }
    }

    /**
     * Builds the count request from the arguments plus the current week taken from Commons.
     */
    fun loadEvaluateCountByParams(
        evaluateId: String?,
        teacherId: String?,
        evaluateType: Int,
        schoolId: String?,
        schoolCode: String?,
        termId: String?,
        termYear: String?,
        termType: Int,
        orgId: String?,
        courseId: String?,
        verifyType: Int
    ): Observable<BaseBean<Int>> {
        val currentWeek = Commons.getInstance().getCurrentWeek()
        return loadEvaluateCount(
                EvaluateCountRequest().apply {
                    setEvaltionId(evaluateId)
                    setUserId(teacherId)
                    setEvaType(evaluateType)
                    setSchoolId(schoolId)
                    setSchoolCode(schoolCode)
                    setTermId(termId)
                    setTermYear(termYear)
                    setTermType(termType)
                    setSSZZJG(orgId)
                    setCourseId(courseId)
                    // With no current week, the week number is sent as 0 and the week end time as
                    // null.
                    setWeek(currentWeek?.weekNumber ?: 0)//周次
                    setWeekEndTime(currentWeek?.endTime)
                    setVerifyType(verifyType)
                })
    }

    /**
     * Cached results for (schoolId, termId, studentId, exaId) are reused unless the list is empty
     * or mode 35 reports a new version. Otherwise school courses are zipped with the student's
     * exam results.
     */
    fun loadExamResults(@Body request: ExamResultRequest): Observable<List<ExamResultEntity>> {
        val history = CacheManager.getInstance().getExamResults(
                request.schoolId,
                request.termId,
                request.studentId,
                request.exaId
        )
        val isFresh = CacheSeriesManager.hasNewVersionByMode(35)
        return if (history?.isNullOrEmpty() == false && !isFresh) {
            Observable.just(history)
        } else {
            Observable.zip(
                    loadSchoolCourses(request.schoolId),
                    apiServer.getStudentExamResults(request)
            ) { t1: BaseBean<List<SchoolCourseEntity>>, t2: BaseBean<List<ExamResultEntity>> ->
                val result = arrayListOf<ExamResultEntity>()
                // Results are built only when both responses succeed. Each result takes its course
                // name from the course with a matching id, or null when none matches. It is then
                // stamped with the four request keys and initId runs. If both responses succeed
                // with three results, all three are cached and mode 35 is marked.
                if (t1.isSuccessful && t2.isSuccessful) {
                    val schoolCourses = t1.target
                    val exams = t2.target
                    exams?.forEach { entity ->
                        entity.setCourseName(schoolCourses?.firstOrNull { it.id == entity.courseId }?.name)
                        entity.setSchoolId(request.schoolId)
                        entity.setTermId(request.termId)
                        entity.setStudentId(request.studentId)
                        entity.setExamId(request.exaId)
                        entity.initId()
                        result.add(entity)
                    }
                    // An empty result is neither cached nor marked, so the next call asks the
                    // server again.
                    if (result.isNotEmpty()) {
                        CacheManager.getInstance().saveExamResults(result)
                        CacheSeriesManager.markUpdated(35)
                    }
                }
                result
            }
                    .compose(SchedulerUtils.switchSchedulers())
        }
    }

    /**
     * Fires requestStudents for the school and the term's year and discards the emitted item.
     */
    fun loadTermSchedule(schoolId: String?, entity: TermEntity) {
        StudentModel().requestStudents(schoolId, 0, 1, entity.termYear, schoolId)
                .subscribe { _ -> }
    }

    /**
     * Works like loadActiveEntity but looks up the cache by activity code. It asks the department
     * endpoint with BM and SSXX instead of an id list. Both methods use the mode 11 version stamp
     * and saveActiveEntity, so an entity fetched by either one can satisfy the other's cache
     * check.
     */
    fun loadActiveByCode(activeCode: String?, termId: String?, beginTime: String?, endTime: String?, schoolId: String?): Observable<ActiveEntity> {
        val activeEntity = CacheManager.getInstance().getActiveEntityByCode(activeCode)
        val activeVersion = CacheSeriesManager.getVersionByMode(11)
        //采用缓存版本机制
        if (activeEntity != null && activeEntity.cacheVersion == activeVersion) {
            return Observable.just(activeEntity)
        }
        val activeRequest = ActiveRequest().apply {
            setBM(activeCode)
            setTermId(termId)
            setTermBeginTime(beginTime)
            setTermEndTime(endTime)
            setSSXX(schoolId)
        }
        return apiServer
                .getActivitiesByDepartment(activeRequest)
                .map { t: BaseBean<List<ActiveEntity>> ->
                    if (t.isSuccessful) {
                        // On success the first element of the list is stamped with the mode 11
                        // version and cached. A failed code or an error yields an empty
                        // ActiveEntity.
                        val entity = t.target[0]
                        entity.cacheVersion = activeVersion
                        CacheManager.getInstance().saveActiveEntity(entity)
                        entity
                    } else {
                        ActiveEntity()
                    }
                }
                .onErrorReturn { throwable: Throwable ->
                    android.util.Log.e("TAG========>", throwable.toString())
                    ActiveEntity()
                }
                .compose(SchedulerUtils.switchSchedulers())
    }


    /**
     * Loads the activity by code and then narrows it with ActiveEvaluationFilter.filterByEobjCode.
     * An error in either step becomes an empty ActiveEntity.
     */
    fun loadActiveByCodeWithEobj(
        activeCode: String?,
        termId: String?,
        beginTime: String?,
        endTime: String?,
        schoolId: String?,
        eobjCode: String?
    ): Observable<ActiveEntity> {
        return loadActiveByCode(activeCode, termId, beginTime, endTime, schoolId)
                .map { t ->
                    ActiveEvaluationFilter.filterByEobjCode(t, eobjCode)
                }
                .onErrorReturn { throwable: Throwable ->
                    android.util.Log.e("TAG========>", throwable.toString())
                    ActiveEntity()
                }
                .compose(SchedulerUtils.switchSchedulers())
    }

    /**
     * The cached comment set is reused unless mode 31 reports a new version. On success the entity
     * is tagged with schoolId before it is saved, and mode 31 is marked only when the target is
     * non-null. A failed code or an error yields an empty GrowthCommentSetEntity.
     */
    fun loadGrowthCommentSet(schoolId: String?, mode: Int = 1): Observable<GrowthCommentSetEntity> {
        val commentSet = CacheManager.getInstance().getGrowthCommentSet(schoolId)
        val isFresh = CacheSeriesManager.hasNewVersionByMode(31)
        return if (commentSet != null && !isFresh) {
            Observable.just(commentSet)
        } else {
            val request = SwitchSetRequest().apply { setSchoolId(schoolId) }
            apiServer.getGrowthCommentSet(request)
                    .map { t: BaseBean<GrowthCommentSetEntity> ->
                        if (t.isSuccessful) {
                            val entity = t.target
                            entity?.let {
                                entity.schoolId = schoolId
                                CacheManager.getInstance().saveGrowthCommentSet(entity)
                                CacheSeriesManager.markUpdated(31)
                            }
                            entity
                        } else {
                            GrowthCommentSetEntity()
                        }
                    }
                    .compose(SchedulerUtils.switchSchedulers())
                    .onErrorReturn { it ->
                        android.util.Log.e("EE", it.message.toString())
                        GrowthCommentSetEntity()
                    }
        }
    }

    /**
     * Notices are read from the cache by requset.areaId and reused unless the list is empty or
     * mode 36 reports a new version.
     */
    fun loadSystemNotices(requset: SystemNoticeRequest): Observable<List<SystemNoticeBean>> {
        val recentNotices = CacheManager.getInstance().getSystemNotices(requset.areaId)
        val isFresh = CacheSeriesManager.hasNewVersionByMode(36)
        return if (recentNotices?.isNullOrEmpty() == false && !isFresh) {
            Observable.just(recentNotices)
        } else {
            apiServer
                    .getLatestNotices(requset)
                    .compose(SchedulerUtils.switchSchedulers())
                    .map { t: BaseBean<List<SystemNoticeBean>> ->
                        if (t.isSuccessful) {
                            // On success mode 36 is marked before the save. The emitted list falls
                            // back to an empty ArrayList when target is null, whatever the
                            // response code.
                            CacheSeriesManager.markUpdated(36)
                            //加入缓存
                            CacheManager.getInstance().saveSystemNotices(t.target)
                        }
                        (t.target ?: ArrayList())
                    }
        }
    }

    /**
     * Unlike loadTermsForUser, this method does not wait for term data. Inside map it saves the
     * terms, and for each term flagged isCurrent == 1 it sets Commons.termEntity. It then starts
     * loadWeeks, loadCurrentTermData, loadTermSchedule and, for userType 1, loadLinkedClass as
     * separate subscriptions, and emits the response straight away.
     */
    fun loadTerms(schoolId: String?, userId: String?, userType: Int): Observable<BaseBean<List<TermEntity>>> {
        val request = CommonRequest()
                .apply { setSchoolId(schoolId) }
        return apiServer
                .getTerms(request)
                .compose(SchedulerUtils.switchSchedulers())
                .map { t ->
                    if (t.isSuccessful) {
                        //缓存学期列表
                        CacheManager.getInstance().saveTerms(schoolId, t.target)
                        //设置全局学期列表
                        Commons.getInstance().termEntities = t.target as MutableList<TermEntity>?
                        //选择默认学期并加载默认学期信息
                        val target = t.target
                        // Every term flagged isCurrent == 1 goes through this block. For flags [1,
                        // 0, 1], the loads start twice and the third term ends up as
                        // Commons.termEntity.
                        target!!.forEach {
                            val isCurrent = it.isCurrent
                            if (isCurrent == 1) {
                                Commons.getInstance().termEntity = it
                                loadWeeks(it.id)
                                        .subscribe({ _ -> }, { e -> android.util.Log.e("term", e.toString()) })
                                loadCurrentTermData(schoolId, it)
                                loadTermSchedule(schoolId, it)
                                //如果是老师则加载班级
                                if (userType == 1) {
                                    loadLinkedClass(userId, it.id)
                                            .subscribe { _ -> }
                                }
                            }
                        }
                    }
                    t
                }
                .doOnError { android.util.Log.e("term", it.toString()) }
    }

    /**
     * The cached template is reused unless mode 33 reports a new version. The server returns the
     * template as a JSON string, which Gson parses into ReportTemplateEntity before it is cached.
     */
    fun loadReportTemplate(schoolId: String?, termId: String?): Observable<BaseBean<ReportTemplateEntity>> {
        val template = CacheManager.getInstance().getReportTemplate(schoolId, termId)
        val isFresh = CacheSeriesManager.hasNewVersionByMode(33)
        return if (!isFresh && template != null) {
            Observable.just(BaseBean<ReportTemplateEntity>().apply {
                target = template
                code = 0
            })
        } else {
            val request = QuareRixTemplateRequest().apply {
                setSsxx(schoolId)
                setXqid(termId)
            }
            apiServer
                    .getQuareRixTemplate(request)
                    .compose(SchedulerUtils.switchSchedulers())
                    .map { t: BaseBean<String> ->
                        val baseBean = BaseBean<ReportTemplateEntity>()
                        if (t.isSuccessful) {
                            val reportTemplate = Gson().fromJson<ReportTemplateEntity>(
                                    t.target,
                                    object : TypeToken<ReportTemplateEntity>() {}.type
                            )
                            baseBean.target = reportTemplate
                            //缓存报表模板
                            CacheManager.getInstance().saveReportTemplate(reportTemplate, schoolId, termId)
                            CacheSeriesManager.markUpdated(33)
                        }
                        // The emitted BaseBean copies the server code so callers can test for
                        // success, and its target is set only on success. The cached path uses
                        // code 0 and errors use code -1.
                        baseBean.code = t.code
                        baseBean
                    }
                    .onErrorReturn { it ->
                        android.util.Log.e("ERROR", it.message.toString())
                        BaseBean<ReportTemplateEntity>().apply { code = -1 }
                    }
        }
    }

    /**
     * Combines cached and fetched activities. ids collects the ids to request and result collects
     * the entities to emit. When the cache returned one entity per requested id, entities with a
     * stale cacheVersion are queued in ids and current ones go straight into result. For example,
     * three ids with three cached entities, one of them stale, send one id to the server.
     */
    fun loadActives(
        activeIds: List<String>?,
        termId: String?,
        beginTime: String?,
        endTime: String?,
        schoolId: String?
    ): Observable<List<ActiveEntity>> {
        val ids: MutableList<String> = ArrayList()
        val result: MutableList<ActiveEntity> = ArrayList()
        val entities = CacheManager.getInstance().getActiveEntities(activeIds, ids)
        val activeVersion = CacheSeriesManager.getVersionByMode(11)
        //采用缓存版本机制
        if (entities?.isNullOrEmpty() == false && entities.size == activeIds?.size) {
            entities.forEach { entity ->
                if (entity.cacheVersion != activeVersion) {
                    ids.add(entity.id)
                } else {
                    result.add(entity)
                }
            }
        } else {
            // Otherwise both lists are cleared and every requested id is queued, so a partial
            // cache hit is dropped and everything is fetched.
            ids.clear()
            entities.clear()
            if (activeIds != null) ids.addAll(activeIds)
        }
        // When no id needs fetching, the cached list is emitted without a request.
        if (ids.size == 0) {
            return Observable
                    .just(entities)
                    .compose(SchedulerUtils.switchSchedulers())
        }
        val request = ActiveRequest().apply {
            setEvaIds(ids)
            setTermId(termId)
            setTermBeginTime(beginTime)
            setTermEndTime(endTime)
            setSchoolId(schoolId)
        }
        return apiServer
                .getActivitiesByUrl("/v1/evaluationactivity/GetEvaluationActivity",
                        request)
                .map { t: BaseBean<List<ActiveEntity>> ->
                    if (t.isSuccessful) {
                        val target = t.target
                        target?.forEach { it ->
                            it.cacheVersion = activeVersion
                        }
                        CacheManager.getInstance().saveActiveEntities(target)
                        result.addAll(target)
                    }
                    result
                }
                .onErrorReturn { throwable: Throwable ->
                    android.util.Log.e("TAG========>", throwable.toString())
                    result
                }
                .compose(SchedulerUtils.switchSchedulers())
    }

    /**
     * Subscribes at once with empty handlers, so both the reply and any error are dropped. The
     * returned Disposable lets the caller cancel the request.
     */
    fun updateChannelId(channelId: String?, userId: String?, schoolId: String?, userType: Int): Disposable {
        val request = ChannelRequest().apply {
            setChannelId(channelId)
            setUserId(userId)
            setSSXX(schoolId)
            setYHLX(userType)
        }
        return apiServer.updateUserChannel(request).compose(SchedulerUtils.switchSchedulers())
                .subscribe({ }, { })
    }

    /**
     * Builds the endpoint as ServerUrls.DEFAULT_BASE_PATH followed by the version path, instead of
     * a relative path.
     */
    fun loadAppVersion(request: VersionRequest): Observable<BaseBean<VersionBean>> {
        return apiServer.checkVersion("${ServerUrls.DEFAULT_BASE_PATH}v1/home/GetSchoolAppVersions", request)
                .compose(SchedulerUtils.switchSchedulers())

    }

    /**
     * Builds the area-data endpoint from ServerUrls.DEFAULT_BASE_PATH in the same way as
     * loadAppVersion.
     */
    fun loadAreas(request: AreaRequest): Observable<BaseBean<List<AreaBean>>> {
        return apiServer.getAreasByUrl("${ServerUrls.DEFAULT_BASE_PATH}v1/home/GetAreaData", request)
                .compose(SchedulerUtils.switchSchedulers())
    }

    /**
     * Builds the area-school endpoint from ServerUrls.DEFAULT_BASE_PATH. It calls fetchAreasByUrl,
     * not the getAreasByUrl method that loadAreas uses.
     */
    fun loadAreaSchools(request: AreaRequest): Observable<BaseBean<List<AreaBean>>> {
        return apiServer.fetchAreasByUrl("${ServerUrls.DEFAULT_BASE_PATH}v1/home/GetAreaSchoolData", request)
                .compose(SchedulerUtils.switchSchedulers())
    }

    /**
     * Returns cached mutual-evaluation members for all eight key values when any exist. No version
     * or flag check applies to this cache. Otherwise eobjType 2 loads the members against the
     * school's teachers, and any other value loads them against the class's students.
     */
    fun loadMutuals(
        eobjType: Int,
        classId: String?,
        schoolId: String?,
        evaluateId: String?,
        stageId: String?,
        pjrId: String?,
        termYear: String?,
        termType: Int
    ): Observable<List<MutualEntity>> {
        val entities = CacheManager.getInstance().getMutuals(
                eobjType,
                classId,
                schoolId,
                evaluateId,
                stageId,
                pjrId,
                termYear,
                termType
        )
        if (!entities.isNullOrEmpty()) {
            return Observable.just(entities)
                    .compose(SchedulerUtils.switchSchedulers())
        }
        return (if (eobjType == 2) loadTeacherMutuals(
                schoolId,
                evaluateId,
                stageId,
                pjrId,
                termYear,
                termType
        ) else loadStudentMutuals(
                classId,
                schoolId,
                evaluateId,
                stageId,
                pjrId,
                termYear,
                termType
        )).map { t: List<MutualEntity> ->
            if (t.isNotEmpty()) {
                // Each fetched entry gets every key field passed to getMutuals copied onto it
                // before saving. An empty result is not saved.
                t.forEach {
                    it.eobjType = eobjType
                    it.schoolId = schoolId
                    it.evaluateId = evaluateId
                    it.stageId = stageId
                    it.pjrId = pjrId
                    it.termYear = termYear
                    it.termType = termType
                    it.classId = classId
                }
                CacheManager.getInstance().saveMutuals(t)
            }
            t
        }

    }

    /**
     * Sends the evaluation, JDId, PJR, term year and term type. There is no scheduler transformer
     * here; both callers zip this source and apply the transformer after the zip.
     */
    fun loadMutualRaw(
        evaluateId: String?,
        stageId: String?,
        pjrId: String?,
        termYear: String?,
        termType: Int
    ): Observable<BaseBean<List<MutualEntity>>> {
        val request = MutualRequest().apply {
            setEvaId(evaluateId)
            setJDId(stageId)
            setPJR(pjrId)
            setTermYear(termYear)
            setTermType(termType)
        }
        return apiServer.getMutualEvaluations(request)
    }

    /**
     * Keeps only members whose id matches an enabled student in the class. Each kept member is
     * rebuilt as a new MutualEntity from the student record, with userType 2. If either response
     * fails, the list is empty.
     */
    fun loadStudentMutuals(
        classId: String?,
        schoolId: String?,
        evaluateId: String?,
        stageId: String?,
        pjrId: String?,
        termYear: String?,
        termType: Int
    ): Observable<List<MutualEntity>> {
        return Observable.zip(
                StudentModel().requestStudents(classId, 2, 1, termYear, schoolId),
                loadMutualRaw(evaluateId, stageId, pjrId, termYear, termType)
        ) { t1: BaseBean<List<StudentEntity>>, t2: BaseBean<List<MutualEntity>> ->
            val mutuals = arrayListOf<MutualEntity>()
            if (t1.isSuccessful && t2.isSuccessful) {
                val students = t1.target
                val mems = t2.target
                mems?.forEach {
                    var item = students.firstOrNull { s: StudentEntity -> s.id == it.id }
                    // Members with no matching student, or whose student is not enabled, are
                    // dropped. For example, three members matching two enabled students and one
                    // disabled student give two entries.
                    if (item != null && item.isEnable) {
                        val mutual = MutualEntity().apply {
                            id = item.id
                            gender = item.gender
                            name = item.name
                            photo = item.photo
                            userType = 2
                        }
                        mutuals.add(mutual)
                    }
                }
            }
            mutuals
        }
                .compose(SchedulerUtils.switchSchedulers())
    }

    /**
     * Joins the members against the school's teachers in the same way. It copies sex as gender and
     * picture as photo, sets userType 1, and has no enabled check.
     */
    fun loadTeacherMutuals(
        schoolId: String?,
        evaluateId: String?,
        stageId: String?,
        pjrId: String?,
        termYear: String?,
        termType: Int
    ): Observable<List<MutualEntity>> {
        return Observable.zip(
                TeacherModel().loadTeachers(schoolId),
                loadMutualRaw(evaluateId, stageId, pjrId, termYear, termType)
        ) { t1: BaseBean<List<TeacherEntity>>, t2: BaseBean<List<MutualEntity>> ->
            val result = arrayListOf<MutualEntity>()
            if (t1.isSuccessful && t2.isSuccessful) {
                val teachers = t1.target
                val mems = t2.target
                mems?.forEach {
                    val t = teachers.firstOrNull { t: TeacherEntity -> t.id == it.id }
                    if (t != null) {
                        val mutualEntity = MutualEntity()
                        mutualEntity.id = t.id
                        mutualEntity.gender = t.sex
                        mutualEntity.name = t.name
                        mutualEntity.photo = t.picture
                        mutualEntity.userType = 1
                        result.add(mutualEntity)
                    }
                }
            }
            result
        }
                .compose(SchedulerUtils.switchSchedulers())
    }

    /**
     * Sends the forgot-password request to the reset endpoint.
     */
    fun resetPassword(request: ForgetPwdRequest): Observable<BaseBean<String>> {
        return apiServer.resetPassword(request).compose(SchedulerUtils.switchSchedulers())
    }

    /**
     * Sends a ResetPwdRequest to the batch reset endpoint.
     */
    fun resetPasswordByTeacher(request: ResetPwdRequest): Observable<BaseBean<String>> {
        return apiServer.batchResetPassword(request).compose(SchedulerUtils.switchSchedulers())
    }

    /**
     * Chooses the login path from ThemeManager.isParent(): the parent-student path when it is
     * true, the teacher path otherwise. Both paths are relative and go through loginByUrl.
     */
    fun signIn(request: LoginRequest): Observable<BaseBean<UserBean>> {
        val endpoint = if (ThemeManager.getInstance().isParent()) {
            "v1/home/ParentStuEncLogin"
        } else {
            "v1/home/TeacherEncLogin"
        }
        return apiServer.loginByUrl(endpoint, request).compose(SchedulerUtils.switchSchedulers())
    }

    /**
     * Sends the caller's request unchanged to the evaluate-members endpoint.
     */
    fun loadEvaluateMembers(request: EvaluateMemberRequest): Observable<BaseBean<List<EvaluateMemberInfo>>> {
        return apiServer.getEvaluateMembers(request).compose(SchedulerUtils.switchSchedulers())
    }

    /**
     * Reads only local data: emits the stored used-menu list, or an empty list when none is
     * stored. It never calls the server.
     */
    fun loadUsedMenuEntities(schoolId: String?, userId: String?): Observable<List<UsedMenuEntity>> {
        val list = CacheManager
                .getInstance()
                .getUsedMenus(userId, schoolId)
        return Observable.just(list ?: ArrayList())
    }

    /**
     * Reuses Commons.menuEntities unless mode 3 reports a new version. Mode 3 is also checked by
     * loadActiveCache and marked updated there after a successful load. On the network path,
     * loadMenus refreshes Commons itself, and a null target becomes an empty list.
     */
    fun loadMenuEntities(schoolId: String?, userType: Int, userId: String?, section: Int): Observable<List<MenuEntity>> {
        val list = Commons.getInstance().menuEntities
        val isStateUpdate = CacheSeriesManager.hasNewVersionByMode(3)
        return if (!list.isNullOrEmpty() && !isStateUpdate) {
            Observable.just(list)
        } else {
            loadMenus(schoolId, userType, userId, section)
                    .map { t: BaseBean<List<MenuEntity>> ->
                        t.target ?: ArrayList()
                    }
        }
    }

    /**
     * Builds the member request from the arguments and sends it through loadEvaluateMembers.
     */
    fun loadEvaluateMemberList(
        activeId: String?,
        teacherId: String?,
        getDataType: Int,
        evaluateType: Int,
        schoolId: String?,
        schoolCode: String?,
        termId: String?,
        orgId: String?,
        courseId: String?,
        stageId: String?,
        activeMode: Int,
        jdpjxzlx: Int
    ): Observable<BaseBean<List<EvaluateMemberInfo>>> {
        val request = EvaluateMemberRequest(
        ).apply {
            setEvaltionId(activeId)
            setUserId(teacherId)
            setGetDataType(getDataType)
            setEvaType(evaluateType)
            setSchoolId(schoolId)
            setTermId(termId)
            // SSZZJG gets schoolId when getDataType is 2 and orgId for any other value.
            setSSZZJG(if (getDataType != 2) orgId else schoolId)
            setCourseId(courseId)
            setSchoolCode(schoolCode)
            setJDId(stageId)
            setHDLX(activeMode)
            setJDPJXZLX(jdpjxzlx)
        }
        // Term year and type come from the Commons term that matches termId. They stay unset when
        // Commons has no such term.
        val termEntity = Commons.getInstance().getTermEntity(termId)
        termEntity?.let {
            request.apply {
                setTermYear(termEntity.termYear)
                setTermType(termEntity.termType)
            }
        }
        return loadEvaluateMembers(request)
    }

    /**
     * On success, and unless isOnlyLoad is true, the user is tagged with the request's userType
     * and written with insertOrReplace. It is then stored in Commons as childrenEntity when
     * isChild is true, otherwise as userEntity. The response is emitted unchanged, and errors
     * reach the subscriber.
     */
    fun loadUserEntity(request: CommonRequest, isChild: Boolean = false, isOnlyLoad: Boolean = false): Observable<BaseBean<UserEntity>> {
        return apiServer
                .getUserProfile(request)
                .compose(SchedulerUtils.switchSchedulers())
                .map { t: BaseBean<UserEntity> ->
                    if (t.isSuccessful) {
                        if (!isOnlyLoad) {
                            val user = t.target
                            //附加用户类型
                            user!!.userType = request.userType
                            //缓存当前用户
                            CacheManager.getInstance().getDaoSession()
                                    .userEntityDao
                                    .insertOrReplace(user)
                            if (isChild) {
                                Commons.getInstance().childrenEntity = user
                            } else {
                                Commons.getInstance().userEntity = user
                            }
                        }
                    }
                    t
                }
    }

    /**
     * The cached module list is reused unless mode 3 reports a new version. The request sets IsAll
     * to 1 and takes the term year from Commons.termEntity, so with no current term the year is
     * sent as null. Errors are logged with the caller and become an empty BaseBean.
     */
    fun loadActiveCache(schoolId: String?): Observable<BaseBean<List<ActiveCacheEntity>>> {
        val activeList = CacheManager.getInstance().getActiveCaches(schoolId)
        val isFresh = CacheSeriesManager.hasNewVersionByMode(3)
        return if (!isFresh && activeList?.isNullOrEmpty() == false) {
            Observable.just(BaseBean<List<ActiveCacheEntity>>().apply {
                code = 0
                target = activeList
            })
        } else {
            val request = CommonRequest().apply {
                setSchoolId(schoolId)
                setIsAll(1)
                setTermYear(Commons.getInstance().termEntity?.termYear)
            }
            apiServer
                    .getSchoolModules(request)
                    .map { t: BaseBean<List<ActiveCacheEntity>> ->
                        if (t.isSuccessful) {
                            CacheManager.getInstance().saveActiveCaches(t.target, schoolId)
                            CacheSeriesManager.markUpdated(3)
                        }
                        t
                    }
                    .compose(SchedulerUtils.switchSchedulers())
                    .onErrorReturn { throwable ->
                        LogUtils2.logWithCaller(throwable.message)
                        BaseBean()
                    }
        }
    }

    /**
     * On success the menus are saved by userId, userType and section, and Commons.menuEntities is
     * set. Errors are logged and become an empty BaseBean.
     */
    fun loadMenus(schoolId: String?, userType: Int, userId: String?, section: Int): Observable<BaseBean<List<MenuEntity>>> {
        return apiServer.getUserMenuList(CommonRequest().apply {
            setSchoolId(schoolId)
            setUserType(userType)
            setUserId(userId)
            setSSXD(section)
        }).map { t: BaseBean<List<MenuEntity>> ->
            if (t.isSuccessful) {
                CacheManager.getInstance()
                        .saveMenus(t.target, userId, userType, section)
                Commons.getInstance().menuEntities = t.target as MutableList<MenuEntity>?
            }
            t
        }.onErrorReturn { throwable: Throwable ->
            LogUtils.e("CommonModel 238=========>" + throwable.message)
            BaseBean()
        }.compose(SchedulerUtils.switchSchedulers())
    }

    /**
     * Builds the user request and calls loadUserEntity with isChild set to false.
     */
    fun loadUserEntityById(userId: String?, userType: Int, isOnlyLoad: Boolean = false): Observable<BaseBean<UserEntity>> {
        val request = CommonRequest()
                .apply {
                    setUserId(userId)
                    setUserType(userType)
                }
        return loadUserEntity(request, false, isOnlyLoad)
    }

    /**
     * With isReport true, the bare activity is loaded and cached in ActiveEntityCache under
     * activeId. Otherwise it goes through loadActiveForTeacher and is cached under userId followed
     * by activeId. For example, user u1 and activity a9 give the key "u1a9", and a null userId
     * gives the prefix "null".
     */
    fun loadReportActive(
        userId: String?,
        userType: Int,
        classId: String?,
        activeId: String?,
        termId: String?,
        beginTime: String?,
        endTime: String?,
        schoolId: String?,
        schoolCode: String?,
        isReport: Boolean = false
    ): Observable<ActiveEntity> {
        return (if (isReport) loadActiveEntity(activeId, termId, beginTime, endTime, schoolId)
        else {
            loadActiveForTeacher(
                    userId,
                    userType,
                    classId,
                    activeId,
                    termId,
                    beginTime,
                    endTime,
                    schoolId,
                    schoolCode
            )
        }).compose(SchedulerUtils.switchSchedulers())
                .map { t: ActiveEntity ->
                    ActiveEntityCache.getInstance()
                            .putEntity(if (isReport) activeId else userId + activeId, t)
                    t
                }
    }

    /**
     * Returns an unexecuted Call from getUserMenus, a different apiServer method from the one
     * loadMenus uses. It does no caching and no Commons update.
     */
    fun loadMenusCall(schoolId: String?, userId: String?, userType: Int, section: Int): Call<BaseBean<List<MenuEntity>>> {
        val apiRequest = CommonRequest().apply {
            setSchoolId(schoolId)
            setUserType(userType)
            setUserId(userId)
            setSSXD(section)
        }
        return apiServer.getUserMenus(apiRequest)
    }

    /**
     * Returns an unexecuted Call from getUserMessage, not getUserProfile, and nothing is stored.
     */
    fun loadUserCall(userId: String?, userType: Int): Call<BaseBean<UserEntity>> {
        val request = CommonRequest().apply {
            setUserId(userId)
            setUserType(userType)
        }
        return apiServer.getUserMessage(request)
    }

    /**
     * Returns an unexecuted Call from getTermWeeks. Unlike loadWeeks, it does not save the weeks
     * or set Commons.weeks.
     */
    fun loadWeeksCall(termId: String?): Call<BaseBean<List<WeekEntity>>> {
        val request = CommonRequest().apply {
            setTermId(termId)
        }
        return apiServer.getTermWeeks(request)
    }

    /**
     * Returns an unexecuted Call from getTermOptions, with no saving of terms.
     */
    fun loadTermsCall(schoolId: String?): Call<BaseBean<List<TermEntity>>> {
        val request = CommonRequest().apply {
            setSchoolId(schoolId)
        }
        return apiServer.getTermOptions(request)
    }

    /**
     * Uses the changed-flag pattern with the banner flag: a non-empty stored list is reused while
     * the flag is clear. Success saves the banners and resets the flag. Errors are logged and
     * become an empty BaseBean.
     */
    fun loadBanners(schoolId: String?): Observable<BaseBean<List<BannerEntity>>> {
        val list = CacheManager.getInstance().getBanners(schoolId)
        val isStateUpdate = CacheStateManager.getInstance().isBannerChanged()
        return if (list?.isNullOrEmpty() == false && !isStateUpdate) {
            val newBaseBean = BaseBean<List<BannerEntity>>().apply {
                target = list
                code = 0
            }
            Observable.just(newBaseBean)
        } else {
            val request = BannerRequest(schoolId)
            apiServer.getBanners(request)
                    .map { t: BaseBean<List<BannerEntity>> ->
                        if (t.isSuccessful) {
                            CacheManager.getInstance().saveBanners(schoolId, t.target)
                            //采用状态机制
                            CacheStateManager.getInstance().resetBannerState()
                        }
                        t
                    }
                    .onErrorReturn { throwable: Throwable ->
                        android.util.Log.e("TAG==>banner", throwable.message ?: "")
                        BaseBean()
                    }
                    .compose(SchedulerUtils.switchSchedulers())
        }
    }

    /**
     * Returns an unexecuted Call from getManagedClasses. Unlike loadLinkedClass, it does not save
     * the result or change the Commons user.
     */
    fun loadLinkedClassCall(userId: String?, termId: String?): Call<BaseBean<LinkedClassEntity>> {
        val request = CommonRequest().apply {
            setUserId(userId)
            setTermId(termId)
        }
        return apiServer.getManagedClasses(request)
    }

    /**
     * Zips the locally stored used-menu records with the full menu list. result is passed to
     * MenuFilter.filterMenus empty and emitted afterwards, so whatever filterMenus puts into it is
     * the output.
     */
    fun loadUsedMenus(schoolId: String?, userType: Int, userId: String?, section: Int): Observable<List<MenuEntity>> {
        return Observable.zip(
                loadUsedMenuEntities(schoolId, userId),
                loadMenuEntities(schoolId, userType, userId, section)
        ) { list: List<UsedMenuEntity>, menus: List<MenuEntity> ->
            val result = arrayListOf<MenuEntity>()
            MenuFilter.filterMenus(result, menus, list)
            result
        }
                .compose(SchedulerUtils.switchSchedulers())
    }
}
