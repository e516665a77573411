/*
 * Shows a student's system term comment and lets the user edit and resubmit it. initData asks the
 * presenter for the comment, showCommentSystem fills the field, and the single toolbar item
 * toggles between unlocking the field and submitting its text. The editing flag is the shared
 * state: menu taps, back navigation and the presenter's showProgress callback all read or reset
 * it.
 */
package com.albevik.growthcompass4.comment.ui.comment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.databinding.ViewDataBinding
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.growthcompass4.comment.R
import com.albevik.growthcompass4.comment.bean.CommentSystemBean
import app.comment2.CommentSystemView
import app.comment.presenter.CommentSystemPresenter
import drawable.ShapeDrawableBuilder
import drawable.StateDrawableBuilder
import kotlinx.android.synthetic.main.activity_system_comment.*

/**
 * @Description:     系统评语页面
 */
@Route(path = "/comment/SystemCommentActivity")
class SystemCommentActivity : BaseActivity<CommentSystemView, CommentSystemPresenter, ViewDataBinding>(), CommentSystemView {

    private var classId: String? = null
    private var studentId: String? = null
    private var studentName: String? = null

    private var termId: String? = null

    // True from unlocking the field until showProgress; decides both what a menu tap does and
    // whether back asks before leaving.
    private var editing = false

    private var saveMenuItem: MenuItem? = null


    // Missing extras leave these fields null; the term id comes from Commons in initData instead.
    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        if (intent != null) {
            classId = intent.getStringExtra("classId")
            studentId = intent.getStringExtra("studentId")
            studentName = intent.getStringExtra("studentName")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_system_comment
    }

    override fun initData() {
        termId = Commons.getInstance().getTermId()
        mPresenter.loadCommentSystem(termId, studentId)
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener { onNavigationClick(it) }
    }

    // Asks to discard only while editing; once showProgress resets editing, back exits directly.
    private fun onNavigationClick(view: View) {
        if (editing) {
            showDiscardDialog()
        } else {
            onBackPressed()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        title = "$studentName" + "的评语"
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        initEditBackground()
        // The field starts locked, and only the menu toggle unlocks it.
        setEditable(false)
    }

    /**
     * 初始化编辑框背景
     */
    private fun initEditBackground() {
        val normalColorId = R.color.colorWhite
        val normalDrawable = ShapeDrawableBuilder.getInstance()
                .setSolidColorRes(normalColorId)
                .setStroke(1, R.color.bg_main, 0f, 0f)
                .build()
        val unableDrawable = ShapeDrawableBuilder.getInstance()
                .setSolidColorRes(normalColorId)
                .setStroke(1, R.color.gray, 0f, 0f)
                .build()
        StateDrawableBuilder.getInstance()
                .setFocusedDrawables(unableDrawable, normalDrawable)
                .applyTo(etContent)
    }

    // A null result leaves the field unchanged.
    override fun showCommentSystem(info: CommentSystemBean?) {
        if (info != null) {
            etContent.setText(info.pynr)
        }
    }

    // The title starts at the edit text; onOptionsItemSelected and showProgress switch it between
    // the edit and submit texts.
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater?.inflate(R.menu.menu_save, menu)
        saveMenuItem = menu?.findItem(R.id.menu_save)
        saveMenuItem?.title = "修改"
        return super.onCreateOptionsMenu(menu)
    }

    // Any item tap lands here without checking which item it was. The first tap unlocks the field
    // and retitles the item to the submit text; a tap while editing submits.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (editing) {
            submitComment()
        } else {
            editing = true
            saveMenuItem?.title = "提交"
            setEditable(true)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun processClick(v: View) {

    }

    // Empty text stops with a toast; unlike CommentActivity there is no special-character check.
    // Editing stays on until showProgress resets it.
    private fun submitComment() {
        val content = etContent.text.toString()
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort("评语内容不能为空!")
            return
        }
        mPresenter.submitComment(termId, studentId, content)
    }

    // Sets enabled and both focus flags together, so a locked field takes neither touch focus nor
    // input.
    private fun setEditable(hasFocuse: Boolean) {
        etContent.isFocusable = hasFocuse
        etContent.isEnabled = hasFocuse
        etContent.isFocusableInTouchMode = hasFocuse
    }

    private fun showDiscardDialog() {
        AlertDialog.Builder(this)
                .setMessage("是否放弃修改内容?")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定") { _, _ -> onBackPressed() }
                .create()
                .show()
    }

    // Edit mode ends here, so the next menu tap unlocks the field again instead of submitting. The
    // item title is reset to match.
    override fun showProgress() {
        editing = false
        saveMenuItem?.title = "修改"
        setEditable(false)
    }
}
