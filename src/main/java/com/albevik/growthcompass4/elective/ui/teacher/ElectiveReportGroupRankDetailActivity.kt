/*
 * Lists the members of one group's ranking page by page, using the group, course, term, index,
 * period and join type sent by the group rank screen. Pull-down goes back to page 1 and pull-up
 * asks for the next page, both through loadDetailData to the presenter. The presenter answers in
 * showRankDetails, which replaces the list on page 1 and appends rows on later pages.
 */
package com.albevik.growthcompass4.elective.ui.teacher

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.banzhi.lib.widget.refresh.SwipeRefresh
import com.albevik.base.base.BaseActivity
import com.albevik.base.widget.DiyDecoration
import com.albevik.growthcompass4.elective.R
import com.albevik.growthcompass4.elective.adapter.ElectiveGroupRankDetailAdapter
import com.albevik.growthcompass4.elective.bean.ElectiveGroupReportRankDetailInfo
import elective.ElectiveGroupRankDetailView
import kotlinx.android.synthetic.main.activity_elective_report_group_rank_detail.*
import elective.presenter.ElectiveRankPresenter

/**
 * @ description: 社团报告——小组排名详情
 */
class ElectiveReportGroupRankDetailActivity :
    BaseActivity<ElectiveGroupRankDetailView, ElectiveRankPresenter, ViewDataBinding>(),
    ElectiveGroupRankDetailView {

    private var groupId: String? = null
    private var groupName: String? = null
    private var termId: String? = null
    private var curriculaId: String? = null
    private var indexId: String? = null
    /**
     * Defaults to 1 when the extra is missing; the group rank screen always sends it.
     */
    private var peroidType: Int = 1
    private var joinType: Int = 1
    /**
     * Page asked for by the latest load; starting at 1 makes the first load from initData fetch
     * the first page.
     */
    private var pageIndex = 1
    /**
     * Last page accepted by showRankDetails; loadNextPage builds its request from this, not from
     * pageIndex.
     */
    private var loadedPage = 1
    private var rankDetailList = mutableListOf<ElectiveGroupReportRankDetailInfo>()
    private var adapter: ElectiveGroupRankDetailAdapter? = null

    override fun processClick(v: View) {

    }


    override fun getLayoutId(): Int {
        return R.layout.activity_elective_report_group_rank_detail
    }


    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.run {
            groupId = getStringExtra("groupId")
            groupName = getStringExtra("groupName")
            termId = getStringExtra("termId")
            curriculaId = getStringExtra("curriculaId")
            indexId = getStringExtra("indexId")
            peroidType = getIntExtra("peroidType", 1)
            joinType = getIntExtra("joinType", 1)
        }
    }


    override fun initData() {
        adapter = ElectiveGroupRankDetailAdapter(rankDetailList)
        rankDetailRecycler.adapter = adapter
        loadDetailData()
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener(this::onBackClick)
        refreshLayout.setOnPullUpRefreshListener {
            loadNextPage()
        }
        refreshLayout.setOnRefreshListener {
            refreshDetail()
        }
    }

    private fun refreshDetail() {
        pageIndex = 1
        loadDetailData()
    }

    private fun loadNextPage() {
        // The load asks for the page after the last one that returned rows, and its rows are
        // appended; a failed or empty page is asked for again on the next pull-up.
        pageIndex = loadedPage + 1
        loadDetailData()
    }

    fun loadDetailData() {
        mPresenter.loadGroupRankDetails(
            curriculaId,
            groupId,
            termId,
            indexId,
            peroidType,
            joinType,
            pageIndex
        )

    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitle(groupName)
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        rankDetailRecycler.layoutManager = LinearLayoutManager(this)
        rankDetailRecycler.addItemDecoration(
            DiyDecoration(
                this,
                RecyclerView.VERTICAL,
                R.color.color_f7
            )
        )
        // Both pull directions are enabled so that both listeners set in initListener can start
        // loads.
        refreshLayout.mode = SwipeRefresh.Mode.BOTH
        mPresenter.refreshLayout = refreshLayout
    }

    override fun showRankDetails(data: List<ElectiveGroupReportRankDetailInfo>?) {
        data ?: return
        // Example: with loadedPage 2, pull-up asks for page 3; if rows come back loadedPage
        // becomes 3, and if none come back it stays 2. Page 1 is always accepted, even when empty,
        // so a refresh resets paging.
        if (pageIndex == 1 || data.isNotEmpty()) loadedPage = pageIndex
        if (pageIndex == 1) rankDetailList.clear()
        rankDetailList.addAll(data)
        adapter?.notify(rankDetailList)
    }


}
