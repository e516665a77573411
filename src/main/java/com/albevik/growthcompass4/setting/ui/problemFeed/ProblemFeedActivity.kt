/*
 * Lets the user write feedback text and add attachments through uploadview, then sends both to the
 * presenter from the toolbar menu. The intent extra isHome chooses between the complaint title and
 * the feedback title. uploadview is registered as a lifecycle observer so it follows the
 * activity's lifecycle.
 */
package com.albevik.growthcompass4.setting.ui.problemFeed

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.databinding.ViewDataBinding
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.utils.KeyboardUtils
import com.albevik.base.base.BaseActivity
import com.albevik.growthcompass4.setting.R
import setting.feedback.FeedbackPresenter
import setting.feedback.FeedbackView
import kotlinx.android.synthetic.main.activity_problem_feed.*

/**
 * @desc: 问题反馈 投诉举报
 */
@Route(path = "/setting/ProblemFeedActivity")
class ProblemFeedActivity : BaseActivity<FeedbackView,FeedbackPresenter,ViewDataBinding>(),
    FeedbackView{

    private var isComplaint = false
    override fun getLayoutId() = R.layout.activity_problem_feed

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.run {
            // This must be read before initView uses it for the title; a missing extra gives the
            // feedback title.
            isComplaint = getBooleanExtra("isHome", false)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        title = if (isComplaint) "投诉举报" else "意见反馈"
        uploadview.setHasAdded(true)
        lifecycle.addObserver(uploadview)
    }

    override fun initData() {
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    override fun processClick(v: View) {
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_commit, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Selecting any menu item, including the commit item inflated from menu_commit, starts a
        // submit attempt.
        trySubmit()
        return super.onOptionsItemSelected(item)
    }

    fun trySubmit() {
        KeyboardUtils.hideSoftInput(this)
        // When uploadview asks for a tip, submission waits for the dialog's callback; otherwise
        // the text and attachments go straight to the presenter.
        if (uploadview.shouldShowTip()){
            uploadview.tipDialog { _, _ ->
                mPresenter.commitFeedback(etContent.text.toString(),uploadview.attachments)
            }
        }else{
            mPresenter.commitFeedback(etContent.text.toString(),uploadview.attachments)
        }
    }

}
