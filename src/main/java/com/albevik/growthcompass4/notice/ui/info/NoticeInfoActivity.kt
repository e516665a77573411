/*
 * Shows one notice in detail and reports the outcome back to whichever screen opened it.
 * handleIntent stores the notice id, list position, record type and creator flag, and initData
 * uses them. initData picks target and owner ids from the current user and asks the presenter for
 * the detail. The presenter answers through showNotice, which binds the views or shows a
 * placeholder, and through onNoticesEmpty. Each way out puts the position and a ResultCodeHelper
 * code into the launching intent and returns it as RESULT_OK: read on toolbar back, refresh after
 * the edit screen succeeds, delete from onNoticesEmpty.
 */
package com.albevik.growthcompass4.notice.ui.info

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.ViewDataBinding
import infopresenter.NoticeInfoPresenter
import app.util.TodoManager
import codes.ResultCodeHelper
import com.alibaba.android.arouter.facade.annotation.Route
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.UserBean
import com.albevik.base.widget.MediaRecyclerView
import com.albevik.growthcompass4.notice.R
import com.albevik.growthcompass4.notice.bean.NoticeBean
import router.RouterHelper
import infoview.NoticeInfoView
import statuslayout.StatusLayoutHelper

@Route(path = "/notice/NoticeInfoActivity")
class NoticeInfoActivity : BaseActivity<NoticeInfoView, NoticeInfoPresenter, ViewDataBinding>(), NoticeInfoView {

    private var noticeId: String? = null
    private var targetId: String? = null
    private var ownerId: String? = null
    private var permissionType: Int = 0
    private var isCreator: Boolean = false
    private var currentUser: UserBean? = null
    private var loadingView: StatusLayoutHelper? = null
    private var notice: NoticeBean? = null
    /**
     * -1 means no row is known; the list screen ignores read and delete results whose position is
     * not above -1.
     */
    private var position: Int = -1
    private var recordType: Int = 1

    override fun hasToolbarLayout(): Boolean = false

    override fun getLayoutId(): Int = R.layout.activity_notice_info

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        // With a null intent every field keeps its default: record type 1, permission type 0, not
        // creator.
        intent?.let {
            noticeId = it.getStringExtra("noticeId")
            recordType = it.getIntExtra("recordType", 1)
            position = it.getIntExtra("position", -1)
            permissionType = it.getIntExtra("permissionType", 0)
            isCreator = it.getBooleanExtra("isCreator", false)
        }
    }

    override fun initData() {
        TodoManager.markTodoFinished(noticeId)
        currentUser = Commons.instance.userBean
        // For userType 3 the target is the class and the owner is JZGLXX; for any other type they
        // are the org and the user id. With no current user both stay null.
        if (currentUser?.userType == 3) {
            targetId = currentUser?.classId
            ownerId = currentUser?.JZGLXX
        } else {
            targetId = currentUser?.orgId
            ownerId = currentUser?.userId
        }

        // The empty view is the deleted-notice placeholder that showNotice switches to when the
        // presenter passes null.
        loadingView = StatusLayoutHelper.StatusLayoutBuilder(this)
            .setContentView(findViewById<LinearLayout>(R.id.noticeContentView))
            .setEmptyView(createDeletedView())
            .build()

        loadNotice()
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener {
            // The launching intent is reused as the result, so extras such as noticeId also travel
            // back to the caller.
            intent.putExtra("position", position)
            intent.putExtra("code", ResultCodeHelper.read())
            setResult(Activity.RESULT_OK, intent)
            onBackPressed()
        }
        setOnClick(findViewById<TextView>(R.id.readText))
    }

    override fun initView(savedInstanceState: Bundle?) {
        mToolbar = findView(R.id.toolbar)
        setSupportActionBar(mToolbar)
        title = "公告详情"
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        mToolbar?.popupTheme = R.style.OverflowMenuStyle
        // One column with setHasAdded(false); as a lifecycle observer the media list follows this
        // activity's lifecycle.
        findViewById<MediaRecyclerView>(R.id.noticeMedia).apply {
            setHasAdded(false)
            setSpanCount(1)
            this@NoticeInfoActivity.lifecycle.addObserver(this)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // requestCode is not checked. Any OK result, which here can only come from the edit
        // screen, returns refresh and closes, so the list reloads.
        if (resultCode == Activity.RESULT_OK) {
            intent.putExtra("code", ResultCodeHelper.refresh())
            setResult(Activity.RESULT_OK, intent)
            onBackPressed()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Only creators get the edit and delete menu; others see just the base menu.
        if (isCreator) {
            menuInflater.inflate(R.menu.menu_notice_info, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_edit -> {
                // Passes the currently bound notice, which is still null if the detail has not
                // arrived yet.
                RouterHelper.getInstance().build("/notice/NoticeCreateActivity")
                    .withParcelable("noticeBean", notice)
                    .withInt("permissionType", permissionType)
                    .navigation(this, ResultCodeHelper.refresh())
            }

            R.id.menu_delete -> showDeleteDialog()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Every click routed here opens the report screen, whatever view was clicked.
     */
    override fun processClick(v: View) {
        navigateToReport()
    }

    override fun showNotice(info: NoticeBean?) {
        // A null detail switches the status layout to the deleted placeholder, and no view is
        // bound.
        if (info == null) {
            loadingView?.showEmpty()
        } else {
            loadingView?.showContent()
            bindNotice(info)
        }
    }

    override fun onNoticesEmpty() {
        // The delete code plus position lets the list screen remove exactly this row.
        intent.putExtra("noticeId", noticeId)
        intent.putExtra("position", position)
        intent.putExtra("code", ResultCodeHelper.delete())
        setResult(Activity.RESULT_OK, intent)
        onBackPressed()
    }

    private fun bindNotice(info: NoticeBean) {
        // Kept so that edit and report navigation can reuse the loaded notice.
        notice = info
        findViewById<TextView>(R.id.noticeTitle).text = info.title
        findViewById<TextView>(R.id.noticeTime).text = info.createTime
        // The read-count line is shown only when the notice was created by the current user.
        if (info.createUserId == currentUser?.userId) {
            findViewById<TextView>(R.id.readText).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.readText).visibility = View.GONE
        }
        val read = info.readCount
        val unread = info.unReadCount
        // With 5 read and 3 unread the line reads 5人已阅,3人未阅。
        findViewById<TextView>(R.id.readText).text = "${read}人已阅,${unread}人未阅。"
        findViewById<TextView>(R.id.noticeContent).text = info.content
        findViewById<MediaRecyclerView>(R.id.noticeMedia).setAttachments(info.fjList)
    }

    private fun loadNotice() {
        mPresenter.loadNoticeDetail(noticeId, recordType, ownerId, targetId)
    }

    private fun createDeletedView(): View = TextView(context).apply {
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        gravity = Gravity.CENTER
        setTextColor(Color.GRAY)
        textSize = 12f
        setBackgroundColor(Color.WHITE)
        text = "内容已被发布者删除"
    }

    /**
     * Cancel only closes the dialog; confirm calls the presenter's markNoticeRead with this notice
     * id.
     */
    private fun showDeleteDialog() {
        AlertDialog.Builder(this@NoticeInfoActivity)
            .setMessage("是否删除此公告信息?")
            .setNegativeButton("取消", null)
            .setPositiveButton("确定") { _, _ ->
                mPresenter.markNoticeRead(noticeId)
            }
            .create().show()
    }

    private fun navigateToReport() {
        val router = RouterHelper.getInstance().build("/notice/NoticeReportActivity")
            .withInt("receiveType", notice?.receiveType ?: 2)
            .withString("noticeId", noticeId)
            .withString("title", notice?.title)
        // The receiver list is attached only when receiveType is not 2 and attendList is
        // non-empty. An unloaded notice skips it because its list is null.
        if (notice?.receiveType != 2) {
            val targets = notice?.attendList
            if (!targets.isNullOrEmpty()) {
                // Cast to ArrayList because the router's withParcelableArrayList needs that type.
                router.withParcelableArrayList("receiveList", targets as java.util.ArrayList<out android.os.Parcelable>)
            }
        }
        router.navigation()
    }
}
