/*
 * Shows a paged list of notices and routes each tap to a screen chosen by the notice type.
 * pageIndex is shared state: pull-down resets it to 1 and pull-up raises it. showNotices then
 * replaces the notices list on page 1 and appends on later pages, and the adapter is built on that
 * same list. Screens started for result report back through onActivityResult. A create result
 * reloads the list, and a detail result's code marks a row read, removes it, or reloads the list.
 */
package com.albevik.growthcompass4.notice.ui.list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import listpresenter.NoticeListPresenter
import codes.ResultCodeHelper
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.widget.refresh.SwipeRefresh
import com.banzhi.lib.widget.refresh.SwipeRefreshLayout
import com.albevik.base.base.BaseActivity
import com.albevik.base.widget.DiyDecoration
import com.albevik.growthcompass4.notice.R
import com.albevik.growthcompass4.notice.adapter.NoticeAdapter
import com.albevik.growthcompass4.notice.bean.NoticeBean
import router.RouterHelper
import listview.NoticeListView

@Route(path = "/notice/NoticeListActivity")
class NoticeListActivity : BaseActivity<NoticeListView, NoticeListPresenter, ViewDataBinding>(), NoticeListView {

    private var title: String? = null
    private var permissionType: Int = 0
    /**
     * Defaults to true when the extra is missing, so the create menu then depends only on
     * permissionType and user type.
     */
    private var hasPermission: Boolean = false
    private lateinit var adapter: NoticeAdapter
    /**
     * The same list instance backs the adapter; showNotices mutates it in place and then notifies.
     */
    private val notices = mutableListOf<NoticeBean>()
    /**
     * One-based. It holds the page last requested, which decides whether showNotices clears or
     * appends.
     */
    private var pageIndex = 1

    /**
     * Distinct request codes let onActivityResult tell create results from detail results.
     */
    private val createRequestCode = 1795
    private val detailRequestCode = 774

    override fun getLayoutId(): Int = R.layout.activity_notice_list

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.let {
            title = it.getStringExtra("title")
            hasPermission = it.getBooleanExtra("hasPermission", true)
            permissionType = it.getIntExtra("permissionType", 0)
        }
    }

    override fun initData() {
        loadNotices()
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener { onBackPressed() }
        // adapter is lateinit and assigned in initView, so this listener needs initView to have
        // run first, or Kotlin throws UninitializedPropertyAccessException.
        adapter.setOnItemClickListener { _, position ->
            val item = adapter.getItem(position) as NoticeBean
            // Type 1 opens the detail and type 2 the question screen; any other type opens the
            // survey. All three return their result under the detail request code.
            when (item.noticeType) {
                // The adapter position is passed along so that the result can name the row to
                // update.
                1 -> RouterHelper.getInstance().build("/notice/NoticeInfoActivity")
                    .withString("noticeId", item.id)
                    .withInt("position", position)
                    .withInt("permissionType", permissionType)
                    .withBoolean("isCreator", item.isCreator)
                    .withInt("recordType", resolveRecordType(item.createUserId, item.receiveType))
                    .navigation(this, detailRequestCode)

                2 -> RouterHelper.getInstance().build("/notice/QuestionActivity")
                    .withString("noticeId", item.id)
                    .withInt("position", position)
                    .withString("titleStr", item.title)
                    .navigation(this, detailRequestCode)

                else -> RouterHelper.getInstance().build("/notice/SurveyActivity")
                    .withString("noticeId", item.id)
                    .withInt("position", position)
                    .withString("titleStr", item.title)
                    .navigation(this, detailRequestCode)
            }
        }
        findViewById<SwipeRefreshLayout>(R.id.refreshLayout).apply {
            setOnPullUpRefreshListener {
                // For example, after page 1 a pull-up requests page 2, and showNotices appends
                // those items.
                pageIndex++
                loadNotices()
            }
            setOnRefreshListener {
                // Resetting to 1 makes showNotices clear the old items before adding the fresh
                // first page.
                pageIndex = 1
                loadNotices()
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        // Falls back to a fixed title when no title extra was given.
        setTitle(title ?: "校园公告")
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            addItemDecoration(
                DiyDecoration(
                    context,
                    1,
                    R.color.bg_main
                )
            )
            // Sets both the RecyclerView's adapter and the activity's field to the same
            // NoticeAdapter.
            adapter = NoticeAdapter(notices).also { this@NoticeListActivity.adapter = it }
            layoutManager = LinearLayoutManager(context)
        }
        findViewById<SwipeRefreshLayout>(R.id.refreshLayout).apply {
            // The presenter keeps a reference to this layout.
            mPresenter.refreshLayout = this
            // BOTH enables the pull-down refresh and the pull-up load-more listeners set in
            // initListener.
            this.setMode(SwipeRefresh.Mode.BOTH)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                createRequestCode -> loadNotices()
                // A detail result with no data intent is ignored.
                detailRequestCode -> data?.let {
                    val position = it.getIntExtra("position", -1)
                    // A missing code counts as read, so returning without a code still marks the
                    // row read.
                    val result = it.getIntExtra("code", ResultCodeHelper.read())
                    when (result) {
                        // Sets readStatus to 1 on the stored item and redraws only that row; a
                        // position of -1 changes nothing.
                        ResultCodeHelper.read() -> if (position > -1) {
                            (adapter.getItem(position) as NoticeBean).run {
                                readStatus = 1
                                adapter.notifyItemChanged(position)
                            }
                        }
                        ResultCodeHelper.delete() -> if (position > -1) {
                            adapter.removeItem(position)
                        }
                        // Reloads using the current pageIndex.
                        ResultCodeHelper.refresh() -> loadNotices()
                    }
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The create icon is inflated only with permission and a non-zero permissionType, and is
        // visible only for userType 1.
        if (hasPermission) {
            if (permissionType != 0) {
                menuInflater.inflate(R.menu.menu_create_icon, menu)
                menu.findItem(R.id.menu_create).isVisible = mPresenter.user?.userType == 1
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The item id is not checked, so any selected menu item opens the create screen with the
        // permission type.
        RouterHelper.getInstance().build("/notice/NoticeCreateActivity")
            .withInt("permissionType", permissionType)
            .navigation(this, createRequestCode)
        return super.onOptionsItemSelected(item)
    }

    override fun showNotices(list: List<NoticeBean>?) {
        // A null list leaves the items unchanged, but the adapter is still notified.
        if (pageIndex == 1) notices.clear()
        list?.let { notices.addAll(it) }
        adapter.notify(notices)
    }

    private fun loadNotices() {
        mPresenter.loadNotices(pageIndex)
    }

    /**
     * No clicks are routed through this handler; list taps are handled by the adapter listener.
     */
    override fun processClick(v: View) {
    }

    // Every branch currently yields record type 1.
    private fun resolveRecordType(createUserId: String, receiveType: Int): Int {
        return if (mPresenter.user?.userType == 3) {
            1
        } else {
            if (createUserId == mPresenter.user?.userId) 1 else 1
        }
    }
}
