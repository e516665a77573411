/*
 * Picks the next screen of the evaluation flow from the active entity and fills the shared
 * EvaluateInfo on the way, so later screens read values that earlier steps set. createFragment
 * starts the flow with the class list, or with the subclass's choice for other evaluated objects.
 * create() takes the picked class and leads to a course table, the member step or the active-type
 * list. The methods here that return null do so after starting an evaluation Activity. Both
 * companion accessors return the same lazily built EvaluateFragmentProvider.
 */
package app.evaluate2

import android.content.Context
import android.os.Bundle
import app.evaluate.EvaluateNavigator
import app.util.EvaluateHelper
import codes.getFour
import com.albevik.base.base.BaseFragment
import com.albevik.base.entity.CollegePeople
import com.albevik.base.entity.OrgEntity
import com.albevik.base.entity.evaluate.ActiveEntity
import com.albevik.base.entity.request.EvaluateInfo
import com.albevik.growthcompass4.evaluate.ui.activetype.ActiveTypeFragment
import com.albevik.growthcompass4.evaluate.ui.classes.ClassListFragment
import com.albevik.growthcompass4.evaluate.ui.course.CourseTableFragment
import com.albevik.growthcompass4.evaluate.ui.member.EvaluateMemberFragment
import com.banzhi.lib.base.BasePresenter

/**
 * 评价页面（Fragment）工厂：按评价对象、活动方式选出评价流程的下一页。
 * The implementation in use is [EvaluateFragmentProvider].
 */
abstract class ActiveFragmentFactory {

    companion object {
        /**
         * The provider is built on first use. Kotlin's default lazy is synchronized, so concurrent
         * first calls share one instance.
         */
        private val provider: ActiveFragmentFactory by lazy { EvaluateFragmentProvider() }

        @JvmStatic
        fun getInstance(): ActiveFragmentFactory = provider

        @JvmStatic
        fun create(): ActiveFragmentFactory = provider
    }

    /**
     * Subclasses choose the first screen for evaluated objects other than 1 and 3, and for a null
     * active entity.
     */
    abstract fun createFragmentByEvaluatedObject(context: Context, activeId: String?, termId: String?, activeEntity: ActiveEntity?, evaluateInfo: EvaluateInfo?, args: Bundle?): BaseFragment<*, out BasePresenter<*>, *>?

    abstract fun createActiveTypeFragment(context: Context, activeId: String?, termId: String?, activeEntity: ActiveEntity?, evaluateInfo: EvaluateInfo?, args: Bundle?): BaseFragment<*, out BasePresenter<*>, *>?

    /**
     * 活动的第一页：评价学生（1）、班级（3）先选班级，班级评价按主评（HDXX 4）；评价教师按评价对象处理。
     */
    fun createFragment(context: Context, activeId: String?, termId: String?, activeEntity: ActiveEntity?, evaluateInfo: EvaluateInfo?, args: Bundle?): BaseFragment<*, out BasePresenter<*>, *>? {
        return when (activeEntity?.evaluatedObject) {
            1, 3 -> {
                // This is written into the shared EvaluateInfo before the class list is built, so
                // later steps can read it.
                evaluateInfo?.evaluatedObject = activeEntity.evaluatedObject
                if (activeEntity.evaluatedObject == 3) evaluateInfo?.hdxx = 4
                // With null args, the history flag is passed as null, repotMode as 0 and
                // permissionType as 5. create() uses 4 as its permissionType default.
                ClassListFragment.newInstance(activeId, evaluateInfo, termId, args?.getBoolean("isHistory", false),
                    args?.getInt("repotMode", 0) ?: 0, evaluateInfo?.evationId, args?.getInt("permissionType", 5) ?: 5)
            }
            else -> createFragmentByEvaluatedObject(context, activeId, termId, activeEntity, evaluateInfo, args)
        }
    }

    /** 只有一个阶段（或没有阶段）时不用选择，直接用第一个阶段。 */
    fun isStageRequired(context: Context, name: String?, evaluateId: String?, level: Int, activeId: String?, activeEntity: ActiveEntity?): Boolean {
        // A null stage list counts as size 0, so zero or one stage gives true, and two or more
        // stages give false.
        return (EvaluateHelper.getSortedStageList(evaluateId, activeEntity)?.size ?: 0) <= 1
    }

    /** 成员评价：评教活动直接进评价页，否则进成员列表。 */
    fun createEvaluateFragment(context: Context, activeId: String?, termId: String?, activeEntity: ActiveEntity?, evaluateInfo: EvaluateInfo?, args: Bundle?): BaseFragment<*, out BasePresenter<*>, *>? {
        // The teacher check runs first and may start an Activity. A null result then means that
        // page is already open.
        return if (!openTeacherEvaluation(context, activeId, termId, activeEntity, evaluateInfo, args)) {
            EvaluateMemberFragment.newInstance(evaluateInfo?.evationName, activeId, evaluateInfo, args?.getBoolean("isHistory", false))
        } else {
            null
        }
    }

    /** 选定班级（或课表）后的下一页：课表类型 2、3 先选课，活动方式 4 进成员，其余先选活动方式。 */
    fun create(context: Context, activeId: String?, termId: String?, activeEntity: ActiveEntity?, evaluateInfo: EvaluateInfo?, orgEntity: OrgEntity?, args: Bundle?): BaseFragment<*, out BasePresenter<*>, *>? {
        // The picked class fills EvaluateInfo before any branch runs. A null orgEntity keeps
        // whatever class values EvaluateInfo already held.
        orgEntity?.let {
            evaluateInfo?.classId = it.id
            evaluateInfo?.className = it.name
            evaluateInfo?.gradeId = it.parentId
            // A class evaluation's one evaluated entry is the class itself, as HistoryActiveListActivity builds it.
            if (activeEntity?.evaluatedObject == 3) evaluateInfo?.collegePeopleList = mutableListOf(CollegePeople(it.id, it.name))
        }
        val isHistory = args?.getBoolean("isHistory", false) ?: false
        return when {
            // Course-table types are checked before activeType, so a course-table activity goes to
            // the course table even when activeType is 4. Type 3 keys the table on pjr with mode
            // 1, and type 2 keys it on classId with mode 2.
            activeEntity?.courseTableType == 3 ->
                CourseTableFragment.newInstance(activeId, termId, 1, evaluateInfo?.pjr, evaluateInfo, isHistory)
            activeEntity?.courseTableType == 2 ->
                CourseTableFragment.newInstance(activeId, termId, 2, evaluateInfo?.classId, evaluateInfo, isHistory)
            activeEntity?.activeType == 4 -> {
                evaluateInfo?.hdxx = 4
                createEvaluateFragment(context, activeId, termId, activeEntity, evaluateInfo, args)
            }
            else -> ActiveTypeFragment.newInstance(activeId, evaluateInfo, activeEntity?.activeType ?: 4, args?.getInt("permissionType", 4), args?.getInt("repotMode", 0), isHistory)
        }
    }

    /** 按评价格式打开评价页；页面是 Activity，故不返回 Fragment。 */
    fun openEvaluationFormat(context: Context, activeId: String?, activeEntity: ActiveEntity?, evaluateInfo: EvaluateInfo?, args: Bundle?): BaseFragment<*, out BasePresenter<*>, *>? {
        val isHistory = args?.getBoolean("isHistory", false) ?: false
        // The second flag is the inverse of isHistory: false for a history view, and true
        // otherwise or when args is null. isTeacherScan defaults to false.
        EvaluateNavigator.navigateByFormat(context, activeId, activeEntity, evaluateInfo, false, !isHistory, args?.getBoolean("isTeacherScan", false) ?: false)
        return null
    }

    /** Opens the evaluation page (an Activity), so no Fragment is returned. */
    /** 从课表进入评价：按评价格式打开评价页。 */
    fun startEvaluate(context: Context, activeId: String?, activeEntity: ActiveEntity?, evaluateInfo: EvaluateInfo, args: Bundle?) {
        openEvaluationFormat(context, activeId, activeEntity, evaluateInfo, args)
    }

    fun openEvaluateActivity(context: Context, activeId: String?, evaluateInfo: EvaluateInfo?, evalutionType: Int, args: Bundle?): BaseFragment<*, out BasePresenter<*>, *>? {
        // As in openEvaluationFormat, the last flag is the inverse of isHistory and is true when
        // args is null.
        EvaluateNavigator.navigateToEvaluatePage(context, activeId, evaluateInfo, false, evalutionType, !(args?.getBoolean("isHistory", false) ?: false))
        return null
    }

    /** 评教活动（isTeacherEva）不选成员，直接打开评价页；打开了返回 true。 */
    fun openTeacherEvaluation(context: Context, activeId: String?, termId: String?, activeEntity: ActiveEntity?, evaluateInfo: EvaluateInfo?, args: Bundle?): Boolean {
        // Anything but an explicit true, including a null entity or flag, returns false without
        // opening a page.
        if (activeEntity?.isTeacherEva != true) return false
        // getFour() supplies the evaluation type passed on to the page.
        openEvaluateActivity(context, activeId, evaluateInfo, getFour(), args)
        return true
    }
}
