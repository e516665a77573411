package app.ui.presenter

import android.text.TextUtils
import android.util.Log
import app.ui.view.ResultView
import app.data.remote.ScanModel
import app.data.remote.SchoolDataRepository
import app.util.CacheManager
import app.util.DateUtils
import app.util.TreeCoinManager
import exception.ApiException
import observer.ApiObserver
import com.banzhi.lib.base.BasePresenter
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.BindQrCodeRequest
import com.albevik.base.entity.CourseTableEntity
import com.albevik.base.entity.CourseTableInfo
import com.albevik.base.entity.ElectiveBean
import com.albevik.base.entity.ElectivesRequest
import com.albevik.base.entity.ScanEvaluateInfo
import com.albevik.base.entity.ScanEvaluateRequest
import com.albevik.base.entity.SchoolEntity
import com.albevik.base.entity.TermEntity
import com.albevik.base.entity.TreeCoinBean
import com.albevik.base.entity.UserBean
import com.albevik.base.entity.evaluate.ActiveEntity
import io.reactivex.Observable

/**
 * Presenter for the scan result screen: it turns a scanned code into an evaluation request,
 * submits it, records a tree coin on success, and can bind a QR code to the current student.
 */
class ScanEvaluatePresenter : BasePresenter<ResultView>() {
    /**
     * chooseEvaluateSource reads this to add the head teacher's id, and only loadActiveThenScan
     * sets it, so it stays false otherwise.
     */
    var isHeadTeacher = false
    /**
     * Both models are created on first access through the getters below.
     */
    private val evaluateModelLazy = lazy { ScanModel() }
    private val commonModelLazy = lazy { SchoolDataRepository() }
    /**
     * One shared bean, filled in stages: evaluateByCourse sets the course fields, and a successful
     * scan sets the rest before TreeCoinManager.addCoin.
     */
    val treeCoinBean = TreeCoinBean()
    var user: UserBean?
    var term: TermEntity?
    var school: SchoolEntity?

    val commonModel: SchoolDataRepository
        get() = commonModelLazy.value

    val evaluateModel: ScanModel
        get() = evaluateModelLazy.value

    /**
     * User, term and school are read from Commons once. If Commons later replaces these objects,
     * the fields here keep the old ones.
     */
    init {
        user = Commons.instance.userBean
        term = Commons.instance.termEntity
        school = Commons.instance.getSchoolEntity()
    }

    /**
     * Loads the user record and builds a ScanEvaluateRequest from it, the term and the school. It
     * returns the evaluation call, and evaType 4 first goes through the electives lookup.
     */
    private fun evaluateWithTeachers(codeId: String?, teacherIds: MutableList<String>, courseName: String?, evaType: Int): Observable<BaseBean<ScanEvaluateInfo>> {
        // it below is the loaded user record, whose classId, name, gradeId and studentCode fill
        // the request.
        return commonModel.loadUserByUserId(user?.jzglxx,
                2).flatMap {
            val orgEntityById = Commons.instance.getOrgEntityById(it.classId)
            val request = ScanEvaluateRequest()
            request.id = codeId
            request.ssxq = term?.id
            request.ssxn = term?.termYear
            request.ssxx = school?.schoolId
            request.xxbm = school?.schoolCode
            request.xsId = user?.jzglxx
            request.xsxm = it.name
            request.kcmc = courseName
            request.bjId = it.classId
            request.njId = it.gradeId
            // If this callback runs, it replaces the bjId and njId set just above with those of
            // the user entity looked up by the same id.
            Commons.instance.getUserEntity(2, user?.jzglxx) { result ->
                request.bjId = result.classId
                request.njId = result.gradeId
            }
            // Teacher ids are joined by commas, so [T1, T2] gives "T1,T2" and an empty list gives
            // "".
            request.jsId = if (teacherIds.isEmpty()) "" else TextUtils.join(",", teacherIds)
            // Missing values fall back to grade number 0, term type 1 and week number 0.
            request.glnj = orgEntityById?.gradeNumber ?: 0
            request.xsxh = it.studentCode
            request.xqlx = term?.termType ?: 1
            request.zbjb = 1
            request.weekNumber = Commons.instance.getCurrentWeek()?.weekNumber ?: 0
            if (evaType == 4) {//等于选修评价时, 先加载该学生的所有活动选课列表,存成 String 数组设置给 xscykfhd
                // The electives lookup fills xscykfhd and then submits this same request.
                loadElectivesThenScan(request, orgEntityById?.areaId)
            } else {
                evaluateModel.scanEvaluate(request)
            }
        }
    }

    //扫码 后调用的 评价接口
    fun submitScan(codeId: String?, courseId: String?, evaType: Int) {
        // Picks the course or teacher path, then subscribes through bindAutoDispose so the call is
        // tied to the view.
        chooseEvaluateSource(courseId, codeId, evaType)
                .`as`(view.bindAutoDispose())
                .subscribe(object : ApiObserver<BaseBean<ScanEvaluateInfo>>(view.context) {
                    override fun onError(apiException: ApiException?) {
                        super.onError(apiException)
                        // A null exception or message is logged as an empty string.
                        val message = apiException?.message ?: ""
                        Log.e("eee", message)
                    }

                    override fun onNext(value: BaseBean<ScanEvaluateInfo>) {
                        super.onNext(value)
                        // Both outcomes go to showSuccessResult. A failure passes a fixed title
                        // together with the server message.
                        if (value.isSuccessful) {
                            view.showSuccessResult(value.code, value.message ?: "评价成功!", value.message)
                            // If copying a target field throws, the error is printed and the coin
                            // is still added with the fields set so far.
                            try {
                                val target = value.target
                                treeCoinBean.score = target.score
                                treeCoinBean.indexId = target.indexId
                                treeCoinBean.indexType = target.indexType
                                treeCoinBean.indexName = target.indexName
                                treeCoinBean.activeName = target.evaName
                                treeCoinBean.activeId = target.evationId
                                treeCoinBean.id = target.dataSign
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            // These are set after the try, so they are present even when copying
                            // failed.
                            treeCoinBean.dataType = 3
                            treeCoinBean.createTime = DateUtils.nowDateTimeString()
                            TreeCoinManager.addCoin(treeCoinBean)
                        } else {
                            view.showSuccessResult(value.code, "评价失败", value.message)
                        }
                    }

                })
    }

    /**
     * Loads the class course table and keeps the entries for courseId. It collects their distinct
     * teacher ids and the course name, then evaluates with those teachers.
     */
    private fun evaluateByCourse(courseId: String?, codeId: String?, evaType: Int): Observable<BaseBean<ScanEvaluateInfo>> {
        return commonModel.loadCourseTable(2, user?.classId, user?.orgId, term?.id)
                .flatMap {
                    // For example, entries taught by T1, T1 and T2 give teacherIds [T1, T2].
                    // courseName comes from the first entry with a non-empty name.
                    val filterCourses = filterCoursesById(it.target, courseId)
                    val teacherIds = ArrayList<String>()
                    var courseName: String? = null
                    filterCourses.forEach {
                        if (TextUtils.isEmpty(courseName)) {
                            courseName = it.courseName
                        }
                        if (!teacherIds.contains(it.teacherId)) {
                            // A null teacherId throws here, and onErrorReturn below turns that
                            // into the expired-code result.
                            teacherIds.add(it.teacherId!!)
                        }
                    }
                    // The course fields go on the shared coin bean before the request, so a later
                    // success records them.
                    treeCoinBean.courseId = courseId
                    treeCoinBean.courseName = courseName
                    if (teacherIds.isNotEmpty()) {
                        evaluateWithTeachers(codeId, teacherIds, courseName, evaType)
                    } else {
                        // With no matching course, a local result with code -1 is emitted and no
                        // request is sent.
                        val result = BaseBean<ScanEvaluateInfo>()
                        result.code = -1
                        result.message = "二维码无效,所读年级无此课程!"
                        Observable.just(result)
                    }

                }.onErrorReturn {
                    // Any error from the table load, the filtering or the evaluation becomes a
                    // code -1 result, so submitScan's onError is not reached on this path.
                    val result = BaseBean<ScanEvaluateInfo>()
                    result.code = -1
                    result.message = "二维码已失效!"
                    result
                }
    }

    /**
     * Loads the active for the scanned codes in the current term and school, sets isHeadTeacher
     * from it, then runs submitScan.
     */
    fun loadActiveThenScan(codeId: String?, courseId: String?, evaType: Int,
                           activeCode: String?, eobjCode: String?) {
        commonModel.loadActiveByCodeWithEobj(activeCode, term?.id, term?.beginTime, term?.endTime,
                school?.schoolId, eobjCode)
                .`as`(view.bindAutoDispose())
                .subscribe(object : ApiObserver<ActiveEntity>(view.context) {
                    override fun onNext(value: ActiveEntity) {
                        super.onNext(value)
                        value.userEObjectList?.firstOrNull()?.run {
                            // The flag changes only when there is exactly one role entry. With
                            // zero or several entries it keeps its previous value.
                            if (this.roleOrCourse.size == 1) {
                                isHeadTeacher = this.roleOrCourse.firstOrNull()?.roleType == 1//当前用户是否班主任
                            }
                        }
                        // This must come after the flag update because chooseEvaluateSource reads
                        // isHeadTeacher. If the active load fails, onNext is not called and no
                        // scan is sent.
                        submitScan(codeId, courseId, evaType)
                    }
                })
    }

    private fun loadElectivesThenScan(request: ScanEvaluateRequest, areaId: String?): Observable<BaseBean<ScanEvaluateInfo>> {
        // School, student, class, year and student code are copied from the request already built.
        val params = ElectivesRequest()
        params.schoolId = request.ssxx
        params.studentId = request.xsId
        params.classId = request.bjId
        params.termYearStr = request.ssxn
        params.studentCode = request.xsxh
        return SchoolDataRepository().loadElectives(params)
                .flatMap {
                    // If the load is unsuccessful, xscykfhd stays unset, but the evaluation is
                    // still sent.
                    if (it.isSuccessful) {
                        val items = it.target as MutableList<ElectiveBean>
                        val electives = ArrayList<String>()
                        // Every elective id is collected, so electives E1 and E2 give ["E1",
                        // "E2"].
                        items.forEach {
                            electives.add(it.id)
                            if (it.id == request.id) {
                            }
                        }
                        request.xscykfhd = electives
                    }
                    evaluateModel.scanEvaluate(request)
                }

    }

    /**
     * Keeps the schedule entries whose courseId or courseCode equals courseId. A null table or
     * list gives an empty list.
     */
    private fun filterCoursesById(entity: CourseTableEntity?, courseId: String?): MutableList<CourseTableInfo> {
        val filterCourses = ArrayList<CourseTableInfo>()
        entity?.classScheduleList?.forEach {
            if (it.courseId == courseId || it.courseCode == courseId) {
                filterCourses.add(it)
            }
        }
        return filterCourses
    }

    fun bindStudentQrCode(studentId: String?, qrCodeId: String?, userType: Int) {
        // Looks up the cached student for studentId, sets its qrCodeId and saves it back.
        val student = CacheManager.getInstance()
                .queryStudent(user?.orgId, 0, 1, Commons.instance.termEntity?.termYear, user?.orgId, studentId)
        student.qrCodeId = qrCodeId
        CacheManager.getInstance().updateStudent(student)
    }

    //绑定二维码 给 userId 及 userType
    fun bindQrCode(qrCodeId: String?) {
        // The request ties the QR code to the current user's class, grade, school and student id.
        val request = BindQrCodeRequest()
        request.qrId = qrCodeId
        request.classId = user?.classId
        val orgEntityById = Commons.instance.getOrgEntityById(user?.classId)
        // The grade is the class org's parent, or null if the class org is not found.
        request.gradeId = orgEntityById?.parentId
        request.schoolId = user?.orgId
        request.studentId = user?.jzglxx
        evaluateModel
                .bindQrCode(request)
                .`as`(view.bindAutoDispose())
                .subscribe(object : ApiObserver<BaseBean<String>>(view.context) {
                    override fun onNext(value: BaseBean<String>) {
                        super.onNext(value)
                        // On success the local cache is updated too, so the cached student carries
                        // the new QR code.
                        if (value.isSuccessful) {
                            view.showFailureResult(value.code, value.message, "二维码关联成功!")
                            bindStudentQrCode(user?.jzglxx, qrCodeId, 2)
                        } else {
                            view.showFailureResult(value.code, "绑定失败", value.message)
                        }
                    }
                })
    }

    //选择老师评价或根据 课程评价
    private fun chooseEvaluateSource(courseId: String?, codeId: String?, evaType: Int):
            Observable<BaseBean<ScanEvaluateInfo>> {
        // A null or empty courseId means teacher-based evaluation. Otherwise the evaluation goes
        // by course.
        return if (TextUtils.isEmpty(courseId)) {
            val teachers = ArrayList<String>()
            if (isHeadTeacher) {//添加班主任信息到填写的 老师id中
                // The id is added only when the flag is set, the class org exists and bzrid is
                // non-null. Otherwise the list stays empty and jsId is sent as "".
                Commons.instance.getOrgEntityById(user?.classId)?.bzrid?.let { teachers.add(it) }
            }
            evaluateWithTeachers(codeId, teachers, null, evaType)
        } else {
            evaluateByCourse(courseId, codeId, evaType)
        }
    }


}
