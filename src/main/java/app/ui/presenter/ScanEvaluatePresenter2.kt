/*
 * Loads the evaluation indexes a scanned QR code offers the current student and submits the chosen
 * ones, recording a successful submit as a tree-coin entry. Loading combines the active evaluation
 * with the course resolved from the course code. It picks one evaluated-object entity, checks the
 * student's grade and collects index ids before requesting the scanned indexes. Along the way it
 * stores currentCourseId and isCourseTeacher, which submitScan reads, so a load must come first.
 * Submission finds teachers from the class timetable for a course, or else uses the class head
 * teacher, then builds a ScanEvaluateRequest.
 */
package app.ui.presenter

import android.text.TextUtils
import android.util.Log
import app.data.remote.EvaluationModel
import app.data.remote.ScanModel
import app.data.remote.SchoolDataRepository
import app.signature.LoadingDialog
import app.ui.view.EvaluationIndexView
import app.util.DateUtils
import app.util.TreeCoinManager
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.utils.LogUtils
import com.banzhi.lib.utils.ToastUtils
import com.google.gson.Gson
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.CourseTableEntity
import com.albevik.base.entity.CourseTableInfo
import com.albevik.base.entity.ScanEvaIndexInfo
import com.albevik.base.entity.ScanEvaluateInfo
import com.albevik.base.entity.ScanEvaluateRequest
import com.albevik.base.entity.SchoolEntity
import com.albevik.base.entity.TermEntity
import com.albevik.base.entity.TreeCoinBean
import com.albevik.base.entity.UserBean
import com.albevik.base.entity.evaluate.ActiveEntity
import com.albevik.base.entity.evaluate.EvalutionIndexInfo
import com.albevik.base.entity.evaluate.UserEObjectEntity
import io.reactivex.Observable
import exception.ApiException
import observer.ApiObserver
import app.util.ActiveEvaluationFilter

@Suppress("UNCHECKED_CAST")
class ScanEvaluatePresenter2 : BasePresenter<EvaluationIndexView>() {

    /**
     * user, school and term are read from Commons once, when the presenter is constructed, and
     * supply the ids for every request below.
     */
    private var user: UserBean? = Commons.instance.getUserBean()
    private var school: SchoolEntity? = Commons.instance.getSchoolEntity()
    private var term: TermEntity? = Commons.instance.getTermEntity()
    /**
     * Set by the zip combiner in loadEvaluationIndexInfos; when true and no course is known,
     * submitEvaluation sends the class head teacher id as the teacher list.
     */
    private var isCourseTeacher = false

    /**
     * Null when the course code resolved to "none", which sends submission down the teacher-only
     * path instead of the timetable lookup.
     */
    private var currentCourseId: String? = null

    private val evaluateModel: EvaluationModel by lazy { EvaluationModel() }

    private val commonModel: SchoolDataRepository by lazy { SchoolDataRepository() }

    private val scanModel: ScanModel by lazy { ScanModel() }

    /**
     * One record shared across submissions: submitByCourse sets its course fields and the success
     * handler in submitScan sets the rest before passing it to TreeCoinManager.
     */
    private val evaluateRecord = TreeCoinBean()

    private fun filterRoleOrCourse(
        userEObjectEntities: List<UserEObjectEntity>?
        , courseId: String?
    ): List<UserEObjectEntity>? {
        // A single entity, or the whole list when the course is "none", is returned untouched;
        // otherwise only entities holding a roleOrCourse with that roleCourseId stay, e.g.
        // courseId "c1" keeps an entity with roles c1 and c2 but drops one with only c3. Null
        // input gives null.
        return if (userEObjectEntities?.size == 1 || courseId == "none") {
            userEObjectEntities
        } else {
            userEObjectEntities?.filter { ueo ->
                ueo.roleOrCourse.any {
                    it.roleCourseId == courseId
                }
            }?.toMutableList()
        }
    }

    private fun loadEvaluationIndexInfos(
        activeCode: String?,
        eobjCode: String?,
        courseCode: String?,
        pIndexId: String?
    ): Observable<List<EvalutionIndexInfo>> {
        // zip waits for both lookups; the combiner returns another Observable, which the trailing
        // flatMap unwraps so subscribers get the index list itself.
        return Observable.zip(
            commonModel.loadActiveByCodeWithEobj(
                activeCode,
                term?.id,
                term?.beginTime,
                term?.endTime,
                school?.schoolId,
                eobjCode
            ),
            commonModel.loadCourseNameByCode(school?.schoolId, courseCode),
            { t1: ActiveEntity, t2: String ->
                if (t2 != "none") {
                    Log.e("courseId======>", t2)
                    // This is kept for submitScan. When the course code resolves to "none" it is
                    // cleared, so no course from an earlier load is used.
                    currentCourseId = t2
                } else {
                    currentCourseId = null
                }
                Log.e("TAG========>", Gson().toJson(t1))
                val ids = mutableListOf<String>()
                // The filter gets t2, so a "none" result skips course matching.
                val roleEntity = filterRoleOrCourse(t1.userEObjectList, t2)?.firstOrNull()
                var eObjectId: String? = null
                // Reset on every load so a value from an earlier scan does not survive when no
                // entity matches.
                isCourseTeacher = false
                // With no matching entity, eObjectId stays null and ids stays empty, and the
                // scanned-index request is still made with them.
                roleEntity?.let {
                    if (it.roleOrCourse.size == 1)
                        // This is updated only when the entity has exactly one role or course;
                        // otherwise it stays false.
                        isCourseTeacher = it.roleOrCourse.firstOrNull()?.roleType == 1
                    val orgEntity = Commons.instance.getOrgEntityById(user?.classId)
                    // An entity whose grade list lacks the student's class grade throws
                    // ApiException with code -2, which onError in loadEvaluationIndexes passes to
                    // the view.
                    if (ActiveEvaluationFilter.containsGrade(it.gradeNumbers, orgEntity?.gradeNumber)) {
                        eObjectId = it.eObjectId
                        // An index is kept when the course is "none", when it lists no course ids,
                        // or when its comma-separated courseIds contain t2; e.g. "c1,c2" with t2
                        // "c2" adds its glId.
                        it.evaIndexList?.forEach { index ->
                            if (t2 == "none" || index.courseIds.isNullOrEmpty() || index.courseIds.split(",").contains(
                                    t2
                                )
                            ) {
                                ids += index.glId
                            }
                        }
                    } else {
                        throw ApiException(Throwable("此二维码无效!"), -2)
                    }
                }
                return@zip evaluateModel.loadScannedIndexes(
                    school?.schoolId,
                    t1.evalutionFormat,
                    eObjectId,
                    ids,
                    pIndexId
                )
            }).flatMap {
            it
        }
    }

    fun loadEvaluationIndexes(
        activeCode: String?,
        eobjCode: String?,
        courseCode: String?,
        pIndexId: String?
    ) {
        // bindAutoDispose ties the subscription to the view's lifecycle; the ApiObserver is given
        // a loading dialog for the duration of the request.
        loadEvaluationIndexInfos(activeCode, eobjCode, courseCode, pIndexId)
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<List<EvalutionIndexInfo>>(
                view.context,
                LoadingDialog(view.context, "数据加载中...")
            ) {
                override fun onNext(t: List<EvalutionIndexInfo>) {
                    super.onNext(t)
                    // The first argument carries an error message; null here means the indexes
                    // loaded.
                    view.showEvaluationIndexes(null, t)
                    Log.e("onnext", Gson().toJson(t))
                }

                override fun onError(ex: ApiException?) {
                    super.onError(ex)
                    // Only code -2, the grade mismatch raised in the zip combiner, is shown to the
                    // user and passed to the view; other errors are only logged after the base
                    // handling.
                    if (ex?.code == -2) {
                        ToastUtils.showShort(ex.message)
                        view.showEvaluationIndexes(ex.message, null)
                    }
                    LogUtils.e("error", ex?.message.toString())
                }
            })
    }

    /**
     * Returns the timetable rows whose courseId equals t2, in timetable order; a null entity or
     * schedule list gives an empty list.
     */
    private fun filterCourseTables(
        t: CourseTableEntity?,
        t2: String?
    ): List<CourseTableInfo> {
        val list = mutableListOf<CourseTableInfo>()
        t?.classScheduleList?.forEach {
            if (it.courseId == t2) {
                list.add(it)
            }
        }
        return list
    }


    fun submitScan(
        qrcodeId: String?,
        indexs: MutableList<ScanEvaIndexInfo>?
    ) {
        // currentCourseId comes from the last loadEvaluationIndexes call, which decides whether
        // the course or teacher path is taken.
        submitEvaluation(currentCourseId, qrcodeId, indexs)
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<ScanEvaluateInfo>>(view.context) {
                override fun onNext(t: BaseBean<ScanEvaluateInfo>) {
                    super.onNext(t)
                    t.showMessage()
                    // Only a successful result fills evaluateRecord and adds a coin; a failure
                    // just tells the view.
                    if (t.isSuccessful) {
                        view.onIndexSaved(true)
                        // If reading the target throws, the exception is printed and the coin is
                        // still added with whatever the record already holds.
                        try {
                            t.target.let {
                                evaluateRecord.score = it.score
                                evaluateRecord.indexId = it.indexId
                                evaluateRecord.indexType = it.indexType
                                evaluateRecord.indexName = it.indexName
                                evaluateRecord.activeName = it.evaName
                                evaluateRecord.activeId = it.evationId
                                evaluateRecord.id = it.dataSign
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        evaluateRecord.dataType = 3//扫码获得树币
                        evaluateRecord.createTime = DateUtils.nowDateTimeString()
                        TreeCoinManager.addCoin(evaluateRecord)
                    } else {
                        view.onIndexSaved(false)
                    }
                }

                override fun onError(ex: ApiException?) {
                    super.onError(ex)
                    Log.e("eee", ex?.message ?: "")
                }
            })
    }

    private fun submitEvaluation(
        courseId: String?,
        codeId: String?,
        indexs: MutableList<ScanEvaIndexInfo>?
    ): Observable<BaseBean<ScanEvaluateInfo>> {
        // A null or empty course id means no course: the teacher list is empty or holds only the
        // class head teacher, and courseName is null.
        return if (courseId.isNullOrEmpty()) {
            val teachers = mutableListOf<String>()
            if (isCourseTeacher) {
                Commons.instance.getOrgEntityById(user?.classId)?.bzrid?.let {
                    teachers.add(it)
                }
            }
            submitByTeachers(codeId, teachers, null, indexs)
        } else {
            submitByCourse(courseId,codeId,indexs)
        }
    }

    private fun submitByCourse(
        courseId: String?,
        codeId: String?,
        indexs: MutableList<ScanEvaIndexInfo>?
    ): Observable<BaseBean<ScanEvaluateInfo>> {
        // The timetable is loaded with type 2 for the student's class and org in the current term,
        // then narrowed to the course.
        return commonModel.loadCourseTable(
            2,
            user?.classId,
            user?.orgId,
            term?.id
        ).flatMap { t ->
            val courseTables = filterCourseTables(t.target, courseId)
            var courseName: String? = null
            val teacherIds = mutableListOf<String>()
            // courseName takes the first non-empty name; teacherIds keeps distinct ids in
            // first-seen order, e.g. rows with teachers T1, T2, T1 give [T1, T2].
            courseTables.forEach {
                if (TextUtils.isEmpty(courseName)){
                    courseName = it.courseName
                }
                if (!teacherIds.contains(it.teacherId)) {
                    teacherIds.add(it.teacherId)
                }
            }
            // The course fields go into evaluateRecord here, before the submit result arrives; the
            // teacher-only path does not set them.
            evaluateRecord.courseId = courseId
            evaluateRecord.courseName = courseName
            if (teacherIds.isNotEmpty()) {
                submitByTeachers(codeId, teacherIds, courseName, indexs)
            } else {
                val bean = BaseBean<ScanEvaluateInfo>()
                bean.code = -1
                bean.message = "二维码无效,所读年级无此课程!"
                Observable.just(bean)
            }
        }.onErrorReturn {
            val bean = BaseBean<ScanEvaluateInfo>()
            bean.code = -1
            bean.message = "二维码已失效!"
            bean
        }

    }

    private fun submitByTeachers(
        codeId: String?,
        teacherIds: MutableList<String>?,
        courseName: String?,
        indexs: MutableList<ScanEvaIndexInfo>?
    ): Observable<BaseBean<ScanEvaluateInfo>> {
        // The student profile is fetched by jzglxx with type 2 first; its name, class, grade and
        // student code fill the request.
        return commonModel.loadUserByUserId(
            user?.jzglxx,
            2
        ).flatMap { userEntity ->
            val request = ScanEvaluateRequest()
            request.id = codeId
            request.ssxq = term?.id
            request.ssxn = term?.termYear
            request.ssxx = user?.orgId
            request.xsId = user?.jzglxx
            request.xsxm = userEntity.name
            request.kcmc = courseName
            request.bjId = userEntity.classId
            request.njId = userEntity.gradeId
            // The callback writes bjId and njId again from Commons' copy of the user entity, over
            // the values just taken from the fetched profile.
            Commons.instance.getUserEntity(2, user?.jzglxx) { userEntity ->
                request.bjId = userEntity.classId
                request.njId = userEntity.gradeId
            }
            request.xxbm = user?.schoolCode
            // Teacher ids are joined with commas, e.g. [T1, T2] gives "T1,T2"; an empty or null
            // list gives an empty string.
            request.jsId =
                if (teacherIds.isNullOrEmpty()) "" else TextUtils.join(",", teacherIds)
            // Grade falls back to 0 when the class org is not found, as term type falls back to 1
            // and week number to 0 below.
            request.glnj = Commons.instance.getOrgEntityById(userEntity.classId)?.gradeNumber ?: 0
            request.xsxh = userEntity.studentCode
            request.xqlx = term?.termType ?: 1
            request.zbjb = 2
            request.zbList = indexs
            request.weekNumber = Commons.instance.getCurrentWeek()?.weekNumber ?: 0

            // The submit Observable replaces the profile lookup in the chain, so callers receive
            // the server's BaseBean.
            scanModel.scanEvaluate(request)
        }
    }

}
