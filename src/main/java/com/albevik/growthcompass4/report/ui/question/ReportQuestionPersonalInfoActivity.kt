/*
 * Loads and shows one person's detail rows for a given question. It uses the same adapter and row
 * type as the personal detail screen, but has no course filter. handleIntent copies the ids,
 * including glId and questionId, from the intent. initData resolves the cached ActiveEntity and
 * the current user, then makes a single loadQuestionDetailsByTerm request. The presenter answers
 * through showQuestionInfo, which refills the list shared with the adapter. Nothing else on this
 * screen triggers a reload.
 */
package com.albevik.growthcompass4.report.ui.question

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.UserBean
import com.albevik.base.entity.evaluate.ActiveEntity
import com.albevik.growthcompass4.report.R
import com.albevik.growthcompass4.report.adapter.ReportQuestionPersonalDetailAdapter
import com.albevik.growthcompass4.report.bean.ReportQuestionDetailInfo
import kotlinx.android.synthetic.main.activity_report_question_personal_info.*
import report.QuestionDetailPresenter
import app.util.ActiveEntityCache
import contract.PersonalInfoView

@Route(path = "/report/ReportQuestionPersonalInfoActivity")
class ReportQuestionPersonalInfoActivity : BaseActivity<PersonalInfoView, QuestionDetailPresenter, ViewDataBinding>(),
    PersonalInfoView {


    /**
     * Read from the "glId" extra and forwarded unchanged as the first argument of the load.
     */
    private var glId: String? = null
    private var activeEntity: ActiveEntity? = null
    private var termId: String? = null
    private var activeId: String? = null
    private var evaluationId: String? = null
    private var courseId: String? = null
    private var activeType = 0
    private var personId: String? = null
    private var personName: String? = null
    private var questionId: String? = null
    private var classId: String? = null
    /**
     * Assigned in initView, so initView must run before showQuestionInfo is called, or the
     * lateinit access throws.
     */
    private lateinit var mAdapter: ReportQuestionPersonalDetailAdapter

    private var userBean: UserBean? = null

    private val questionDetails: MutableList<ReportQuestionDetailInfo> = mutableListOf()

    override fun getLayoutId(): Int {
        return R.layout.activity_report_question_personal_info
    }


    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.apply {
            glId = getStringExtra("glId")
            termId = getStringExtra("termId")
            activeId = getStringExtra("activeId")
            // Uses the same key spelling as the personal detail screen, so callers set
            // "evalutionId".
            evaluationId = getStringExtra("evalutionId")
            courseId = getStringExtra("courseId")
            personId = getStringExtra("personId")
            personName = getStringExtra("personName")
            classId = getStringExtra("classId")
            questionId = getStringExtra("questionId")

            // Defaults to 0 when the caller does not set it.
            activeType = getIntExtra("activeType", 0)
        }
    }

    override fun initData() {
        activeEntity = ActiveEntityCache.getInstance().getActiveEntity(activeId)
        userBean = Commons.getInstance().userBean
        // The only load request on this screen; courseId stays whatever the intent supplied,
        // possibly null.
        refreshQuestionDetails()
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener { v -> onBackPressed() }

    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitle(personName)
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        // The drop tab is configured but then hidden at once, because this screen offers no
        // filter.
        dropView.setTabCount(1)
        dropView.setVisibility(View.GONE)
        questionDetailRecycler.run {
            layoutManager = LinearLayoutManager(context)
            mAdapter = ReportQuestionPersonalDetailAdapter(questionDetails)
            adapter = mAdapter
        }
    }

    private fun refreshQuestionDetails() {
        // Every argument is passed as is, including nulls for missing extras or a missing user.
        mPresenter.loadQuestionDetailsByTerm(
            glId,
            questionId,
            activeEntity,
            userBean?.userId,
            personId,
            evaluationId,
            termId,
            courseId,
            activeType
        )
    }

    override fun processClick(v: View) {

    }


    override fun showQuestionInfo(recordList: MutableList<ReportQuestionDetailInfo>?) {
        // Clearing first makes each callback replace the rows; a null list leaves the screen
        // empty.
        questionDetails.clear()
        if (recordList != null) {
            questionDetails.addAll(recordList)
        }
        mAdapter.notify(questionDetails)
    }
}
