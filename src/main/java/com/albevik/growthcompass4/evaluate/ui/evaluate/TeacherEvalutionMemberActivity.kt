/*
 * Lets the user pick the people to evaluate for one indicator question and submits that
 * evaluation. The intent supplies questionInfo, evaluateInfo and activeId; initFragment places a
 * member-list fragment, and initData loads the cached activity and asks the presenter for members.
 * showMembers drops the current user, gives each member the remark from their existing answer
 * record, and passes the list on. A selection from the list swaps in an input fragment, whose
 * submit fills evaluateInfo with one indicator, one questionnaire and rule fields taken from the
 * activity before the presenter sends it. showCollegePeople sets RESULT_OK and goes back, which
 * makes the launching list reload.
 */
package com.albevik.growthcompass4.evaluate.ui.evaluate

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.CollegePeople
import com.albevik.base.entity.evaluate.ActiveEntity
import com.albevik.base.entity.evaluate.EvaluateMemberInfo
import com.albevik.base.entity.evaluate.QuestionInfo
import com.albevik.base.entity.request.EvaluateInfo
import com.albevik.base.entity.request.EvalutionIndex
import com.albevik.base.entity.request.QuestionInfoRequest
import com.albevik.growthcompass4.evaluate.R
import app.evaluate.view.MemberView
import app.util.ActiveEntityCache
import app.util.EvaluateHelper
import evaluate2.MutualMemberPresenter

/**
 * 描述：项目评价-测评、展开指标的问题后的选人页面
 */
@Route(path = "/evaluate/TeacherEvalutionMemberActivity")
class TeacherEvalutionMemberActivity :
    BaseActivity<MemberView, MutualMemberPresenter, ViewDataBinding>(),
    MemberView {
    /**
     * The tapped indicator; it supplies the question ids, the title and any prior answer records
     * used for remarks.
     */
    private var questionInfo: QuestionInfo? = null
    private var activeId: String? = null
    /**
     * Read from the intent, then mutated in place by buildEvaluateInfo and submitEvaluation before
     * it is submitted.
     */
    var evaluateInfo: EvaluateInfo? = null
    var activeEntity: ActiveEntity? = null
    /**
     * Kept so that showMembers and showCollegePeople can push data into the list after the
     * presenter responds.
     */
    private var memberFragment: TeacherEvalutionMemberFragment? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_teacher_evalution_member
    }

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.let {
            // These extra keys have to match the ones TeacherEvalutionFragment puts when it
            // navigates here.
            questionInfo = it.getParcelableExtra("questionInfo")
            evaluateInfo = it.getParcelableExtra("evaluateInfo")
            activeId = it.getStringExtra("activeId")
        }
    }

    override fun initFragment(savedInstanceState: Bundle?) {
        super.initFragment(savedInstanceState)
        memberFragment = TeacherEvalutionMemberFragment.newInstance(activeId)
        // The selection is copied into an ArrayList because the input fragment's newInstance takes
        // that type.
        memberFragment?.selectCallback = { list ->
            showMemberSelector(java.util.ArrayList(list))
        }
        fragmentReplace(R.id.container, memberFragment, true)
    }

    override fun initData() {
        activeEntity = ActiveEntityCache.getInstance().getActiveEntity(activeId)
        requestEvaluation()
    }

    override fun showMembers(data: List<EvaluateMemberInfo>?) {
        // Members are applied only while the list fragment reports itself as visible to the user;
        // a response that arrives after the input fragment has replaced it is dropped.
        if (memberFragment?.userVisibleHint == true) {
            val answerRecords = questionInfo?.answerRecords
            val collegePeopleList: MutableList<EvaluateMemberInfo> = ArrayList()
            data?.forEach {
                // 去掉当前用户
                if (it.collegeObjectId != mPresenter.userBean?.userId) {
                    // Takes ms from the first answer record whose bpjr matches this member, or
                    // null if there is none; for example, a record with bpjr u1 and ms good gives
                    // member u1 the remark good.
                    it.remark =
                        answerRecords?.find { msToCollegePeople -> it.collegeObjectId == msToCollegePeople.bpjr }?.ms
                    collegePeopleList.add(it)
                }
            }
            memberFragment?.updateMembers(collegePeopleList)
        }
    }

    override fun showCollegePeople(data: List<CollegePeople>?) {
        // The result is set before going back, so the launching fragment's onActivityResult sees
        // RESULT_OK and reloads.
        setResult(Activity.RESULT_OK)
        data?.let { memberFragment?.updateRemarks(it) }
        onBackPressed()
    }

    private fun requestEvaluation() {
        // With no evaluateInfo nothing is requested, and the member list stays empty.
        evaluateInfo?.let {
            mPresenter.loadMembers(activeEntity,
                it.evationId, it.stageId, it.pjr, evaluateInfo?.termId, evaluateInfo?.redundancy,
                it.evaluatedObject, it.classId, it.hdxx, questionInfo?.questionId)
        }
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener { onBackPressed() }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        title = questionInfo?.tmmc
    }

    override fun processClick(v: View) {

    }

    /***********************************选人部分  */
    private fun showMemberSelector(list: java.util.ArrayList<CollegePeople>) {
        // The input fragment takes over the same container that the member list used.
        val memberSelectorFragment = TeacherEvalutionInputFragment.newInstance(list)
        memberSelectorFragment.setOnSubmitListener { chooseList, remark -> submitEvaluation(chooseList, remark) }
        fragmentReplace(R.id.container, memberSelectorFragment, true)
    }

    private fun submitEvaluation(list: List<CollegePeople>, indexDes: String?) {
        // buildEvaluateInfo returns the activity's own evaluateInfo, so the run block below writes
        // onto that shared object; when it is null, nothing is submitted.
        val evaluateInfo = buildEvaluateInfo(list, indexDes)
        evaluateInfo?.run {
            val orgEntityById =
                Commons.getInstance().getOrgEntityById(classId)
            // The grade number comes from the organisation looked up by classId, and defaults to 0
            // when none is found.
            nj = orgEntityById?.gradeNumber ?: 0
            // 审核规则
            this@TeacherEvalutionMemberActivity.evaluateInfo?.let {
                verifyType =  EvaluateHelper.EvaluateRules.getEvaluationResultType(activeEntity, hdxx, evationId, it.courseId, it.classId)
            }
            dataSourseType = 3
            evalSourse = 5
            // 被测评对象
            when (activeEntity?.evaluatedObject) {
                1 -> {
                    sszzjg = classId
                }
                2 -> {
                    sszzjg = mPresenter?.school?.schoolId
                }
                3 -> {
                    sszzjg = gradeId
                }
                4 -> {
                    sszzjg = classId
                }
            }
            userEvaId = activeEntity?.userEvaId
            courseId = redundancy
            // 获取阶段id
            val stageId = EvaluateHelper.EvaluateRules.getCurrentStageId(activeEntity, evationId)
            // In activeMode 2 a missing current stage stops the submission with a toast, although
            // the fields set above stay on evaluateInfo; other modes submit even when stageId is
            // null.
            if (activeEntity?.activeMode == 2 && stageId == null) {
                ToastUtils.showShort("当前阶段活动未开始或活动已结束!")
                return@run
            }
            this.stageId = stageId
            // 问卷获取规则
            wjszgz = activeEntity?.questionRule
            mPresenter.submitMembers(this)
        }
    }

    /**
     * 构建评价信息
     *
     * @param indexDes 评价内容
     */
    private fun buildEvaluateInfo(validInputList: List<CollegePeople>, indexDes: String?): EvaluateInfo? {

        // Exactly one indicator entry is built, from questionInfo.
        val evalutionIndexList: MutableList<EvalutionIndex> = ArrayList()
        //获取到的指标名称与id
        val objectEvalutionIndex = EvalutionIndex()
        objectEvalutionIndex.id = questionInfo?.id
        objectEvalutionIndex.indexName = questionInfo?.tmmc
        objectEvalutionIndex.indexType = 3
        objectEvalutionIndex.objectId = questionInfo?.objectId
        // The parent index id is set to the indicator's own id.
        objectEvalutionIndex.pIndexId = questionInfo?.id
        objectEvalutionIndex.wjId = questionInfo?.questionId
        objectEvalutionIndex.wjCourseId = questionInfo?.courseId

        objectEvalutionIndex.description = indexDes
        objectEvalutionIndex.MarkType = 2
        evalutionIndexList.add(objectEvalutionIndex)

        //指标集合
        evaluateInfo?.ealvtionindexList = evalutionIndexList
        // Each submit overwrites these lists, so repeated submits do not accumulate earlier
        // choices.
        evaluateInfo?.collegePeopleList = validInputList

        val questionInfoRequestList: MutableList<QuestionInfoRequest> =
            mutableListOf()
        // A single questionnaire entry, built from the same questionInfo.
        val questionInfoRequest = QuestionInfoRequest()
        questionInfoRequest.wjid = questionInfo?.questionId
        questionInfoRequest.wjName = questionInfo?.questionName
        questionInfoRequestList.add(questionInfoRequest)

        evaluateInfo?.pjwjList = questionInfoRequestList
        return evaluateInfo
    }
}
