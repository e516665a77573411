/*
 * Loads a notice's questionnaire through the presenter, shows it in a list and lets the user
 * submit answers from a toolbar menu item. handleIntent stores the intent extras, which are later
 * used for the title, the load request and the submit call. The presenter answers with
 * showQuestions, which fills the questionList the adapter was built on. After a successful submit,
 * showNoAnswer hands the caller's position back and closes the screen.
 */
package com.albevik.growthcompass4.notice.ui.question

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import codes.ResultCodeHelper

import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.base.BaseActivity
import com.albevik.growthcompass4.notice.R
import com.albevik.growthcompass4.notice.adapter.NoticeQuestionAdapter
import com.albevik.growthcompass4.notice.bean.NoticeQuestionBean
import com.albevik.growthcompass4.notice.bean.QuestionAnserBean
import com.albevik.growthcompass4.notice.bean.QuestionBean

import app.notice.presenter2.NoticePresenter
import app.util.TodoManager
import notice3.NoticeQuestionView

/**
 * 通知问卷调查结果
 */
@Route(path = "/notice/QuestionActivity")
class QuestionActivity : BaseActivity<NoticeQuestionView, NoticePresenter, ViewDataBinding>(), NoticeQuestionView {
    private var menuCommit: MenuItem? = null
    /**
     * Row index given by the caller and returned in the result; it stays -1 when the extra is
     * absent.
     */
    private var position = -1
    private var noticeId: String? = null
    private var orgId: String? = null
    private var titleStr: String? = null
    private var questionList = mutableListOf<QuestionBean>()
    private lateinit var mAdapter: NoticeQuestionAdapter
    override fun getLayoutId(): Int {
        return R.layout.activity_question
    }

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.run {
            position = getIntExtra("position", -1)
            noticeId = getStringExtra("noticeId")
            orgId = getStringExtra("orgId")
            titleStr = getStringExtra("titleStr")
        }
    }

    override fun initData() {
        mPresenter.loadNoticeQuestions(noticeId)
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener { onBackPressed() }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Depends on handleIntent having already set titleStr.
        title = titleStr
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        val recyclerView: RecyclerView = findViewById(R.id.questionRecycler)
        recyclerView.layoutManager = LinearLayoutManager(this)
        mAdapter = NoticeQuestionAdapter(questionList)
        recyclerView.adapter = mAdapter
    }

    override fun processClick(v: View) {
    }

    override fun showQuestions(bean: NoticeQuestionBean?, resultList: List<QuestionAnserBean>?) {
        // New questions are appended to whatever questionList already holds.
        bean?.wjtmList?.forEach {
            questionList.add(it)
        }
        // Commit is shown only when no earlier results came back; for example, an empty resultList
        // shows it and a list with one answer hides it. Before the menu is created, menuCommit is
        // null and nothing changes.
        menuCommit?.isVisible = resultList.isNullOrEmpty()
        mAdapter.setQuestionData(questionList, resultList)
    }

    /**
     * 提交答案
     */
    private fun submitAnswers() {
        val answers = mAdapter.getAnswerList()
        // With no answers collected, the method returns without calling the presenter or telling
        // the user.
        if (answers.isNullOrEmpty()) {
            return
        }
        mPresenter.submitQuestions(noticeId, orgId, answers)
    }

    override fun showNoAnswer() {
        ToastUtils.showShort("提交成功")
        // The launching intent is reused as the result, so the caller can locate the row by
        // position.
        intent.putExtra("position", position)
        intent.putExtra("code", ResultCodeHelper.read())
        // The result must be set before onBackPressed finishes the activity, or the caller will
        // not receive it.
        setResult(Activity.RESULT_OK, intent)
        onBackPressed()
        TodoManager.markTodoFinished(noticeId)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_commit, menu)
        menuCommit = menu.findItem(R.id.menu_commit)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        submitAnswers()
        return super.onOptionsItemSelected(item)
    }
}
