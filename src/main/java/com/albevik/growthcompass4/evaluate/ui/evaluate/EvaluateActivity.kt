/*
 * Runs one evaluation session. handleIntent must run before initData, because initData reads the
 * activeId and evaluateInfo taken from the launching intent. initData loads the cached
 * ActiveEntity and works out the total and used evaluation counts. It then either submits straight
 * away or asks the presenter for index items. The presenter answers through showIndexes,
 * showQuestions and showIndexType, which place the matching fragment in the container or show the
 * result. onIndexLoaded forwards to submitEvaluate, and onSubmitSuccess reloads the counts and
 * header. On back, the presenter's member scores are returned to the caller as the result intent.
 */
package com.albevik.growthcompass4.evaluate.ui.evaluate

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.application.App
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.UserBean
import com.albevik.base.entity.evaluate.ActiveEntity
import com.albevik.base.entity.evaluate.EvalutionIndexInfo
import com.albevik.base.entity.evaluate.QuestionInfo
import com.albevik.base.entity.request.EvaluateInfo
import com.albevik.base.ui.scan.CodeCaptureActivity
import com.albevik.base.widget.ScoreResultDialog
import com.albevik.growthcompass4.evaluate.R
import app.evaluate.EvaluateCodes
import app.evaluate2.EvaluateCountCache
import app.evaluate5.EvaluateCallback
import app.util.ActiveEntityCache
import app.util.EvaluateHelper
import app.util.SessionCache
import app.util.ThemeManager
import app.util.TodoManager
import codes.getThree
import codes.getTwo
import codes.one
import app.evaluate.view.EvaluateIndexView
import evaluate2.EvaluatePresenter

@Route(path = "/evaluate/EvaluateActivity")
class EvaluateActivity : BaseActivity<EvaluateIndexView, EvaluatePresenter, ViewDataBinding>(),
    EvaluateIndexView, EvaluateCallback {
    var activeId: String? = null
    var evaluateInfo: EvaluateInfo? = null
    var activeEntity: ActiveEntity? = null
    var isGroupEvaluate: Boolean = false
    var isEvaluated: Boolean = false
    var isTeacherScan: Boolean = false
    /**
     * Total allowed evaluations, computed in initData. Int.MAX_VALUE is treated as unlimited both
     * by the title and by the verifyNumber step in submitEvaluate.
     */
    var totalCount: Int = 0
    /**
     * Starts from the intent's EvaluateInfo count, then is overwritten from EvaluateCountCache in
     * initData and after each submit or result.
     */
    var evaluatedCount: Int = 0
    var userBean: UserBean? = null

    var evalutionType = one

    override fun onIndexLoaded(indexInfo: EvaluateInfo?, indexCount: Int) {
        submitEvaluate(indexInfo, indexCount)
    }

    // Finishes the last scan or face activity and the ones above it, except the top one
    fun closeScanActivity(classz: Class<*>) {
        // forEachIndexed overwrites this on every match, so the last scan or face screen in
        // App.apps wins.
        var indexBegin = -1
        App.apps.forEachIndexed { index, activity ->
            when (activity?.javaClass?.simpleName) {
                "CodeCaptureActivity", "FaceActivity" -> indexBegin = index
            }
        }
        if (indexBegin < 0) {
            return
        }
        // The end bound is size - 1, so the top entry is left out. With five activities and the
        // scanner at index 2, indices 2 and 3 are finished and index 4 stays.
        val subActivity = App.apps.subList(indexBegin, App.apps.size - 1)
        val iterator = subActivity.iterator()
        while (iterator.hasNext()) {
            val cActivity = iterator.next()
            iterator.remove()
            App.apps.remove(cActivity)
            cActivity?.finish()
        }
    }

    /**
     * Formats 1, 2 and 3 pass through unchanged; null or any other value, such as 7, becomes 1.
     */
    fun mapEvaluationFormat(evalutionFormat: Int?): Int {
        return when (evalutionFormat) {
            1 -> 1
            2 -> 2
            3 -> 3
            else -> 1
        }
    }

    fun updateSubTitle() {
        val collegeList = evaluateInfo?.collegePeopleList
        // The subtitle is only changed when exactly one college person is listed; otherwise the
        // current subtitle stays.
        if (collegeList != null && collegeList.size == 1) {
            val peopleName = collegeList.first().peopleName
            val courseName = collegeList.first().courseName
            if (ThemeManager.getInstance().isStudentOrParent &&
                activeEntity?.evaluatedObject == 2
            ) {
                val isClassRole =
                    activeEntity?.userEObjectList?.let { EvaluateHelper.isAllSingleLecturerRole(it) }
                        ?: false
                // For a student or parent evaluating object type 2, where every listed user is a
                // single lecturer and the course name is present, the subtitle becomes
                // "name-course"; otherwise it is just the name.
                if (isClassRole == true && !courseName.isNullOrEmpty()) {
                    setSubTitle("${peopleName}-${courseName}")
                    return
                }
            }

            setSubTitle(peopleName)
        }

    }

    /**
     * Title and subtitle come from local state, and the index list is then requested again from
     * the presenter.
     */
    fun refreshHeader() {
        updateTitle()
        updateSubTitle()
        requestEvaluationIndexes()
    }

    /**
     * Students and parents need evaluatedObject 1 with activeType 1 or 5; teachers need
     * evaluatedObject 2 with activeType 1.
     */
    fun isIndividualEvaluation(): Boolean = if (ThemeManager.getInstance().isStudentOrParent) {
        activeEntity?.evaluatedObject == 1 && (activeEntity?.activeType == 1 || activeEntity?.activeType == 5)
    } else {
        activeEntity?.evaluatedObject == 2 && activeEntity?.activeType == 1
    }


    /**
     * Submits scores directly without showing index screens, using the term id and a result type
     * built from the activity settings.
     */
    fun requestEvaluationData() {
        val termId = evaluateInfo?.getTermId()
        val verifyType = EvaluateHelper.getEvaluationResultType(activeEntity,
            evaluateInfo?.hdxx,
            evaluateInfo?.evationId,
            evaluateInfo?.courseId,
            evaluateInfo?.classId
        )
        mPresenter.submitScores(1, evaluateInfo, termId, verifyType)
    }

    fun requestEvaluationIndexes() {
        // A null hdxx is sent as 4, the same default used for every count cache lookup in this
        // class.
        mPresenter.loadEvaluationItems(
            activeEntity,
            evaluateInfo?.pjr,
            evaluateInfo?.classId,
            evaluateInfo?.gradeId,
            evaluateInfo?.evationId,
            evaluateInfo?.hdxx ?: 4,
            evaluateInfo?.redundancy,
        )
    }

    /**
     * Checks run in order. A pending scanned student closes the scan screens and this one.
     * Otherwise a format-1, view-type-2, unlocked activity stays open and only refreshes.
     * Otherwise it goes back unless the screen was opened by a teacher scan.
     */
    fun handleBack() {
        if (SessionCache.getInstance().get("studentInfo") != null) {
            SessionCache.getInstance().remove("studentInfo")
            // The scan screen (CodeCaptureActivity) is matched by its simple name; the class given
            // here is not read.
            closeScanActivity(CodeCaptureActivity.javaClass)
            finish()
            return
        }
        if (activeEntity?.evalutionFormat == 1) {
            if (activeEntity != null &&
                activeEntity?.indexViewType == 2 &&
                !EvaluateHelper.isLocked(activeEntity)
            ) {
                updateTitle()
                refreshFragments()
                return
            }
        }
        if (!isTeacherScan) {
            onBackPressed()
        }

    }

    /**
     * The parameter shadows the evaluateInfo field. Inside apply, plain names refer to the
     * parameter, and this@EvaluateActivity names the field.
     */
    fun submitEvaluate(evaluateInfo: EvaluateInfo?, indexCount: Int) {
        val canEvaluate = EvaluateCountCache.canEvaluate(evaluateInfo, activeEntity)
        if (!canEvaluate) {
            ToastUtils.showShort("评价次数不足!")
            return
        }
        evaluateInfo?.apply {
            val classEntity = Commons.instance.getOrgEntityById(classId)
            nj = classEntity?.gradeNumber ?: 0
            // courseId and classId for the result type are read from the field, not the parameter,
            // and before courseId is overwritten below.
            verifyType = EvaluateHelper.getEvaluationResultType(activeEntity,
                hdxx,
                evationId,
                this@EvaluateActivity.evaluateInfo?.courseId,
                this@EvaluateActivity.evaluateInfo?.classId
            )
            dataSourseType = mapEvaluationFormat(
                activeEntity?.evalutionFormat
            )
            evalSourse = 5
            // Object types 1 and 4 use the class, 2 the user's organization, and 3 the grade. Any
            // other type leaves sszzjg as it was.
            when (activeEntity?.evaluatedObject) {
                1 -> sszzjg = classId
                2 -> sszzjg = this@EvaluateActivity.userBean?.orgId
                3 -> sszzjg = gradeId
                4 -> sszzjg = classId
            }
            userEvaId = activeEntity?.userEvaId
            courseId = redundancy
            val currentStageId =
                EvaluateHelper.getCurrentStageId(activeEntity, evationId)
            // In activeMode 2, a missing stage aborts the submit, but the fields set above on the
            // parameter have already been changed.
            if (activeEntity?.activeMode == 2 && currentStageId == null) {//不存在评价阶段
                ToastUtils.showShort("当前阶段活动未开始或活动已结束!")
                return
            }
            stageId = currentStageId
            // Int.MAX_VALUE means the count is unlimited
            if (totalCount != Int.MAX_VALUE) {
                // With unlimited counts, verifyNumber keeps whatever value it already had.
                verifyNumber = totalCount
            }
            jdpjxzlx = activeEntity?.jdpjxzlx ?: 1
            mPresenter.submitEvaluate(this, indexCount, activeEntity)
        }
    }

    fun refreshFragments() {
        // Only the star and horizontal fragments have report menus to refresh; any other fragment
        // is skipped.
        supportFragmentManager.fragments.forEach { fragment ->
            when (fragment) {
                is StarsEvalutionFragment -> {
                    fragment.updateReportMenu()
                }
                is HorizontalEvalutionFragment -> {
                    fragment.updateReportMenuVisibility()
                }
                else -> {
                }
            }
        }
    }

    fun updateTitle() {
        // Remaining count is clamped at zero. For total 5 and used 7 it shows "(余0次)" rather than
        // -2.
        val currentCount = (totalCount - evaluatedCount).let { if (it < 0) 0 else it }
        val title =
            if (totalCount == Int.MAX_VALUE) evaluateInfo?.evationName else "${evaluateInfo?.evationName}(余${currentCount}次)"
        setTitle(title)
    }

    override fun showIndexType(indexType: Int) {
        // The used count is reloaded before handleBack runs, so its title update shows the new
        // remaining number.
        evaluatedCount = EvaluateCountCache.getCount(evaluateInfo?.evationId, evaluateInfo?.hdxx ?: 4)
        if (indexType == -999) {
            ToastUtils.showShort("评价成功!")
            handleBack()
        } else {
            // An indexType of -999 only toasts. Type 2 opens the dialog in mode 1, and any other
            // type opens it in mode 2. Both paths end in handleBack.
            ScoreResultDialog.show(this, mBaseLayout, if (indexType == 2) 1 else 2) {
                handleBack()
            }
        }
    }

    override fun showQuestions(questionInfos: List<QuestionInfo>?, codeList: List<String>?) {
        //判断是不是老师评价
        if (activeEntity?.isTeacherEva == true && evaluateInfo?.hdxx != 1) {
            TeacherEvalutionFragment.newInstance(
                questionInfos as ArrayList<QuestionInfo>,
                activeId,
                evaluateInfo,
                ArrayList(codeList)
            ).let {
                fragmentReplace(R.id.container_evalution, it, true)
            }
        } else {
            QuestionEvalutionFragment.newInstance(
                questionInfos as ArrayList<QuestionInfo>,
                activeId,
                evaluateInfo
            ).let {
                it.setOnIndexSelectListener(this)
                fragmentReplace(R.id.container_evalution, it, true)
            }
        }
    }

    override fun showIndexes(indexInfos: List<EvalutionIndexInfo>?) {
        // evalutionType selects horizontal, vertical or star layouts. A value matching none of the
        // three shows nothing.
        when (evalutionType) {
            one -> {
                var fragment =
                    HorizontalEvalutionFragment.newInstance(
                        indexInfos as ArrayList<EvalutionIndexInfo?>,
                        activeId,
                        isGroupEvaluate,
                        isEvaluated,
                        evaluateInfo
                    ).apply { onIndexSelectListener = this@EvaluateActivity }
                fragmentReplace(R.id.container_evalution, fragment, true)
            }
            getTwo() -> {
                val fragment =
                    VerticalEvalutionFragment.newInstance(
                        indexInfos as ArrayList<EvalutionIndexInfo>,
                        activeId,
                        isGroupEvaluate,
                        evaluateInfo
                    ).apply { setOnIndexSelectListener(this@EvaluateActivity) }
                fragmentReplace(R.id.container_evalution, fragment, true)
            }
            getThree() -> {
                val fragment =
                    StarsEvalutionFragment.newInstance(
                        indexInfos as ArrayList<EvalutionIndexInfo>,
                        activeId,
                        evaluateInfo,
                        isEvaluated
                    ).apply { setOnIndexSelectListener(this@EvaluateActivity) }
                fragmentReplace(R.id.container_evalution, fragment, true)
            }
        }
    }

    override fun getLayoutId() = R.layout.activity_evaluate


    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.apply {
            activeId = getStringExtra("activeId")
            evaluateInfo = getParcelableExtra("evaluateInfo")
            // Defaults to the horizontal layout constant when the extra is absent.
            evalutionType = getIntExtra("evalutionType", one)
            isGroupEvaluate = getBooleanExtra("isGroupEvaluate", false)
            isEvaluated = getBooleanExtra("isEvaluated", false)
            isTeacherScan = getBooleanExtra("isTeacherScan", false)
            // This intent value is provisional; initData replaces it with the cached count.
            evaluatedCount = evaluateInfo?.getEvaCount() ?: 0
        }
    }

    override fun initData() {
        // activeEntity must be loaded first, since the count calculation and
        // isIndividualEvaluation below both read it.
        activeEntity = ActiveEntityCache.getInstance().getActiveEntity(activeId)
        //评价总次数
        totalCount =
            EvaluateHelper.calcEvaluationCount(
                activeEntity,
                evaluateInfo?.hdxx,
                evaluateInfo?.evationId,
                evaluateInfo?.courseId,
                evaluateInfo?.classId,
                evaluateInfo?.hourList
            )
        evaluatedCount =
            EvaluateCountCache.getCount(evaluateInfo?.evationId, evaluateInfo?.hdxx ?: 4)

        userBean = Commons.instance.getUserBean()
        //获取评价项数据
        if (evaluatedCount == 0) {
            if (isIndividualEvaluation() || isTeacherScan) {
                requestEvaluationData()
                return
            } else if (EvaluateHelper.isSingleClassEvaluation(
                    evaluateInfo?.evationId,
                    activeEntity
                )
            ) {
                requestEvaluationData()
                return
            }

        }
        refreshHeader()
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener { onBackPressed() }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
    }

    override fun onSubmitSuccess() {
        evaluatedCount =
            EvaluateCountCache.getCount(evaluateInfo?.evationId, evaluateInfo?.hdxx ?: 4)
        // Only students or parents whose remaining count has reached exactly zero mark the to-do
        // finished; unlimited totals never reach zero here.
        if (ThemeManager.getInstance().isStudentOrParent && totalCount - evaluatedCount == 0) {
            TodoManager.markTodoFinished(evaluateInfo?.evationId)
        }
        // refreshHeader also updates the subtitle, so it is set twice in a row.
        updateSubTitle()
        refreshHeader()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only class-type (hdxx 1) or single-class evaluations react to a returning child screen,
        // and only for an OK result with the evaluate request code.
        if (evaluateInfo?.hdxx == 1 || EvaluateHelper.isSingleClassEvaluation(
                evaluateInfo?.evationId,
                activeEntity
            )
        ) {
            if (resultCode == Activity.RESULT_OK && requestCode == EvaluateCodes.evaluateCode) {
                evaluatedCount =
                    EvaluateCountCache.getCount(
                        evaluateInfo?.evationId,
                        evaluateInfo?.hdxx ?: 4
                    )
                updateTitle()
            }
        }

    }

    override fun onBackPressed() {
        // The scores are put on this activity's own launching intent, which is then returned as
        // the result. The toolbar back button and handleBack both end here.
        intent.putParcelableArrayListExtra("scores", mPresenter.buildMemberInfos())
        setResult(Activity.RESULT_OK, intent)
        super.onBackPressed()
    }

    override fun processClick(v: View) {
    }

}
