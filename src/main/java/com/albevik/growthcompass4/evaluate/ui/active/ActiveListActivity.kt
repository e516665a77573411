/*
 * Loads one evaluation activity through the presenter and then sends the user to a child-activity
 * list, a stage picker, a report screen or an evaluation fragment, all inside
 * R.id.active_container. handleIntent fills the extras first, initView pushes the menu title, and
 * initData resolves the term, clears EvaluateCountCache and asks the presenter for the entity. The
 * presenter answers through onActiveLoaded, which stores activeEntity; every later branch reads
 * that field. Child clicks come back through onChildActiveClick and stage clicks through a lambda,
 * and both end in dispatchByActiveMode or startEvaluation. The toolbar title comes from
 * titleStack, which is pushed when an evaluation opens and popped in onFragmentBack.
 */
package com.albevik.growthcompass4.evaluate.ui.active

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.databinding.ViewDataBinding
import app.evaluate.EvaluateNavigator
import app.evaluate2.ActiveFragmentFactory
import app.evaluate2.EvaluateCountCache
import app.evaluate2.EvaluateRouter
import app.util.ReportNavigator
import app.util.EvaluateHelper
import app.util.SessionCache
import app.util.ThemeManager
import app.active.contract.ActiveView
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.utils.ToastUtils
import com.google.gson.Gson
import com.albevik.base.base.BaseActivity
import com.albevik.base.base.BaseFragment
import com.albevik.base.common.Commons
import com.albevik.base.entity.StudentEntity
import com.albevik.base.entity.TermEntity
import com.albevik.base.entity.UserBean
import com.albevik.base.entity.evaluate.ActiveChildEntity
import com.albevik.base.entity.evaluate.ActiveEntity
import com.albevik.base.entity.evaluate.ActiveStageEntity
import com.albevik.base.entity.evaluate.ReportEntity
import com.albevik.base.entity.request.EvaluateInfo
import com.albevik.growthcompass4.evaluate.R
import com.albevik.growthcompass4.evaluate.ui.course.CourseTableFragment
import com.albevik.growthcompass4.evaluate.ui.stage.StageFragment
import app.active.ActiveEvaluatePresenter
import router.RouterHelper
import java.util.Stack

/**
 * @Description 活动列表Activity
 *
 */
@Route(path = "/evaluate/ActiveListActivity")
class ActiveListActivity : BaseActivity<ActiveView, ActiveEvaluatePresenter, ViewDataBinding>(),
    ActiveView,
    ActiveListFragment.OnChildActiveClickListener {

    // ==================== Intent extras ====================
    private var isTeacherScan: Boolean = false
    private var isAssistantSetting: Boolean = false
    private var activeId: String? = null
    private var childActiveId: String? = null
    private var menuName: String? = null
    private var teacherId: String? = null
    /**
     * Defaults to 1 when the extra is missing, and buildEvaluateInfo may turn a value of 2 into 1.
     */
    private var userType: Int = 1
    /**
     * 0 means evaluation mode and any other value means report mode; 2 also picks the class-list
     * report for child activities.
     */
    private var repotMode: Int = 0
    private var termId: String? = null
    /**
     * Defaults to 5 and is passed unchanged to the grade permission check, the report navigators
     * and the fragment args.
     */
    private var permissionType: Int = 5

    // ==================== Instance state ====================
    private var userBean: UserBean? = null
    /**
     * Stays null until the presenter calls onActiveLoaded, so every earlier ?. read falls back to
     * its default (activeMode 1, evFrequency 1 and so on).
     */
    private var activeEntity: ActiveEntity? = null
    private var termEntity: TermEntity? = null
    /**
     * Built once by buildArgs and then reused, so every fragment receives the same Bundle
     * instance.
     */
    private var argsBundle: Bundle? = null
    /**
     * The top entry is the toolbar title; the stack grows in initView and openEvaluateDirect and
     * shrinks in onFragmentBack.
     */
    private val titleStack = Stack<String>()
    private val fragmentRouter = ActiveFragmentFactory.create()

    // ==================== Route Parsing ====================

    override fun handleIntent(intent: Intent?) {
        // A null intent keeps the field defaults, and a missing extra takes its default, for
        // example userType 1 or permissionType 5.
        super.handleIntent(intent)
        intent?.let {
            isTeacherScan = it.getBooleanExtra("isTeacherScan", false)
            isAssistantSetting = it.getBooleanExtra("isAssistantSetting", false)
            activeId = it.getStringExtra("activeId")
            childActiveId = it.getStringExtra("childActiveId")
            menuName = it.getStringExtra("menuName")
            teacherId = it.getStringExtra("teacherId")
            userType = it.getIntExtra("userType", 1)
            repotMode = it.getIntExtra("repotMode", 0)
            termId = it.getStringExtra("termId")
            permissionType = it.getIntExtra("permissionType", 5)
        }
    }

    // ==================== Lifecycle ====================

    override fun getLayoutId(): Int = R.layout.activity_active_list
    override fun hasBaseLayout(): Boolean = false
    override fun hasToolbarLayout(): Boolean = false

    /**
     * termId comes from handleIntent, which must already have run so the right TermEntity is
     * found.
     */
    override fun initData() {
        ActiveEvaluatePresenter()
        userBean = Commons.getInstance().userBean
        termEntity = Commons.getInstance().getTermEntity(termId)

        // Clearing the cache before the load keeps counts from an earlier activity out of this
        // one.
        EvaluateCountCache.clear()

        loadActiveData()
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener { onBackPressed() }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mToolbar = findView(R.id.toolbar)
        setSupportActionBar(mToolbar)
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        mToolbar?.popupTheme = R.style.OverflowMenuStyle
        titleStack.push(menuName)
        updateTitle()
    }

    override fun processClick(v: View) {}

    // ==================== Active Loading ====================

    private fun loadActiveData() {
        // isReport is false only for repotMode 0. If the term was not found, both times are passed
        // as null.
        mPresenter.loadActiveEntity(
            activeId, termId, teacherId, userType,
            termEntity?.beginTime, termEntity?.endTime,
            isReport = repotMode != 0
        )
    }

    /**
     * Stores the entity before branching, because showChildLevel, dispatchByActiveMode and the
     * click handlers all read activeEntity.
     */
    override fun onActiveLoaded(entity: ActiveEntity) {
        activeEntity = entity

        Log.e("TAG==>", Gson().toJson(entity))

        // Child active: open the requested child directly, otherwise show the child list
        if (entity.isChildActive == 1) {
            // When the childActiveId extra matches a child, that child opens directly. With no
            // match, the code falls through to the child list.
            if (!TextUtils.isEmpty(childActiveId)) {
                val targetChild = findChildActive(entity.evaChildList)
                if (targetChild != null) {
                    onChildActiveClick(targetChild)
                    return
                }
            }
            showChildLevel(entity)
        } else {
            // Leaf level: requires a non-empty userEObjectList
            val userEObjectList = entity.userEObjectList
            // A leaf activity with a null or empty userEObjectList only shows a toast and opens
            // nothing.
            if (userEObjectList == null || userEObjectList.isEmpty()) {
                ToastUtils.showShort("活动无效,请联系管理员!")
                return
            }
            // Level 1 marks the main activity itself, while children are dispatched with level 2.
            dispatchByActiveMode(entity.name, entity.id, 1)
        }

        Looper.getMainLooper().setMessageLogging { }
    }

    private fun showChildLevel(entity: ActiveEntity) {
        val childFragment = ActiveListFragment.newInstance(
            activeId, menuName, teacherId,
            entity.evaChildList, permissionType, userType,
            isAssistantSetting, repotMode
        )
        // The list hands selections back to onChildActiveClick, and the fragment is added to the
        // back stack.
        childFragment.setOnChildActiveClickListener(this@ActiveListActivity)
        fragmentReplace(R.id.active_container, childFragment, true)
    }

    // ==================== Child Active Click ====================

    override fun onChildActiveClick(childActive: ActiveChildEntity) {
        // The userEObjectList check applies only in evaluation mode, so report mode accepts
        // children without one.
        if (repotMode == 0) {
            val userEObjectList = childActive.userEObjectList
            if (userEObjectList == null || userEObjectList.isEmpty()) {
                ToastUtils.showShort("无权限操作此活动!")
                return
            }
        }

        // Assistant setting wins over report mode, and report mode wins over plain evaluation.
        if (isAssistantSetting) {
            RouterHelper.getInstance().build("/assistant/AssistantTeacherActivity")
                .withString("title", childActive.name + "小助手")
                .withString("evaId", childActive.id)
                .withString("mainId", activeId)
                .withString("childId", childActive.id)
                .withInt("evaType", 1).withInt("isChild", 1)
                .withBoolean("hasCourse", activeEntity?.courseTableType == 3)
                .navigation()
        } else if (repotMode != 0) {
            // Report mode first checks that permissionType allows the child's grade.
            if (!EvaluateHelper.hasGradePermission(permissionType, childActive.gradeNumber)) {
                ToastUtils.showShort("无权限查看此活动!")
                return
            }

            // The branches run in a fixed order. With evaluatedObject 2 and repotMode 2,
            // openActiveEvaluation is called, not openClassListDefault.
            if (activeEntity?.evaluatedObject == 2) {
                ReportNavigator.openActiveEvaluation(
                    context, activeEntity,
                    repotMode, childActive.id, permissionType
                )
            } else if (repotMode == 2) {
                ReportNavigator.openClassListDefault(
                    this, activeEntity,
                    repotMode, childActive.id
                )
            } else if (ThemeManager.getInstance().isStudentOrParent) {
                ReportNavigator.openCurrentTeacherEvaluation(
                    context, activeEntity,
                    repotMode, childActive.id
                )
            } else {
                ReportNavigator.openActiveEvaluation(
                    context, activeEntity,
                    repotMode, childActive.id, permissionType
                )
            }
        } else {
            dispatchByActiveMode(childActive.name, childActive.id, 2)
        }
    }

    // ==================== Dispatch Logic ====================

    private fun dispatchByActiveMode(name: String?, childId: String?, level: Int) {
        // Only activeMode 2 uses stages; any other mode starts the evaluation with a null stageId.
        if (activeEntity?.activeMode == 2) {
            // Teacher scan with a matching stage skips stage selection
            if (isTeacherScan && EvaluateHelper.getCurrentStageId(activeEntity, childId) != null) {
                startEvaluation(name, childId, level, EvaluateHelper.getCurrentStageId(activeEntity, childId))
                return
            }
            val requiredStage = fragmentRouter.isStageRequired(
                this, name, childId, level, activeId, activeEntity
            )
            // When isStageRequired returns true, the first stage is used without showing the
            // picker; when it returns false, the picker is shown.
            if (requiredStage) {
                startEvaluation(
                    name, childId, level,
                    EvaluateHelper.getFirstStageId(activeEntity, childId)
                )
            } else {
                showStageFragment(name, childId, level)
            }
        } else {
            startEvaluation(name, childId, level, null)
        }
    }

    private fun startEvaluation(
        name: String?, childId: String?, level: Int,
        stageId: String?, stageEndTime: String? = null
    ) {
        // evFrequency defaults to 1 and evaluatedObject to 1 when the entity or its value is
        // missing.
        val evaluateInfo = buildEvaluateInfo(
            childId, name, level,
            activeEntity?.evFrequency ?: 1
        )
        evaluateInfo.stageEndTime = stageEndTime
        evaluateInfo.stageId = stageId
        evaluateInfo.evaluatedObject = activeEntity?.evaluatedObject ?: 1
        // Students and parents take precedence over a teacher scan and open the fragment path.
        if (ThemeManager.getInstance().isStudentOrParent) {
            openEvaluateFragment(name, childId, evaluateInfo)
        } else if (isTeacherScan) {
            startTeacherScanEvaluate(evaluateInfo, childId)
        } else {
            openEvaluateDirect(name, childId, evaluateInfo)
        }
    }

    // ==================== Open Evaluate Fragments ====================

    private fun openEvaluateDirect(name: String?, childId: String?, evaluateInfo: EvaluateInfo?) {
        // The child's name becomes the title only for level 2 and only when the back stack is
        // empty.
        if (evaluateInfo?.evalutionLevel == 2 && supportFragmentManager.backStackEntryCount < 1) {
            titleStack.push(name)
            updateTitle()
        }

        val fragment = fragmentRouter.createFragment(
            this, activeId, termId,
            activeEntity, evaluateInfo, buildArgs()
        )
        if (fragment != null) {
            showFragment(fragment, evaluateInfo)
        } else {
            // If the router gives no fragment and nothing is on the back stack, onBackPressed
            // leaves the activity, since the container would stay empty.
            if (supportFragmentManager.backStackEntryCount < 1) {
                onBackPressed()
            }
        }
    }

    /**
     * Same as openEvaluateDirect but without a title push; this path is used for students and
     * parents.
     */
    private fun openEvaluateFragment(name: String?, childId: String?, evaluateInfo: EvaluateInfo?) {
        val fragment = fragmentRouter.createFragment(
            this, activeId, termId,
            activeEntity, evaluateInfo, buildArgs()
        )
        if (fragment != null) {
            showFragment(fragment, evaluateInfo)
        } else {
            if (supportFragmentManager.backStackEntryCount < 1) {
                onBackPressed()
            }
        }
    }

    private fun startTeacherScanEvaluate(
        evaluateInfo: EvaluateInfo,
        childId: String?
    ) {
        // The checks run in order: the activity has started, it has not ended, and the scanned
        // student's class is allowed.
        if (!EvaluateHelper.isEvaluationOpen(activeEntity, evaluateInfo.evationId)) {
            ToastUtils.showShort("活动未开始!")
            return
        }

        if (EvaluateHelper.isEvaluationEnd(activeEntity, evaluateInfo.evationId)) {
            ToastUtils.showShort("活动已结束!")
            return
        }
        // The scanned student is read from SessionCache under "studentInfo". A missing entry gives
        // a null classId, which canEvaluateClass rejects.
        val studentEntity = SessionCache.getInstance().get("studentInfo") as StudentEntity?
        val searchClassId = studentEntity?.classId
        if (!canEvaluateClass(searchClassId, childId)) {
            ToastUtils.showShort("抱歉，在这个活动中您不能评价这个学生!")
            return
        }
        evaluateInfo.classId = searchClassId
        // courseTableType 1 evaluates the student directly, then closes this screen if no fragment
        // is on the back stack.
        if (activeEntity?.courseTableType == 1) {
            EvaluateRouter.evaluateStudent(this, activeId, activeEntity, evaluateInfo)
            if (supportFragmentManager.backStackEntryCount < 1) {
                onBackPressed()
            }
        } else {
            // Other course table types show a course table: type 1 keyed by teacherId when
            // courseTableType is 3, otherwise type 2 keyed by the student's class.
            val type: Int
            val id: String?
            if (activeEntity?.courseTableType == 3) {
                type = 1
                id = teacherId
            } else {
                type = 2
                id = studentEntity?.classId
            }
            evaluateInfo.HDXX = 4
            fragmentReplace(
                R.id.active_container,
                CourseTableFragment.newInstance(
                    activeId, termId, type, id,
                    evaluateInfo, false, isTeacherScan = true
                ),
                true
            )
        }
    }

    private fun showFragment(fragment: BaseFragment<*, *, *>, evaluateInfo: EvaluateInfo?) {
        Log.e("count", "fragmentCount==>" + supportFragmentManager.backStackEntryCount)
        // The first fragment replaces the container content and goes on the back stack. Later ones
        // go through EvaluateRouter.navigate, which needs a non-null evaluateInfo.
        if (supportFragmentManager.backStackEntryCount == 0) {
            fragmentReplace(R.id.active_container, fragment, true)
        } else {
            EvaluateRouter.navigate(
                this, fragment, evaluateInfo!!,
                activeEntity, buildArgs()
            )
        }
    }

    // ==================== Stage Fragment ====================

    private fun showStageFragment(
        evaluateName: String?, evaluateId: String?, evaluateType: Int
    ) {
        // Stages come sorted from EvaluateHelper, and the picker is told whether report mode is
        // on.
        val stageFragment = StageFragment.newInstance(
            evaluateName, evaluateId, evaluateType,
            EvaluateHelper.getSortedStageList(evaluateId, activeEntity),
            repotMode != 0
        )
        stageFragment.setStageClickListener { entity: ActiveStageEntity?, name: String?, id: String?, type: Int, stageId: String?, stageEndTime: String? ->
            if (repotMode != 0 || (entity?.isOverStage == true && this@ActiveListActivity.containsReportType6(
                    activeEntity?.evalutionReportList
                ))
            ) {
                ReportNavigator.openStarClassReport(
                    termId, activeId, id, null, null, null,
                    activeEntity?.activeType ?: 4,
                    permissionType, stageId
                )
            } else {
                // Students and parents cannot evaluate an ended stage when evaluatedObject is 2.
                if (ThemeManager.getInstance().isStudentOrParent &&
                    entity?.isOverStage == true &&
                    activeEntity?.evaluatedObject == 2
                ) {
                    ToastUtils.showShort("当前选择的阶段已结束!")
                    return@setStageClickListener
                }
                startEvaluation(name, id, type, stageId, stageEndTime)
            }
        }
        fragmentReplace(R.id.active_container, stageFragment, true)
    }

    // ==================== Helpers ====================

    private fun buildArgs(): Bundle? {
        // Values are captured on the first call. They stay correct because the fields they copy
        // are set only in handleIntent.
        if (argsBundle == null) {
            argsBundle = Bundle().also { b ->
                b.putBoolean("isHistory", false)
                b.putBoolean("isTeacherScan", isTeacherScan)
                b.putInt("permissionType", permissionType)
                b.putInt("repotMode", repotMode)
                b.putString("termId", termId)
            }
        }
        return argsBundle
    }

    /**
     * 检查报表列表中是否包含 BBXZ == 6 的报表
     */
    private fun containsReportType6(reports: List<ReportEntity?>?): Boolean {
        // A null list gives false, and null entries never match.
        return reports?.any { it?.bbxz == 6 } ?: false
    }

    /**
     * 检查该班级是否在指定活动（主活动或子活动）的可评价班级中
     */
    private fun canEvaluateClass(classId: String?, evaluateId: String?): Boolean {
        // The id is matched against the main activity first, then each child. For example, an
        // evaluateId equal to a child's id checks only that child's evaClassList. No match, or a
        // null class list, gives false.
        if (activeEntity?.id == evaluateId) {
            return activeEntity?.evaClassList?.contains(classId) == true
        }
        val childList = activeEntity?.evaChildList ?: return false
        for (child in childList) {
            if (child.id == evaluateId) {
                return child.evaClassList?.contains(classId) == true
            }
        }
        return false
    }

    private fun buildEvaluateInfo(
        evaluateId: String?, evaluateName: String?,
        evalutionLevel: Int, evFrequency: Int
    ): EvaluateInfo {
        val info = EvaluateInfo()
        info.mainEvationId = activeId
        info.evalutionLevel = evalutionLevel
        info.pjr = teacherId
        info.evationId = evaluateId
        info.evationName = evaluateName
        info.evFrequency = evFrequency
        info.termId = termId
        info.historyTerm = termId
        info.HDLX = activeEntity?.activeMode ?: 1

        // When there is no current week, week and weekEndTime stay unset.
        Commons.getInstance().getCurrentWeek()?.let {
            info.week = it.weekNumber
            info.weekEndTime = it.endTime
        }

        // An incoming userType of 2 whose teacherId is the logged-in user's id is sent as 1; any
        // other value passes through unchanged.
        info.userType = if (userType == 2 && teacherId == Commons.getInstance().userBean?.userId) {
            1
        } else {
            userType
        }

        info.YXBJPJ = activeEntity?.YXBJPJ ?: 0
        return info
    }

    /**
     * 找到目标子活动
     */
    private fun findChildActive(userEChildList: List<ActiveChildEntity>?): ActiveChildEntity? {
        // A null list gives null; otherwise the first child whose id equals childActiveId is
        // returned.
        return userEChildList?.let { list ->
            list.firstOrNull { it.id == childActiveId }
        }
    }

    private fun updateTitle() {
        if (titleStack.isNotEmpty()) {
            // An empty stack falls back to menuName.
            title = titleStack.peek()
        } else {
            title = menuName
        }
    }

    override fun onFragmentBack() {
        super.onFragmentBack()
        // One title is popped for each fragment back event, so the toolbar goes back to the
        // previous name.
        if (titleStack.isNotEmpty()) {
            titleStack.pop()
            updateTitle()
        }
    }
}
