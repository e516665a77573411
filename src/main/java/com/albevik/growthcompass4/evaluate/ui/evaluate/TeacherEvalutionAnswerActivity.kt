/*
 * Lets the current user answer one question for each member in a list and submit the results.
 * handleIntent reads the question, evaluation info and activity id from the launching intent.
 * initData then loads the cached activity, sorts the answer options, builds the option-chip list
 * and the member list, and asks the presenter for members. showMembers filters, annotates and
 * sorts those members before handing them to the member adapter. On commit the rule is checked, a
 * request is built from every member's answers and passed to the presenter, and the
 * showCollegePeople callback closes the screen with RESULT_OK.
 */
package com.albevik.growthcompass4.evaluate.ui.evaluate

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.utils.BarUtils
import com.banzhi.lib.utils.ScreenUtils
import com.banzhi.lib.utils.SizeUtils
import com.banzhi.lib.utils.ToastUtils
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.CollegePeople
import com.albevik.base.entity.QuestionRecordBean
import com.albevik.base.entity.evaluate.ActiveEntity
import com.albevik.base.entity.evaluate.EvaluateMemberInfo
import com.albevik.base.entity.evaluate.QuestionAnswer
import com.albevik.base.entity.evaluate.QuestionInfo
import com.albevik.base.entity.request.EvaluateInfo
import com.albevik.base.entity.request.EvalutionIndex
import com.albevik.base.entity.request.QuestionInfoRequest
import com.albevik.base.widget.CustomPopupWindow
import com.albevik.base.widget.DiyDecoration
import com.albevik.growthcompass4.evaluate.R
import com.albevik.growthcompass4.evaluate.adapter.AnswerMoreCheckAdapter
import com.albevik.growthcompass4.evaluate.adapter.PopAnswerAdapter
import com.albevik.growthcompass4.evaluate.adapter.TeacherEvalutionMemberAnswerAdapter
import app.evaluate.view.MemberView
import evaluate2.MutualMemberPresenter
import app.util.ActiveEntityCache
import app.util.EvaluateHelper
import app.util.ThemeManager

/**
 * 选教师信息
 *
 */
@Route(path = "/evaluate/TeacherEvalutionAnswerActivity")
class TeacherEvalutionAnswerActivity : BaseActivity<MemberView, MutualMemberPresenter, ViewDataBinding>(), MemberView {
    /**
     * 问卷信息
     */
    private var questionInfo: QuestionInfo? = null
    /**
     * 活动ID
     */
    private var activeId: String? = null
    /**
     * 评价信息
     */
    private var evaluateInfo: EvaluateInfo? = null
    /**
     * 活动信息
     */
    private var activeEntity: ActiveEntity? = null
    /**
     * Option chips shown above the member list. It is assigned in initData and used by
     * initListener, so initData must run before initListener.
     */
    private lateinit var moreCheckAdapter: AnswerMoreCheckAdapter
    /**
     * One row per member, each holding that member's chosen answers. It is created in initData
     * before queryEvaluateResult runs, because showMembers writes into it.
     */
    private lateinit var mAdapter: TeacherEvalutionMemberAnswerAdapter
    /**
     * Stays null when the activity sets no per-option limit. Otherwise it holds the second
     * comma-separated part of questionRule. That option cannot be toggled from the chips, and it
     * is passed to getCount when counting selections.
     */
    private var defaultAnswerId: String? = null
    /**
     * Built on the first tips-menu click and reused after that.
     */
    private var answerPopup: CustomPopupWindow? = null
    /**
     * Members other than the current user, sorted by orderId.
     */
    private var members = mutableListOf<EvaluateMemberInfo>()
    /**
     * Copy of the question's answer options, sorted by xssx, shared by both adapters and the
     * popup.
     */
    private var answers = mutableListOf<QuestionAnswer>()

    override fun getLayoutId(): Int {
        return R.layout.activity_teacher_evalution_answer
    }

    /**
     * Any missing extra leaves its field null, and most later steps then skip their work through
     * safe calls.
     */
    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.let {
            questionInfo = it.getParcelableExtra("questionInfo")
            evaluateInfo = it.getParcelableExtra("evaluateInfo")
            activeId = it.getStringExtra("activeId")
        }
    }

    /**
     * The list is ignored; the activity returns its own launching intent as an OK result and goes
     * back.
     */
    override fun showCollegePeople(list: List<CollegePeople>?) {
        setResult(Activity.RESULT_OK, intent)
        onBackPressed()
    }

    /**
     * A null list leaves the member list empty. The current user is skipped by comparing userId
     * with collegeObjectId.
     */
    override fun showMembers(members: List<EvaluateMemberInfo>?) {
        this.members.clear()
        val answerRecords = questionInfo?.answerRecords
        members?.forEach {
            if (mPresenter.userBean?.userId != it.collegeObjectId) {
                val ids = collectAnswerIds(answerRecords, it.collegeObjectId)
                it.answerIds = ids
                this.members.add(it)
            }
        }

        // A null orderId sorts last through MAX_VALUE, while a non-numeric one makes toInt throw.
        // Example: orderIds "3", null, "1" end up as "1", "3", null.
        if (this.members.size > 1) {
            this.members.sortWith(Comparator { o1, o2 ->
                compareBy<EvaluateMemberInfo> { it?.orderId?.toInt() ?: Integer.MAX_VALUE }.compare(o1, o2)
            })
        }
        mAdapter.notify(this.members)
        // The count is refreshed after every reload, not only when a selection changes.
        updateSelectedCount(mAdapter.getCount(defaultAnswerId))
    }

    override fun initData() {
        activeEntity = ActiveEntityCache.getInstance().getActiveEntity(activeId)
        questionInfo?.answers?.forEach {
            answers.add(it)
        }
        // compareBy puts a null xssx before all numbered options.
        if (answers.size > 1) {
            answers.sortWith(Comparator { o1, o2 ->
                compareBy<QuestionAnswer> { it?.xssx?.toInt() }.compare(o1, o2)
            })
        }

        // Index 1 of this split is passed to both adapters, so questionRule is expected to have at
        // least two comma-separated parts.
        val split = activeEntity?.questionRule?.split(",")
        //多选选项列表
        val moreCheckRecycler = findViewById<RecyclerView>(R.id.moreCheckRecycler)
        val flexboxLayoutManager = FlexboxLayoutManager(this)
        flexboxLayoutManager.flexWrap = FlexWrap.WRAP
        flexboxLayoutManager.flexDirection = FlexDirection.ROW
        flexboxLayoutManager.alignItems = AlignItems.STRETCH
        flexboxLayoutManager.justifyContent = JustifyContent.FLEX_START
        moreCheckRecycler.layoutManager = flexboxLayoutManager
        // When the question gives no value, sslb defaults to 1 and jdxx defaults to 0.
        moreCheckAdapter = AnswerMoreCheckAdapter(answers, questionInfo?.sslb ?: 1,
                questionInfo?.jdxx ?: 0, split?.get(1))
        moreCheckRecycler.adapter = moreCheckAdapter

        val recyclerView = findViewById<RecyclerView>(R.id.rvTeacher)
        recyclerView.layoutManager = LinearLayoutManager(this)
        mAdapter = TeacherEvalutionMemberAnswerAdapter(members, answers, questionInfo?.sslb ?: 1,
                questionInfo?.jdxx ?: 0, split)
        // A blank footer keeps the last row from sitting under the commit button.
        mAdapter.addFootView(createFooterView())
        recyclerView.adapter = mAdapter

        //没有每项对其他人评价次数的限制 则隐藏主动评价人数提示文字
        if (this.activeEntity?.isNotLimit(answers) == true) {
            findViewById<AppCompatTextView>(R.id.tvRule).visibility = View.GONE
        } else {
            defaultAnswerId = split?.get(1)
            findViewById<AppCompatTextView>(R.id.tvRule).visibility = View.VISIBLE
        }

        queryEvaluateResult()
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener {
            onBackPressed()
        }
        // Clicking the locked option does nothing. Any other option flips its chip and passes the
        // option's tmqz and new checked state to the member adapter.
        moreCheckAdapter.setOnItemClickListener { _, position ->
            val answer = moreCheckAdapter.getItem(position) as QuestionAnswer
            if (answer.tmqz != defaultAnswerId) {
                moreCheckAdapter.toggleCheck(position)
                val itemCheck = moreCheckAdapter.isChecked(position)
                mAdapter.setOptionChecked(answer.tmqz, itemCheck)
            }
        }
        // Each selection change in the member rows recomputes the "selected" text.
        mAdapter.setSelectionCallback {
            updateSelectedCount(mAdapter.getCount(defaultAnswerId))
        }
        setOnClick(findViewById<AppCompatButton>(R.id.btnCommit))
    }

    override fun initView(savedInstanceState: Bundle?) {
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        this.title = questionInfo?.tmmc
        ThemeManager.getInstance().setThemeBackground(findViewById<AppCompatButton>(R.id.btnCommit), 4f)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_tips, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Every menu item opens the options popup.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        showTipsPopup()
        return super.onOptionsItemSelected(item)
    }

    override fun processClick(v: View) {
        when (v) {
            findViewById<AppCompatButton>(R.id.btnCommit) -> {
                submitAnswers()
            }
        }
    }

    /**
     * The steps run in this order: rule check, request build, field fill, stage check, submit.
     * Each failure stops the process before the presenter is called.
     */
    private fun submitAnswers() {
        // The rule text currently on screen doubles as the error toast.
        if (!mAdapter.isRuleSatisfied()) {
            val rule = findViewById<AppCompatTextView>(R.id.tvRule).text.toString()
            Toast.makeText(this, rule,Toast.LENGTH_SHORT).show()
            return
        }
        val info = buildEvaluateInfo()
        // info is null when a member has no answer (already toasted and scrolled to), when there
        // are no members, or when evaluateInfo is missing.
        info?.let {
            // Falls back to grade 0 when the class has no organisation entry.
            it.nj = Commons.getInstance().getOrgEntityById(it.classId)?.gradeNumber ?: 0
            it.verifyType = EvaluateHelper.EvaluateRules.getEvaluationResultType(activeEntity, it.hdxx,
                    it.evationId, evaluateInfo?.courseId, evaluateInfo?.classId)
            it.dataSourseType = 3
            it.evalSourse = 5
            // Sets the scope id from evaluatedObject: 1 and 4 use the class, 2 uses the school and
            // 3 uses the grade. Any other value leaves sszzjg unchanged.
            when (activeEntity?.evaluatedObject) {
                1 -> {
                    //本班
                    it.sszzjg = it.classId
                }
                2 -> {
                    //全校
                    it.sszzjg = mPresenter?.school?.schoolId
                }
                3 -> {
                    //年级
                    it.sszzjg = it.gradeId
                }
                4 -> {
                    it.sszzjg = it.classId
                }
            }
            it.userEvaId = activeEntity?.userEvaId
            it.courseId = it.redundancy
            val currentStageId = EvaluateHelper.EvaluateRules.getCurrentStageId(activeEntity, it.evationId)
            // In mode 2 a stage must be current; otherwise the user sees a toast and nothing is
            // sent.
            if (activeEntity?.activeMode == 2 && currentStageId == null) {
                ToastUtils.showShort("当前阶段活动未开始或活动已结束!")
                return
            }
            it.stageId = currentStageId
            it.wjszgz = this.activeEntity?.questionRule
            mPresenter.submitMembers(info)
        }
    }

    /**
     * Gathers the fxId of every record whose bpjr matches the member. Example: records (A, f1),
     * (B, f2), (A, f3) give [f1, f3] for A and null for C, because an empty result is returned as
     * null.
     */
    private fun collectAnswerIds(answerRecords: List<QuestionRecordBean>?, collegeObjectId: String): List<String>? {
        val ids = mutableListOf<String>()
        answerRecords?.forEach {
            if (it.bpjr == collegeObjectId) {
                ids.add(it.fxId)
            }
        }
        return ids.ifEmpty { null }
    }

    /**
     * Walks the adapter's rows in display order. The first member without answers triggers a
     * toast, is scrolled to the top and aborts the whole build with null, so no partial list is
     * sent.
     */
    private fun buildCollegePeopleList(): List<CollegePeople>? {
        val list = mutableListOf<CollegePeople>()
        mAdapter.datas.forEachIndexed { index, member ->
            member as EvaluateMemberInfo
            val answers = mAdapter.getAnswersAt(index)
            if (answers.isNullOrEmpty()) {
                ToastUtils.showShort("对" + member.name + "的评价未完成")
                val layoutManager = findViewById<RecyclerView>(R.id.rvTeacher).layoutManager
                val linearLayoutManager = layoutManager as LinearLayoutManager
                linearLayoutManager.scrollToPositionWithOffset(index, 0)
                return null
            }
            val evaList = mutableListOf<EvalutionIndex>()
            // Each chosen answer becomes one index entry of type 3, carrying its score, text, mark
            // type and the question's ids.
            answers.forEach {
                val evalutionIndex = EvalutionIndex()
                evalutionIndex.id = it.id
                evalutionIndex.indexName = it.damc
                evalutionIndex.indexPicture = it.tb
                evalutionIndex.indexType = 3
                evalutionIndex.Score = it.df
                evalutionIndex.pIndexId = questionInfo?.id
                evalutionIndex.wjId = questionInfo?.questionId
                evalutionIndex.wjCourseId = questionInfo?.courseId
                evalutionIndex.Description = it.inputText
                evalutionIndex.objectId = questionInfo?.objectId
                evalutionIndex.MarkType = it.fxlx
                evaList.add(evalutionIndex)
            }
            val people = CollegePeople(member.collegeObjectId, member.name)
            people.ealvtionindexList = evaList
            list.add(people)
        }
        return list
    }

    /**
     * The footer is an empty TextView 96dp tall that spans the full width.
     */
    private fun createFooterView(): View {
        //列表底部
        return TextView(this).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(96f))
        }
    }

    /**
     * The evaluateInfo received through the intent is modified in place and returned, so the
     * submitted object is the same one handleIntent read.
     */
    private fun buildEvaluateInfo(): EvaluateInfo? {
        val list = buildCollegePeopleList()
        if (list.isNullOrEmpty()){
            return null
        }
        evaluateInfo?.collegePeopleList = list
        evaluateInfo?.let {
            val wjList = mutableListOf<QuestionInfoRequest>()
            val request = QuestionInfoRequest()
            request.wjid = questionInfo?.questionId
            request.wjName = questionInfo?.questionName
            wjList.add(request)
            it.pjwjList = wjList
        }
        return evaluateInfo
    }

    /**
     * Does nothing when evaluateInfo is null, so showMembers is never reached and the list stays
     * empty.
     */
    private fun queryEvaluateResult() {
        evaluateInfo?.let {
            mPresenter.loadMembers(activeEntity, it.evationId, it.stageId, it.pjr, evaluateInfo?.termId,
                evaluateInfo?.redundancy, it.evaluatedObject, it.classId, it.hdxx, questionInfo?.questionId)
        }
    }

    /**
     * The popup is 3/5 of the screen wide and 2/3 high. On a 1080-pixel-wide screen it is 648
     * pixels wide, with its left edge at 360 pixels minus 12dp, placed just below the status bar
     * and toolbar plus 6 pixels.
     */
    private fun showTipsPopup() {
        answerPopup ?: kotlin.run {
            val inflate = LayoutInflater.from(context).inflate(R.layout.pop_answer, null)
            inflate.findViewById<RecyclerView>(R.id.answerRecyclerView).apply {
                layoutManager = LinearLayoutManager(this@TeacherEvalutionAnswerActivity)
                addItemDecoration(DiyDecoration(this@TeacherEvalutionAnswerActivity, SizeUtils.dp2px(1f), R.color.divider_answer_pop))
                adapter = PopAnswerAdapter(answers)
            }
            answerPopup = CustomPopupWindow.Builder(context)
                    .setContentView(inflate)
                    .setWidth(ScreenUtils.getScreenWidth() * 3 / 5)
                    .setHeight(ScreenUtils.getScreenHeight() * 2 / 3)
                    .setOutsideTouchable(true)
                    .build()
        }
        answerPopup?.showAtLocation(mBaseLayout, Gravity.LEFT or Gravity.TOP,
                (ScreenUtils.getScreenWidth() / 3f - SizeUtils.dp2px(12f)).toInt(),
                (mToolbar?.height ?: 0) + BarUtils.getStatusBarHeight() + 6)
    }

    /**
     * 更新已选提示文字
     */
    private fun updateSelectedCount(count: Int) {
        // Produces text of the form "*已选N人(rule)", where the rule part comes from getRuleText for
        // the current member count.
        val tvRule = findViewById<AppCompatTextView>(R.id.tvRule)
        tvRule.text = StringBuffer().append("*已选")
                .append(count)
                .append("人(")
                .append(activeEntity?.getRuleText(members.size))
                .append(")")
    }
}
