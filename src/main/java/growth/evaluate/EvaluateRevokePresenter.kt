/*
 * Revokes evaluation records and keeps a running total of the points given back to each evaluated
 * object. `revokeRecords` and `revokeActivity` each build a `RevokeRequest` from their arguments
 * plus the `user` and `term` cached at construction, then send it through the lazily created
 * repository. Results are bound to the view's lifecycle. After a successful revoke,
 * `RevokeObserver` updates `EvaluateCountCache`, adds the returned points into the shared `scores`
 * map, passes their weighted sum to `TreeCoinManager` when that theme is on, and removes the row
 * from the view. `buildMemberList` then reads `scores` and turns it into member entries.
 */
package growth.evaluate

import android.content.Context
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.widget.refresh.SwipeRefreshLayout
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.PagerInfo
import com.albevik.base.entity.TermEntity
import com.albevik.base.entity.UserBean
import com.albevik.base.entity.evaluate.ActiveEntity
import com.albevik.base.entity.evaluate.EvaluateMemberInfo
import com.albevik.growthcompass4.report.bean.EvalutionRecordInfo
import com.albevik.growthcompass4.evaluate.bean.RevocationBean
import com.albevik.growthcompass4.evaluate.bean.RevokeRequest
import app.evaluate2.EvaluateCountCache
import app.evaluate4.EvaluationRecordView
import app.revoke.RevokeRepository
import app.signature.LoadingDialog
import app.util.EvaluateHelper
import app.util.ThemeManager
import app.util.TreeCoinManager
import exception.ApiException
import observer.ApiObserver

class EvaluateRevokePresenter : BasePresenter<EvaluationRecordView>() {
    /**
     * The repository is created on the first request, not when the presenter is constructed.
     */
    private val modelLazy = lazy {
        RevokeRepository()
    }
    private val model by modelLazy
    /**
     * Optional and set from outside; when present, its pull-down and pull-up spinners are cleared
     * after each records load ends.
     */
    var refreshLayout: SwipeRefreshLayout? = null
    /**
     * Keyed by evaluated object id and filled only by `RevokeObserver`. Nothing here clears it, so
     * totals build up over successive revokes. `mutableMapOf` keeps insertion order, and
     * `buildMemberList` uses that order.
     */
    var scores = mutableMapOf<String, Double>()
    /**
     * Read once when the presenter is built; a different user or term set in `Commons` later is
     * not picked up by this instance.
     */
    var user: UserBean? = Commons.instance.getUserBean()
    var term: TermEntity? = Commons.instance.getTermEntity()

    fun revokeRecords(
        evaluateId: String?,
        teacherId: String?,
        courseId: String?,
        classId: String?,
        stageId: String?,
        lastDateId: String?,
        hdxx: Int,
        activeMode: Int,
        eobjType: Int,
        page: Int
    ) {
        val request = RevokeRequest()
        request.evaltionId = evaluateId
        request.userId = teacherId
        request.schoolId = user?.orgId
        request.schoolCode = user?.schoolCode
        request.courseId = courseId
        request.classId = classId
        request.dataId = lastDateId
        request.jdId = stageId
        request.evaluatedObject = eobjType
        // With no current term, the three term fields stay unset on the request.
        term?.also {
            request.termId = it.id
            request.termType = it.termType
            request.termYear = it.termYear
        }
        request.hdxx = hdxx
        request.hdpjlx = activeMode
        // Page size is fixed at 20; only the index comes from the caller.
        val paged = PagerInfo()
        paged.pageIndex = page
        paged.pageSize = 20
        request.pagerInfo = paged
        model.getRevokeRecords(request)
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<List<EvalutionRecordInfo>>>(view.context, LoadingDialog()) {
                // `onComplete` is called by hand so the refresh spinners are reset after a failure
                // too, not only after a normal finish.
                override fun onError(e: ApiException?) {
                    super.onError(e)
                    onComplete()
                }

                override fun onNext(t: BaseBean<List<EvalutionRecordInfo>>) {
                    super.onNext(t)
                    // On a failed response the view gets nothing and only the server's message is
                    // shown.
                    if (t.isSuccessful) {
                        view.showRecords(t.target)
                    } else {
                        t.showMessage()
                    }
                }

                override fun onComplete() {
                    super.onComplete()
                    refreshLayout?.apply {
                        isRefreshing = false
                        isPullUpRefreshing = false
                    }
                }
            })
    }

    fun revokeActivity(
        activeEntity: ActiveEntity?,
        id: String?,
        stageId: String?,
        courseId: String?,
        classId: String?,
        userId: String?,
        activeType: Int,
        evaluatType: Int,
        evationId: String?,
        activeId: String?,
        activeMode: Int,
        eobjType: Int,
        yxbjpj: Int,
        position: Int
    ) {
        // `id` is the record identifier sent as `sjbs`. `courseId` and `classId` are not sent;
        // they only feed `verifyType` and the observer's count-cache check.
        val request = RevokeRequest()
        request.sjbs = id
        request.schCode = user?.schoolCode
        request.evationId = evationId
        request.mainEvationId = activeId
        term?.also {
            request.termId = it.id
            request.termType = it.termType
            request.termYear = it.termYear
        }
        request.evalutionFormat = evaluatType
        request.schoolId = user?.orgId
        request.hdxx = activeType
        // Falls back to 1 when there is no active entity or its format is null.
        request.hdlx = activeEntity?.evalutionFormat ?: 1
        request.verifyType = EvaluateHelper.EvaluateRules.getEvaluationResultType(
            activeEntity, activeType, evationId, courseId, classId
        )
        // Week number and end time are sent only when a current week is known.
        Commons.instance.getCurrentWeek()?.also {
            request.week = it.weekNumber
            request.weekEndTime = it.endTime
        }
        request.pjr = userId
        request.bpjdxlx = eobjType
        request.hdpjlx = activeMode
        request.jdId = stageId
        request.yxbjpj = yxbjpj
        // The observer gets this presenter so it can update `scores` and reach the view, plus
        // `position` so the right row can be removed.
        model.revokeEvaluation(request)
            .`as`(view.bindAutoDispose())
            .subscribe(
                RevokeObserver(
                    activeType,
                    evationId,
                    activeEntity,
                    courseId,
                    classId,
                    this,
                    id,
                    position,
                    view.context,
                    LoadingDialog()
                )
            )
    }

    /**
     * Each entry's score is the negated running total, so `scores` of {"a" to 3.0} gives one
     * member "a" with score -3.0. An empty map gives an empty list.
     */
    fun buildMemberList(): ArrayList<EvaluateMemberInfo> {
        val arrayList = arrayListOf<EvaluateMemberInfo>()
        scores.forEach { (college, score) ->
            val info = EvaluateMemberInfo()
            info.collegeObjectId = college
            info.score = -score
            arrayList.add(info)
        }
        return arrayList
    }

    /**
     * A nested, not inner, class, so it reaches the presenter only through the explicit
     * `presenter` reference.
     */
    class RevokeObserver(
        private val activeType: Int,
        private val evalutionId: String?,
        private val activeEntity: ActiveEntity?,
        private val courseId: String?,
        private val classId: String?,
        private val presenter: EvaluateRevokePresenter,
        private val recordId: String?,
        private val position: Int,
        context: Context,
        dialog: LoadingDialog
    ) : ApiObserver<BaseBean<RevocationBean>>(context, dialog) {
        override fun onNext(t: BaseBean<RevocationBean>) {
            super.onNext(t)
            if (t.isSuccessful) {
                t.showMessage("撤销成功")
                val revationBean = t.target
                val countEntity = EvaluateCountCache
                // The remaining count is stored only when the cache applies to this activity type
                // and scope; a missing `residueNumber` is stored as 0.
                if (countEntity.isAvailableForType(activeType, evalutionId, activeEntity, courseId, classId)){
                    countEntity.putCount(evalutionId, activeType, revationBean?.residueNumber ?: 0)
                }
                // Weighted sum `df` × `xs` over all returned objects. For example, one object with
                // `df` 2 and `xs` 1.5 gives 3.0. It stays 0.0 when the list is null.
                var total = 0.0
                // Add the revoked points back to each evaluated object's running total
                revationBean?.bpjdxDataList?.apply {
                    forEach {
                        total += it.df * it.xs
                        val score = presenter.scores[it.bpjdxId] ?: 0.0
                        // Format 2 accumulates `xs`, any other format (or no entity) accumulates
                        // `df`. For example, with a prior total 1.0, `df` 2 and `xs` 1.5, format 2
                        // gives 2.5, others give 3.0.
                        if (activeEntity != null && activeEntity.evalutionFormat == 2) {
                            presenter.scores[it.bpjdxId] = score + it.xs
                        } else {
                            presenter.scores[it.bpjdxId] = score + it.df
                        }
                    }
                }
                if (ThemeManager.getInstance().isTreeEnabled()) {
                    TreeCoinManager.addScore(total)
                }
                // The row is removed only after a successful revoke, identified by both the record
                // id and its list position.
                presenter.view.removeRecord(recordId, position)
            } else {
                t.showMessage()
            }
        }
    }
}
