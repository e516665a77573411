/*
 * Loads the data for a class stage report and hands it to StageReportView in a single call. Two
 * streams are built: evaluation indexes, whose source is picked by the activity's evalutionFormat,
 * and personal records by stage. loadData zips them so the view receives both lists together.
 * User, term and school are read from Commons once, when the presenter is constructed, and every
 * request then uses those copies. Later changes in Commons do not reach an existing presenter.
 */
package app.report6

import android.content.Context
import app.signature.LoadingDialog
import app.util.EvaluateHelper
import com.banzhi.lib.base.BasePresenter
import com.albevik.base.common.Commons
import com.albevik.base.entity.SchoolEntity
import com.albevik.base.entity.TermEntity
import com.albevik.base.entity.UserBean
import com.albevik.base.entity.evaluate.ActiveEntity
import com.albevik.base.entity.evaluate.EvalutionIndexInfo
import com.albevik.growthcompass4.report.bean.PersonalListByStageBean
import com.albevik.growthcompass4.report.bean.PersonalListByStageRequest
import io.reactivex.Observable
import report.index.EvaluationIndexRepository
import reportview.StageReportView
import observer.ApiObserver

/**
 * 评价记录
 */
class ClassEvaluationPresenter : BasePresenter<StageReportView>() {

    /**
     * 评价规则模型
     */
    private val model: EvaluationIndexRepository by lazy {
        // Lazily built on the first index or stage-record load.
        EvaluationIndexRepository()
    }

    var userBean: UserBean? = null
    var termEntity: TermEntity? = null
    var schoolEntity: SchoolEntity? = null

    /**
     * Snapshot taken at construction; any of the three may be null, and the request builders below
     * use null-safe access on them.
     */
    init {
        userBean = Commons.instance.getUserBean()
        termEntity = Commons.instance.getTermEntity()
        schoolEntity = Commons.instance.getSchoolEntity()
    }

    /**
     * 加载评价指标
     * @param activeEntity  活动
     */
    fun loadIndexes(
        activeEntity: ActiveEntity?,
        teacherId: String?,
        classId: String?,
        gradeId: String?,
        evationId: String?,
        activeType: Int,
        courseId: String?
    ): Observable<List<EvalutionIndexInfo>> {
        return loadIndexesByFormat(activeEntity, teacherId, classId, gradeId, evationId, activeType, courseId)
    }

    /**
     * 加载评价指标
     * @param activeEntity  活动
     */
    private fun loadIndexesByFormat(
        activeEntity: ActiveEntity?,
        teacherId: String?,
        classId: String?,
        gradeId: String?,
        evationId: String?,
        activeType: Int,
        courseId: String?
    ): Observable<List<EvalutionIndexInfo>> {
        // Picks the index IDs that apply to this activity, type, evaluation, course and class.
        val indexIds = EvaluateHelper.getEvaIndexIds(activeEntity, activeType, evationId, courseId, classId)
        // Precondition: activeEntity must be non-null here, or the !! throws. Format 1 loads
        // indexes scoped by teacher and evaluation; any other format, such as 2, loads
        // school-level indexes by org and IDs only.
        return if (activeEntity!!.evalutionFormat == 1) {
            model.loadEvaluationIndexes(userBean?.orgId, activeEntity.evalutionFormat, indexIds, teacherId, evationId)
        } else {
            model.loadSchoolIndexes(userBean?.orgId, activeEntity.evalutionFormat, indexIds)
        }
    }

    /**
     * 加载评价指标
     * @param activeEntity  活动
     */
    fun loadIndexesForFormat(
        activeEntity: ActiveEntity?,
        teacherId: String?,
        classId: String?,
        gradeId: String?,
        evationId: String?,
        activeType: Int,
        courseId: String?
    ): Observable<List<EvalutionIndexInfo>> {
        // Format 3 is handled as course-based question indexes. Every other value, including a
        // null activeEntity, goes to loadIndexes.
        return if (activeEntity?.evalutionFormat == 3) {
            loadCourseIndexes(activeEntity, classId, evationId, activeType, courseId)
        } else {
            loadIndexes(activeEntity, teacherId, classId, gradeId, evationId, activeType, courseId)
        }
    }

    /**
     * 加载评价记录
     */
    fun loadPersonalStages(
        classId: String?,
        evaluationId: String?,
        courseId: String?,
        stageId: String?
    ): Observable<List<PersonalListByStageBean>> {
        // Maps the class, evaluation, course and stage IDs plus the current school into the
        // request's fields.
        val request = PersonalListByStageRequest()
        request.bjId = classId
        request.hdID = evaluationId
        request.xkID = courseId
        request.jdID = stageId
        request.ssxx = schoolEntity?.schoolId
        val term = termEntity
        // Without a term snapshot, the year, type and term ID fields are left unset and the
        // request is still sent.
        if (term != null) {
            request.ssxn = term.termYear
            request.xqlx = term.termType
            request.xqId = term.id
        }
        // Returned unsubscribed; loadData subscribes to it.
        return model.loadPersonalListByStage(request)
    }

    /**
     * 统计指标和评价
     * @param activeEntity  活动
     */
    fun loadData(
        activeEntity: ActiveEntity?,
        classId: String?,
        gradeId: String?,
        evationId: String?,
        activeType: Int,
        courseId: String?,
        stageId: String?
    ) {
        // The signed-in user's ID serves as the teacher ID for the format 1 index lookup.
        var teacherId = userBean?.userId
        // zip waits until both streams have emitted and pairs their first items, so the view never
        // shows indexes without stage records or the reverse. If either stream errors, the zipped
        // stream errors and the view is not called.
        Observable.zip<List<EvalutionIndexInfo>, List<PersonalListByStageBean>, Boolean>(
            loadIndexesForFormat(activeEntity, teacherId, classId, gradeId, evationId, activeType, courseId),
            loadPersonalStages(classId, evationId, courseId, stageId),
            { indexs, stages ->
                view.showStageReport(indexs, stages)
                // The Boolean only completes the zip; the view has already been updated inside the
                // zip function.
                return@zip true
            }).`as`(view.bindAutoDispose()).subscribe(
            BooleanObserver(view.context, LoadingDialog(view.context, "数据加载中..."))
        )
    }

    /**
     * 评价指标
     * @param activeEntity  活动
     */
    private fun loadCourseIndexes(
        activeEntity: ActiveEntity?,
        classId: String?,
        evationId: String?,
        activeType: Int,
        courseId: String?
    ): Observable<List<EvalutionIndexInfo>> {
        // This list is passed to joinCourseIds and then sent to loadQuestionIndexes.
        val ids = mutableListOf<String>()
        val userEObjects = EvaluateHelper.filterUserEObjects(activeEntity, activeType, evationId, courseId, classId)
        val courseIds = EvaluateHelper.joinCourseIds(userEObjects,ids)
        // Course IDs are sent only when courseTableType is 1; otherwise null is passed.
        val finalCourseIds = if (activeEntity?.courseTableType == 1) courseIds else null
        // A null activeEntity or format falls back to format 1.
        return model.loadQuestionIndexes(
            ids,
            classId, termEntity?.id, schoolEntity?.schoolId,
            finalCourseIds, userEObjects, activeEntity?.evalutionFormat ?: 1
        )
    }

    /**
     * Exists only to give the zipped stream an ApiObserver with its loading dialog; its onNext
     * adds nothing beyond the superclass.
     */
    class BooleanObserver(context: Context, dialog: LoadingDialog) :
        ApiObserver<Boolean>(context, dialog) {
        override fun onNext(t: Boolean) {
            super.onNext(t)
        }
    }
}
