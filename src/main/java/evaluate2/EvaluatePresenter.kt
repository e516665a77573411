/*
 * Loads either an index list or a questionnaire for an evaluation activity, submits evaluations
 * and keeps a running score for each evaluated person. Loading starts at loadEvaluationItems,
 * which chooses loadQuestions or loadIndexes. loadIndexes builds its request in
 * createIndexObservable and hands the result to IndexObserver, which groups or sorts it for the
 * view. submitEvaluate fills in user and term fields, then SubmitObserver adds to scores or tree
 * coins and switches the view's index type. The submitting flag spans the whole submission:
 * submitEvaluate sets it and only SubmitObserver.onComplete clears it.
 */
package evaluate2

import android.content.Context
import android.util.Log
import app.evaluate2.EvaluateCountCache
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.utils.LogUtils
import com.banzhi.lib.utils.ToastUtils
import com.google.gson.Gson
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.TermEntity
import com.albevik.base.entity.UserBean
import com.albevik.base.entity.evaluate.ActiveEntity
import com.albevik.base.entity.evaluate.EvaluateMemberInfo
import com.albevik.base.entity.evaluate.EvalutionIndexInfo
import com.albevik.base.entity.evaluate.QuestionInfo
import com.albevik.base.entity.request.EvaluateInfo
import app.evaluate.view.EvaluateIndexView
import app.signature.LoadingDialog
import exception.ApiException
import evaluate.member.EvaluateMemberLoader
import app.data.remote.EvaluationModel
import observer.ApiObserver
import io.reactivex.Observable
import app.util.EvaluateHelper
import app.util.ThemeManager
import app.util.TodoManager
import app.util.TreeCoinManager

/**
 * 评价 Presenter：加载指标/问卷并提交评价。
 */
class EvaluatePresenter : BasePresenter<EvaluateIndexView>() {

    /**
     * Created on first use and then shared by every load and submit call of this presenter.
     */
    val repository: EvaluationModel by lazy { EvaluationModel() }

    /**
     * The user and term are read from Commons once, in init, and every request below uses these
     * copies.
     */
    var userBean: UserBean? = null
    var termEntity: TermEntity? = null

    /** collegePeopleId -> 累计得分（包含组内联动） */
    var scores: MutableMap<String, Double> = mutableMapOf()

    /**
     * Set to true in submitEvaluate and cleared only in SubmitObserver.onComplete, which onError
     * also calls, so a second submit is rejected while one is running.
     */
    private var submitting: Boolean = false

    init {
        userBean = Commons.instance.userBean
        termEntity = Commons.instance.termEntity
    }

    /**
     * 按 indexType 返回活动的备注。
     */
    fun remarkFor(activeEntity: ActiveEntity?, indexType: Int): String? {
        // Any indexType other than 1, 2 or 3 falls back to the positive remark, and a null
        // activeEntity gives null.
        return when (indexType) {
            1 -> activeEntity?.positiveRemark
            2 -> activeEntity?.negativeRemark
            3 -> activeEntity?.customRemark
            else -> activeEntity?.positiveRemark
        }
    }

    /** 聚合所有已选人的累计得分为 EvaluateMemberInfo 列表 */
    fun buildMemberInfos(): ArrayList<EvaluateMemberInfo> {
        val list = ArrayList<EvaluateMemberInfo>()
        // Each key of scores gives one entry, in insertion order because mutableMapOf keeps it; an
        // empty map gives an empty list.
        for ((id, score) in scores) {
            val info = EvaluateMemberInfo()
            info.collegeObjectId = id
            info.score = score
            list.add(info)
        }
        return list
    }

    /** 把指标（有子指标时取子指标）按 indexType 分组，每组以对应备注为名称 */
    fun buildIndexGroups(
        activeEntity: ActiveEntity?,
        list: List<EvalutionIndexInfo>?
    ): List<EvalutionIndexInfo> {
        val groups = ArrayList<EvalutionIndexInfo>()
        // A LinkedHashMap keeps the groups in the order their indexType is first seen. For
        // example, a parent with children of types 2 and 1, followed by a leaf of type 1, gives
        // group 2 and then group 1, and group 1 holds the child and the leaf.
        val codeGroups = LinkedHashMap<Int, MutableList<EvalutionIndexInfo>>()
        list?.forEach { info ->
            if (!info.childList.isNullOrEmpty()) {
                // A parent that has children adds only its children, never itself.
                info.childList?.forEach { child ->
                    val target = codeGroups[child.indexType] ?: mutableListOf()
                    target.add(child)
                    codeGroups[child.indexType] = target
                }
            } else {
                val target = codeGroups[info.indexType] ?: mutableListOf()
                target.add(info)
                codeGroups[info.indexType] = target
            }
        }
        for ((code, children) in codeGroups) {
            // Each group is a new node with only name and childList set, so its other fields keep
            // their defaults.
            val virtual = EvalutionIndexInfo().apply {
                name = remarkFor(activeEntity, code)
                childList = children
            }
            groups.add(virtual)
        }
        return groups
    }

    /**
     * 编排"指标列表 / 问卷"加载。`evalutionFormat == 3` 走 [loadQuestions]，其余走 [loadIndexes]。
     */
    fun loadEvaluationItems(
        activeEntity: ActiveEntity?,
        teacherId: String?,
        classId: String?,
        gradeId: String?,
        evationId: String?,
        activeType: Int,
        courseId: String?
    ) {
        // Only format 3 loads questions; a null activeEntity also takes the index path.
        if (activeEntity != null && activeEntity.evalutionFormat == 3) {
            loadQuestions(activeEntity, classId, evationId, activeType, courseId)
        } else {
            loadIndexes(activeEntity, teacherId, classId, gradeId, evationId, activeType, courseId)
        }
    }

    /**
     * 创建指标加载 Observable。
     */
    fun createIndexObservable(
        activeEntity: ActiveEntity?,
        teacherId: String?,
        classId: String?,
        gradeId: String?,
        evationId: String?,
        activeType: Int,
        courseId: String?
    ): Observable<List<EvalutionIndexInfo>> {
        // The rule helper filters the index targets from the activity, type, evaluation, course
        // and class.
        val evaIndexInfos = EvaluateHelper.EvaluateRules.getEvaIndexInfos(
            activeEntity, activeType, evationId, courseId, classId
        )
        // activeEntity must not be null here because of the !! assertion. Format 1 also sends
        // teacherId and evationId, and any other format sends only the filtered list.
        return if (activeEntity!!.evalutionFormat == 1) {
            // 通用指标评价（评价指标+自定义指标）
            repository.loadIndexesWithChildren(
                userBean?.orgId,
                activeEntity.evalutionFormat,
                evaIndexInfos,
                teacherId,
                evationId
            )
        } else {
            // 评价指标
            repository.loadIndexesByList(
                userBean?.orgId,
                activeEntity.evalutionFormat,
                evaIndexInfos
            )
        }
    }

    /**
     * 加载评价指标并交给 View 展示。
     */
    fun loadIndexes(
        activeEntity: ActiveEntity?,
        teacherId: String?,
        classId: String?,
        gradeId: String?,
        evationId: String?,
        activeType: Int,
        courseId: String?
    ) {
        // The subscription is tied to the view through bindAutoDispose.
        val observable = createIndexObservable(
            activeEntity, teacherId, classId, gradeId, evationId, activeType, courseId
        ).`as`(view.bindAutoDispose())

        // Each load creates a new LoadingDialog for its IndexObserver.
        observable.subscribe(
            IndexObserver(activeEntity, this, view.context, LoadingDialog())
        )
    }

    /**
     * 获取问卷题目列表并通过 View 展示。
     */
    fun loadQuestions(
        activeEntity: ActiveEntity?,
        classId: String?,
        evationId: String?,
        activeType: Int,
        courseId: String?
    ) {
        // The same list instance goes to joinCourseIds, the fetch and showQuestions, so whatever
        // joinCourseIds leaves in it reaches both.
        val courseIds = mutableListOf<String>()
        val rules = EvaluateHelper.EvaluateRules
        val evaIndexInfos = rules.filterUserEObjects(
            activeEntity, activeType, evationId, courseId, classId
        )
        val joinedCourseIds = rules.joinCourseIds(evaIndexInfos, courseIds)

        // 课表类型(courseTableType=1)需传递 courseTableIds
        val courseTableIds = if (activeEntity?.courseTableType == 1) {
            joinedCourseIds
        } else null

        // If activeEntity is null, the fetch uses format 1.
        repository.fetchQuestionsForCourse(
            courseIds,
            classId,
            termEntity?.id,
            userBean?.orgId,
            courseTableIds,
            evaIndexInfos,
            activeEntity?.evalutionFormat ?: 1
        ).`as`(view.bindAutoDispose()).subscribe(object :
            ApiObserver<List<QuestionInfo>>(view.context) {
            override fun onNext(t: List<QuestionInfo>) {
                super.onNext(t)
                Log.e("QUESTION", Gson().toJson(t))
                // An empty list shows a toast but is still passed to the view.
                if (t.isEmpty()) {
                    ToastUtils.showShort("问卷不可用!")
                }
                view.showQuestions(t, courseIds)
            }
        })
    }

    /**
     * 提交评价：补齐提交人、学校与学期信息后提交，成功后累计得分并切换视图。
     * 正在提交时仅提示，不重复提交。
     */
    fun submitEvaluate(info: EvaluateInfo, indexType: Int, activeEntity: ActiveEntity?) {
        // A call made during a submission only shows a toast and leaves info unchanged.
        if (submitting) {
            com.banzhi.lib.utils.ToastUtils.showShort("请求正在提交,请稍后...")
            return
        }
        // The flag is set before info is filled in or the request is sent.
        submitting = true
        // 由 Presenter 补齐 userId/schoolId/schoolCode
        userBean?.let { user ->
            info.userId = if (user.userType == 3) user.jzglxx else user.userId
            info.schoolId = user.orgId
            info.schoolCode = user.schoolCode
        }
        // If termEntity is null, the term fields of info are left as they are.
        termEntity?.let { term ->
            info.termId = term.id
            info.termYear = term.termYear
            info.termType = term.termType
        }
        val context = view.context
        // SubmitObserver handles the result and receives info, so it can read the index scores and
        // people after success.
        repository.submitEvaluation(info)
            .`as`(view.bindAutoDispose())
            .subscribe(
                SubmitObserver(info, activeEntity, indexType, this, context, LoadingDialog())
            )
    }

    /**
     * 提交录入考核分表。
     *
     * @param eObjType 2=学校 3=年级，其他为班级
     */
    fun submitScores(
        eObjType: Int,
        evaluateInfo: EvaluateInfo?,
        termId: String?,
        verifyType: Int
    ) {
        // Type 2 uses the school's orgId, type 3 the gradeId and any other type the classId. For
        // example, eObjType 5 sends evaluateInfo.classId.
        val oid = when (eObjType) {
            2 -> userBean?.orgId
            3 -> evaluateInfo?.gradeId
            else -> evaluateInfo?.classId
        }
        // The term is looked up by the termId argument; this local hides the presenter's
        // termEntity field. The request uses defaults of 4 for hdxx and 1 for termType.
        val termEntity = Commons.instance.getTermEntity(termId)
        EvaluateMemberLoader()
            .loadEvaluate(
                evaluateInfo?.evationId,
                evaluateInfo?.pjr,
                evaluateInfo?.hdxx ?: 4,
                userBean?.orgId,
                userBean?.schoolCode,
                termId,
                termEntity?.termYear,
                termEntity?.termType ?: 1,
                oid,
                evaluateInfo?.courseId,
                verifyType
            )
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<Int>>(
                view.context,
                LoadingDialog(view.context, "请稍后...")
            ) {
                override fun onNext(t: BaseBean<Int>) {
                    super.onNext(t)
                    // On success the view is told; otherwise the response shows its own message.
                    if (t.isSuccessful) {
                        view.onSubmitSuccess()
                    } else {
                        t.showMessage()
                    }
                }
            })
    }

    /**
     * 指标列表加载结果处理。
     */
    private class IndexObserver(
        private val entity: ActiveEntity?,
        private val presenter: EvaluatePresenter,
        context: Context,
        loadingDialog: LoadingDialog
    ) : ApiObserver<List<EvalutionIndexInfo>>(context, loadingDialog) {
        override fun onError(e: ApiException?) {
            super.onError(e)
            // The error is logged after the base ApiObserver has handled it.
            LogUtils.e("$e")
        }

        override fun onNext(list: List<EvalutionIndexInfo>) {
            super.onNext(list)
            // View type 3 shows the indexes grouped by indexType. Any other type shows a copy
            // sorted by orderNubmer in ascending order.
            if (entity != null && entity.indexViewType == 3) {
                presenter.view.showIndexes(presenter.buildIndexGroups(entity, list))
            } else {
                presenter.view.showIndexes(list.sortedWith(compareBy { it.orderNubmer }).toMutableList())
            }
        }
    }

    /**
     * 提交结果处理：累计得分，并按 indexType / 得分切换视图。
     */
    private class SubmitObserver(
        private val info: EvaluateInfo,
        private val entity: ActiveEntity?,
        private val indexType: Int,
        private val presenter: EvaluatePresenter,
        context: Context,
        loadingDialog: LoadingDialog
    ) : ApiObserver<BaseBean<Int>>(context, loadingDialog) {
        override fun onError(e: ApiException?) {
            super.onError(e)
            LogUtils.e("$e")
            // 结束提交状态
            onComplete()
        }

        override fun onNext(bean: BaseBean<Int>) {
            super.onNext(bean)
            if (bean.isSuccessful) {
                TodoManager.markTodoFinished(info.evationId)
                val countCache = EvaluateCountCache
                if (countCache.isAvailableForInfo(info, entity)) {
                    countCache.putCount(info.evationId, info.hdxx, bean.target)
                }
                // score adds up the raw index scores; starFactor multiplies type-2 scores by
                // starScore. For example, indexes (type 1, score 2) and (type 2, score -1,
                // starScore 3) give score 1 and starFactor 2 - 3 = -1.
                var score = 0.0
                var starFactor = 0.0
                info.ealvtionindexList?.forEach { index ->
                    score += index.score
                    starFactor += if (index.indexType == 2) index.score * index.starScore else index.score
                }
                // With the tree theme on and hdxx 1, starFactor goes to tree coins and scores is
                // left unchanged.
                if (ThemeManager.getInstance().isTreeEnabled() && info.hdxx == 1) {
                    TreeCoinManager.addScore(starFactor)
                } else {
                    // Each person and each of their group members gets score added. A member
                    // listed under two people is added twice, so with score 1 that member gains 2.
                    info.collegePeopleList.forEach { c ->
                        val last = presenter.scores[c.collegePeopleId] ?: 0.0
                        presenter.scores[c.collegePeopleId] = last + score
                        c.groupMember?.forEach { m ->
                            presenter.scores[m] =
                                presenter.scores.getOrDefault(m, 0.0) + score
                        }
                    }
                }
                // For indexType 3, a negative starFactor switches the view to type 2. With
                // starFactor -1 from the example above, showIndexType(2) is called.
                if (indexType == 3 && starFactor < 0) {
                    presenter.view.showIndexType(2)
                } else {
                    presenter.view.showIndexType(indexType)
                }
            } else {
                // On failure the response shows its message and the view keeps its index type.
                bean.showMessage()
            }
        }

        override fun onComplete() {
            super.onComplete()
            presenter.submitting = false
        }
    }
}
