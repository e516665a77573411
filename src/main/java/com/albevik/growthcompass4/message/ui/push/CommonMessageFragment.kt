/*
 * Shows a two-tab message list in which tab 0 pages through common messages and the other tab
 * pages through interactive messages, both loaded by the presenter. One page counter serves both
 * tabs. It is reset to 1 when the tab changes or the list is pulled down, and raised by one on
 * pull-up. The presenter answers through showCommonMessages or showInteractiveMessages, which
 * clear the backing list on page 1, append otherwise, and then notify the adapter that wraps that
 * same list. initListener and initData use the views and adapters created in initView, so initView
 * has to run first.
 */
package com.albevik.growthcompass4.message.ui.push

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.utils.SPUtils
import com.banzhi.lib.widget.refresh.SwipeRefresh
import com.banzhi.lib.widget.refresh.SwipeRefreshLayout
import com.google.android.material.tabs.TabLayout
import com.albevik.base.base.BaseFragment
import com.albevik.base.widget.DiyDecoration
import com.albevik.growthcompass4.message.R
import com.albevik.growthcompass4.message.adapter.CommonMessageAdapter
import com.albevik.growthcompass4.message.adapter.InteractiveMessageAdapter
import com.albevik.growthcompass4.message.bean.MessageCommonBean
import com.albevik.growthcompass4.message.bean.MessageInteractiveBean
import contract.ComprehensiveReportPresenter
import contract.TeacherReportView
import router.RouterHelper
import util.ChartColors
import app.util.RefreshNotifier
import app.util.ThemeManager

/**
 * 公共消息(评价消息/互动消息)
 */
@Route(path = "/message/CommonMessageFragment")
class CommonMessageFragment : BaseFragment<TeacherReportView, ComprehensiveReportPresenter, ViewDataBinding>(), TeacherReportView {

    private lateinit var toolbar: Toolbar

    private lateinit var tabLayout: TabLayout

    private lateinit var refreshLayout: SwipeRefreshLayout

    private lateinit var recyclerView: RecyclerView

    /**
     * Adapter for tab 0, built over commonMessages so that in-place changes to that list reach it.
     */
    private lateinit var mAdapter: CommonMessageAdapter

    /**
     * Adapter for the second tab, built over interactiveMessages.
     */
    private lateinit var interactiveAdapter: InteractiveMessageAdapter

    private val commonMessages = mutableListOf<MessageCommonBean>()

    private val interactiveMessages = mutableListOf<MessageInteractiveBean>()

    /**
     * 1-based page shared by both tabs. For example, two pull-ups from page 1 make it 3, and
     * selecting a tab sets it back to 1.
     */
    private var page = 1

    /**
     * The load is picked from the tab selected at call time, so the current page always applies to
     * the visible list.
     */
    private fun requestMessages() {
        if (tabLayout.selectedTabPosition == 0) {
            mPresenter.loadCommonMessages(page)
        } else {
            mPresenter.loadInteractiveMessages(page)
        }
    }

    override fun showInteractiveMessages(list: List<MessageInteractiveBean>?) {
        // Page 1 means a fresh load, so the old items are dropped and the result replaces them. A
        // null list leaves the cleared or existing items as they are, but the adapter is still
        // notified.
        if (page == 1) {
            interactiveMessages.clear()
        }
        list?.also {
            interactiveMessages.addAll(it)
        }
        interactiveAdapter.notify(interactiveMessages)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_push_message
    }

    override fun initData() {
        requestMessages()
    }

    override fun initListener() {
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            // Tab 0 allows pull-down only, so common messages are not paged from this screen. Any
            // other tab allows both directions, which enables pull-up paging.
            override fun onTabSelected(tab: TabLayout.Tab) {
                when (tab.position) {
                    0 -> {
                        refreshLayout.mode = SwipeRefresh.Mode.PULL_FROM_START
                        recyclerView.adapter = mAdapter
                    }
                    else -> {
                        refreshLayout.mode = SwipeRefresh.Mode.BOTH
                        recyclerView.adapter = interactiveAdapter
                    }
                }
                // The reset comes before the request, so the new tab's callback sees page 1 and
                // clears stale items instead of appending to them.
                page = 1
                requestMessages()
            }
        })
        // Items that are not interactive open the detail screen and pass the clicked item as the
        // parcelable "info".
        mAdapter.setOnItemClickListener { view, position ->
            val item = mAdapter.getItem(position)
            if (item.isInteractive()){

            }else{
                RouterHelper.getInstance()
                    .build("/message/CommonMessageDetailActivity")
                    .withParcelable("info", item)
                    .navigation()
            }

        }
        refreshLayout.setOnRefreshListener {
            page = 1
            requestMessages()
        }
        // The page is raised before the request, so the callback appends. For example, page 2
        // becomes 3 and its items are added after the first two pages.
        refreshLayout.setOnPullUpRefreshListener {
            page++
            requestMessages()
        }

    }

    override fun initView() {
        toolbar = findView(R.id.toolbar) as Toolbar
        toolbar.title = ""
        toolbar.setBackgroundColor(ThemeManager.getInstance().getThemeColor())
        tabLayout = findView(R.id.tabLayout) as TabLayout
        // The first tab added gets position 0, which requestMessages and onTabSelected treat as
        // common messages, so the order of these two tabs matters.
        tabLayout.addTab(
            tabLayout.newTab().setText("评价消息")
        )
        tabLayout.addTab(
            tabLayout.newTab().setText("互动消息")
        )
        refreshLayout = findView(R.id.refreshLayout) as SwipeRefreshLayout
        // Pull-down only matches tab 0, which is the selected tab when the screen opens.
        refreshLayout.mode = SwipeRefresh.Mode.PULL_FROM_START
        ChartColors.applyTo(refreshLayout)
        mPresenter.setRefreshLayout(refreshLayout)
        recyclerView = findView(R.id.recyclerView) as RecyclerView
        val layoutManager = LinearLayoutManager(mActivity)
        recyclerView.layoutManager = layoutManager
        mAdapter = CommonMessageAdapter(commonMessages)
        interactiveAdapter = InteractiveMessageAdapter(interactiveMessages)
        recyclerView.addItemDecoration(DiyDecoration(mActivity, 1, R.color.bg_main))
        // Tab 0's adapter is shown first, matching the initially selected tab.
        recyclerView.adapter = mAdapter

    }

    override fun loadData() {

    }

    override fun processClick(v: View) {
    }

    companion object {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {

        }

    }

    /**
     * Only a first page with items triggers the refresh notification and records the first item's
     * id under "tip_message_id" in the "dot_tip" preferences, with "tip_message" set to false.
     * Later pages skip this and only append.
     */
    override fun showCommonMessages(list: List<MessageCommonBean>?) {
        if (page == 1){
            commonMessages.clear()
            if (!list.isNullOrEmpty()){
                RefreshNotifier.getInstance().listener.onRefresh(2)
                // The safe call skips the preference writes when the first element is null.
                list[0]?.let {
                    val instance = SPUtils.getInstance("dot_tip")
                    instance.put("tip_message_id", it.id)
                    instance.put("tip_message", false)
                }
            }
        }
        list?.also {
            commonMessages.addAll(it)
        }
        mAdapter.notify(commonMessages)
    }

}
