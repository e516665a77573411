/*
 * Shows one student's term comment of a given comment type and lets the user view, add, edit or
 * revoke it. Launch extras set the student, comment type, status (1 view, 2 add), list position
 * and user type. initData then either loads the existing comment through the presenter or opens an
 * empty editor. The presenter answers through showComment, onSaveSuccess and onDeleteSuccess,
 * which pick the visible toolbar items and return the list position to the caller. The save item's
 * title doubles as state: one title means the next tap starts editing, the other means it saves.
 */
package com.albevik.growthcompass4.comment.ui.comment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.databinding.ViewDataBinding
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.utils.KeyboardUtils
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.growthcompass4.comment.R
import com.albevik.growthcompass4.comment.bean.CommentBean
import app.util.CharValidator
import app.util.DateUtils
import app.util.ThemeManager
import app.util.TodoManager
import app.comment2.CommentView
import app.comment.presenter.CommentPresenter
import drawable.ShapeDrawableBuilder
import drawable.StateDrawableBuilder
import kotlinx.android.synthetic.main.activity_comment.*

/**
 * @Description:     评语评价页面
 */
@Route(path = "/comment/CommentActivity")
class CommentActivity : BaseActivity<CommentView, CommentPresenter, ViewDataBinding>(), CommentView {
    private var classId: String? = null
    private var studentId: String? = null
    private var studentName: String? = null
    private var termId: String? = null
    private var saveMenuItem: MenuItem? = null
    private var revokeMenuItem: MenuItem? = null
    private var editing = false
    private var commentId: String? = null
    // Passed to every presenter call; type 3 always opens read-only in initData, and types 1 or 2
    // with userType 1 let showComment reveal the save item.
    private var commentType = 1
    private var statusType = 1//1、查看 2、新增
    // List index from the launching intent, put back into the result intent on save or revoke; -1
    // when the extra is absent.
    private var position = -1
    private var userType = 1

    // Missing int extras fall back to 1, or -1 for position; missing strings stay null.
    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        if (intent != null) {
            classId = intent.getStringExtra("classId")
            studentId = intent.getStringExtra("studentId")
            studentName = intent.getStringExtra("studentName")
            commentType = intent.getIntExtra("commentType", 1)
            statusType = intent.getIntExtra("statusType", 1)
            position = intent.getIntExtra("position",-1)
            userType = intent.getIntExtra("userType",1)
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_comment
    }

    // View status or comment type 3 locks the field and loads the existing comment, which
    // showComment may later unlock; any other case is an empty add form with no load.
    override fun initData() {
        termId = Commons.getInstance().getTermId()
        if (isNormalStatus() || commentType == 3) {
            etContent.isFocusable = false
            etContent.isEnabled = false
            etContent.isFocusableInTouchMode = false
            tvTitle.text = studentName + "本学期的评价:"
            tvDescription.visibility = View.VISIBLE
            KeyboardUtils.hideSoftInput(this)
            mPresenter.loadCommentByType(termId, studentId, commentType)
        } else {
            tvTitle.text = String.format(resources.getString(R.string.growth_dialogue_text), studentName)
            tvDescription.visibility = View.GONE
        }
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener { onNavigationClick(it) }
    }

    // Asks before leaving only when the save item shows the save title and editing is set; the add
    // form opened by showComment's null case leaves editing false, so back exits without asking.
    private fun onNavigationClick(view: View) {
        KeyboardUtils.hideSoftInput(this)
        if (saveMenuItem?.title == "保存" && editing) {
            showDiscardDialog()
        } else {
            onBackPressed()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        title = studentName
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        initEditBackground()
    }

    /**
     * 初始化编辑框背景
     */
    private fun initEditBackground() {
        // Two white shapes that differ only in stroke colour, bg_main or gray, are given to
        // StateDrawableBuilder as the field's focus-state backgrounds.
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

    // A null comment with userType 3 turns the page into an add form for the user's own comment by
    // switching statusType to 2; any other null leaves the read-only view. A non-null comment
    // stores its id for revoke, forces view status, and reveals save for the creator (matched on
    // jzglxx for teachers, or on userId) or for types 1 and 2 with userType 1.
    override fun showComment(info: CommentBean?) {
        if (info == null){
            if (userType == 3) {
                tvTitle.text = String.format(resources.getString(R.string.growth_dialogue_text), "你自己")
                saveMenuItem?.isVisible = true
                saveMenuItem?.title = "保存"
                focusEditText()
                statusType = 2
            }
        }else{
            commentId = info.id
            statusType = 1
            etContent.setText(info.content)
            tvDescription.text = info.createUserName + "\t\t" + info.createTime

            val isShowBtn = (ThemeManager.getInstance().isTeacher() && info.createUserId == mPresenter.user?.jzglxx) || info.createUserId == mPresenter.user?.userId || ((commentType == 2 || commentType == 1) && userType == 1)

            if (isShowBtn) {
                saveMenuItem?.isVisible = true
            }

            // Revoke needs a teacher plus canRevoke's own checks of status, type, creator and age.
            if (ThemeManager.getInstance().isTeacher()&&canRevoke(info)) {
                revokeMenuItem?.isVisible = true
            }
        }
    }

    // Revoke starts hidden until showComment decides. In view status with these type and user
    // combinations, the save item is retitled to the edit text and hidden, so only showComment can
    // reveal it.
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater?.inflate(R.menu.menu_save_revoke, menu)
        saveMenuItem = menu?.findItem(R.id.menu_save)
        revokeMenuItem = menu?.findItem(R.id.menu_revoke)
        revokeMenuItem?.isVisible = false
        if (isNormalStatus()&&(commentType==3||(commentType==2&&userType==1)||commentType==1&&userType==1)) {
            saveMenuItem?.title = "修改"
            saveMenuItem?.isVisible = false
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item == saveMenuItem) {
            onSaveClick()
        } else if (item == revokeMenuItem) {
            showRevokeDialog()
        }
        return super.onOptionsItemSelected(item)
    }

    // The save item is a two-step toggle: the edit title enters edit mode, and any other title
    // validates and submits. Empty text or disallowed characters stop with a toast; view status
    // updates the existing comment, otherwise a new one is added.
    private fun onSaveClick() {
        if (saveMenuItem?.title == "修改") {
            editing = true
            saveMenuItem?.title = "保存"
            focusEditText()
        } else {
            val content = etContent.text.toString()
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showShort("请输入评语内容!")
                return
            }
            KeyboardUtils.hideSoftInput(this)
            if (CharValidator.hasDisallowedChar(content)){
                ToastUtils.showShort("请勿输入特殊符号或表情!")
                return
            }
            if (isNormalStatus()) {
                updateComment(content)
            } else {
                addComment(content)
            }
        }
    }

    // Status 1 is viewing an existing comment and 2 is adding; showComment can change it after the
    // load.
    private fun isNormalStatus(): Boolean {
        return statusType == 1
    }

    private fun focusEditText() {
        etContent.isEnabled = true
        etContent.isFocusable = true
        etContent.isFocusableInTouchMode = true
        etContent.requestFocus()
        KeyboardUtils.showSoftInput(this)
    }

    private fun addComment(content: String) {
        mPresenter.addComment(termId, studentId, commentType, content, classId)
    }

    private fun updateComment(content: String) {
        mPresenter.updateComment(termId, studentId, commentType, content, classId)
    }

    override fun processClick(v: View) {

    }

    override fun onSaveSuccess() {
        finishWithResult()
    }

    private fun finishWithResult(){
        intent.putExtra("position",position)
        setResult(Activity.RESULT_OK,intent)
        onBackPressed()

        TodoManager.updateCommentStatus(commentType)
    }

    private fun showDiscardDialog() {
        AlertDialog.Builder(this)
                .setMessage("是否放弃修改内容?")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定") { _, _ -> onBackPressed() }
                .create()
                .show()
    }

    private fun showRevokeDialog() {
        AlertDialog.Builder(this)
                .setMessage("是否撤回对" + studentName + "得学期评价?")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定") { _, _ -> revokeComment() }
                .create()
                .show()
    }

    override fun showProgress() {
        finishWithResult()
    }

    private fun revokeComment() {
        mPresenter.deleteComment(commentId)
    }

    // Same result as saving, plus an isRevoke flag set to true.
    override fun onDeleteSuccess() {
        intent.putExtra("position",position)
        intent.putExtra("isRevoke",true)
        setResult(Activity.RESULT_OK,intent)
        onBackPressed()
    }

    // True only in view status for comment type 2, when the comment's creator equals the user's
    // jzglxx and it was created within one day.
    private fun canRevoke(info: CommentBean): Boolean {
        if (isNormalStatus()&&commentType==2) {
            if (info.createUserId == mPresenter.user?.jzglxx&&isWithinOneDay(info.createTime)) {
                return true
            }
        }

        return false
    }

    // Compares the current wall-clock millis with DateUtils' parse of createTime; a gap of exactly
    // 24 hours (86,400,000 ms) still counts as within. Example: a comment made 23 hours ago gives
    // 82,800,000, which is not above the limit, so the result is true; 25 hours gives false.
    private fun isWithinOneDay(createTime: String): Boolean {
        var currentTime = System.currentTimeMillis()
        var needCheckTime = DateUtils.parseTimeMillis(createTime)
        val result = currentTime - needCheckTime > 24 * 60 * 60 * 1000
        return !result
    }
}
