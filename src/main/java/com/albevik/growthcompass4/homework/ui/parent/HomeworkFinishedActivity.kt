/*
 * Lets a parent submit or resubmit a homework's attachments and reports the outcome back to the
 * calling screen. Intent extras describe the homework, and when recordId is present they also
 * carry an existing record whose attachments are preloaded into mediaRecyclerView. The confirm
 * menu item runs submitHomework, sometimes after a tip dialog, and this calls the presenter's
 * submit for a new entry or submitRecord for an existing record. Either presenter callback sets
 * isSubmitted, hides the menu item and shows the finished panel. Every back path goes through
 * onBackPressed, which returns RESULT_OK with the homework id only after a submission.
 */
package com.albevik.growthcompass4.homework.ui.parent

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.databinding.ViewDataBinding

import homeworkfinish.HomeworkFinishedPresenter
import homeworkfinish.HomeworkFinishedView

import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.Attachment
import com.albevik.growthcompass4.homework.R

import app.util.ThemeManager
import app.util.TodoManager

import kotlinx.android.synthetic.main.activity_homework_finished.*

/**
 * 提交作业
 **/
@Route(path = "/homework/HomeworkFinishedActivity")
class HomeworkFinishedActivity:
    BaseActivity<HomeworkFinishedView, HomeworkFinishedPresenter, ViewDataBinding>(),
    HomeworkFinishedView {

    private var homeworkId: String?= null
    private var homeworkContent: String?= null
    private var termId: String?= null
    private var courseName: String?= null
    private var type: Int = 0
    private var attachmentFlag: String?= null
    private var recordId: String?= null
    private var attachments: MutableList<Attachment> = mutableListOf()
    private var sureMenuItem: MenuItem?= null
    // Gates returnResult; only the presenter callbacks set it, and nothing resets it.
    private var isSubmitted = false

    override fun getLayoutId(): Int = R.layout.activity_homework_finished

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.let {
            termId =it.getStringExtra(/* name = */ "termId")
            courseName =it.getStringExtra(/* name = */ "courseName")
            homeworkId =it.getStringExtra(/* name = */ "homeworkId")
            homeworkContent =it.getStringExtra(/* name = */ "homeworkContent")
            type =it.getIntExtra(/* name = */ "type", 0)
            attachmentFlag =it.getStringExtra(/* name = */ "fjbs")
            recordId =it.getStringExtra(/* name = */ "recordId")
            // Attachments from "fjList" are stored here, but initView shows them only when
            // recordId is non-empty.
            it.getParcelableArrayListExtra<Attachment>("fjList")?.let(attachments::addAll)
        }
    }

    override fun initData() {

    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener {
            onBackPressed()
        }
        setOnClick(
            tvBack
        )
    }

    override fun initView(savedInstanceState: Bundle?) {
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        setTitle(courseName ?: "提交内容")
        // 按作业类型决定可选的附件类型
        val choice = when (type) {
            4 -> 4
            3 -> 2
            2 -> 1
            else -> {
                mediaRecyclerView.visibility = View.GONE
                1
            }
        }
        tvContent.text = homeworkContent
        mediaRecyclerView.apply {
            setSelectType(choice)
            setHasAdded(true)
        }
        ThemeManager.getInstance().setTextColor(tvBack, Color.WHITE)
        ThemeManager.getInstance().setThemeBackground(tvBack, 6f)
        if (recordId.isNullOrEmpty().not()) {
            mediaRecyclerView.setAttachments(attachments)
        }
    }

    override fun onHomeworkSubmitted(homeworkId: String?) {
        isSubmitted = true
        sureMenuItem?.isVisible = false
        llFinishedView.visibility = View.VISIBLE
        // Unlike showFinishedView, a fresh submission also marks the matching to-do as finished.
        TodoManager.markTodoFinished(homeworkId)
    }

    override fun showFinishedView() {
        isSubmitted = true
        sureMenuItem?.isVisible = false
        llFinishedView.visibility = View.VISIBLE
    }

    override fun onBackPressed() {
        if (isSubmitted) {
            returnResult()
        }
        finish()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_sure,menu)
        // Kept so the submission callbacks can hide the button; their safe calls do nothing if the
        // menu was never built.
        sureMenuItem = menu?.findItem(R.id.menu_sure)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // When shouldShowTip() is true, submission happens only from the dialog's confirm callback.
        if (mediaRecyclerView.shouldShowTip()) {
            mediaRecyclerView.tipDialog{ _, _ ->
                submitHomework(mediaRecyclerView.attachments as ArrayList<Attachment>?)
            }
        } else {
            submitHomework(mediaRecyclerView.attachments as ArrayList<Attachment>?)
        }
        return super.onOptionsItemSelected(item)
    }

    // tvBack is the only view registered with setOnClick, so any click that reaches here goes
    // back.
    override fun processClick(view: View) {
        onBackPressed()
    }

    /**
     * 提交作业
     */
    private fun submitHomework(list: ArrayList<Attachment>?) {
        // A null or empty list is rejected for every type except 1, which is also a type whose
        // attachment list initView hides.
        if ((list==null||list.isEmpty())&&type!=1) {
            ToastUtils.showShort("请提交作业附件!")
            return
        }
        // A missing recordId means a first submission; otherwise the record is updated along with
        // its flag and the year of the term looked up by termId.
        if (recordId.isNullOrEmpty()) {
            mPresenter.submit(termId,homeworkId, list)
        } else {
            mPresenter.submitRecord(recordId,homeworkId, attachmentFlag, termId, Commons.getInstance().getTermEntity(termId)?.termYear,list)
        }
    }

    private fun returnResult() {
        // The result is written onto the intent that started this activity and returned as the
        // result; attachments are added only for an existing record.
        intent.putExtra("homeworkId",homeworkId)
        if (recordId.isNullOrEmpty().not()) {
            intent.putParcelableArrayListExtra("fjList",mediaRecyclerView.attachments as ArrayList<Attachment>?)
        }
        setResult(RESULT_OK, intent)
    }

}
