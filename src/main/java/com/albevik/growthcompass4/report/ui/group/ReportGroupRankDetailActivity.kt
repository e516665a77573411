/*
 * Shows a paged list of ranking details for one group, filtered by the activity, evaluation,
 * course, term, index and period read from the intent. Pull-down refresh restarts at page 1 and
 * pull-up asks for the next page. Both go through loadDetailData, which sends pageIndex to the
 * presenter, and the presenter answers through showRankDetails. pageIndex is the page last
 * requested, loadedPage is the last page that returned rows, and together they decide whether a
 * result replaces the list or extends it.
 */
package com.albevik.growthcompass4.report.ui.group

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import app.report.presenter2.GroupRankPresenter
import app.report.view.ReportRankDetailView
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.widget.refresh.SwipeRefresh
import com.albevik.base.base.BaseActivity
import com.albevik.base.widget.DiyDecoration
import com.albevik.growthcompass4.report.R
import com.albevik.growthcompass4.report.adapter.GroupRankDetailAdapter
import com.albevik.growthcompass4.report.bean.ReportGroupRankDetailInfo
import kotlinx.android.synthetic.main.activity_report_group_rank_detail.*

@Route(path = "/report/ReportGroupRankDetailActivity")
class ReportGroupRankDetailActivity : BaseActivity<ReportRankDetailView, GroupRankPresenter, ViewDataBinding>(),
    ReportRankDetailView {
    var groupId: String? = null
    var groupName: String? = null
    var termId: String? = null
    var evaltionId: String? = null
    var activeId: String? = null
    var courseId: String? = null
    var indexId: String? = null
    var peroidType: Int = 1
    // Page of the request in flight, starting at 1; it is compared with 1 when a result arrives.
    var pageIndex=1
    private var loadedPage=1
    var adapter: GroupRankDetailAdapter? = null
    private val rankDetailList: MutableList<ReportGroupRankDetailInfo> = mutableListOf()
    override fun getLayoutId(): Int {
        return R.layout.activity_report_group_rank_detail
    }

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.apply {
            groupId=getStringExtra("groupId")
            groupName=getStringExtra("groupName")
            termId=getStringExtra("termId")
            evaltionId=getStringExtra("evaltionId")
            activeId=getStringExtra("activeId")
            courseId=getStringExtra("courseId")
            indexId=getStringExtra("indexId")
            peroidType=getIntExtra("peroidType",1)
        }
    }

    override fun initData() {
        adapter = GroupRankDetailAdapter(rankDetailList)
        rankDetailRecycler.adapter=adapter
        loadDetailData()

    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener { onBackPressed() }
        // Asks for the page after the last one that returned rows, so the result is appended after
        // the rows already shown, and a failed or empty page is asked for again.
        refreshLayout.setOnPullUpRefreshListener {
            pageIndex=loadedPage+1
            loadDetailData()
        }

        refreshLayout.setOnRefreshListener {
            // Restarting at page 1 makes the next result replace the list instead of being
            // appended.
            pageIndex=1
            loadDetailData()
        }

    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitle(groupName)
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        rankDetailRecycler.layoutManager =
            androidx.recyclerview.widget.LinearLayoutManager(this)
        rankDetailRecycler.addItemDecoration(
            DiyDecoration(
                this,
                1,
                R.color.color_f7
            )
        )
        refreshLayout.mode=SwipeRefresh.Mode.BOTH
        // Gives the presenter a reference to the refresh layout.
        mPresenter.refreshLayout = refreshLayout

    }

    override fun processClick(v: View) {
    }

    override fun showRankDetails(rankList: List<ReportGroupRankDetailInfo>?) {
        rankList?.apply {
            // Worked example: with loadedPage 3, a pull-up requests page 4; rows make loadedPage
            // 4, while an empty page leaves it at 3, so the next pull-up asks for page 4 again.
            // Page 1 always sets loadedPage, even when empty.
            if (pageIndex == 1 || isNotEmpty()) loadedPage=pageIndex
            if (pageIndex == 1){
                rankDetailList.clear()
            }
            // Appends to the existing rows unless page 1 just cleared them; a null result skips
            // this block and leaves the list and loadedPage as they were.
            rankDetailList.addAll(this as MutableList<ReportGroupRankDetailInfo>)
            adapter?.notify(rankDetailList)
        }
    }

    // Sends pageIndex as it stands, so callers set it before calling: 1 to refresh, loadedPage + 1
    // to load more.
    fun loadDetailData(){
        mPresenter.loadGroupRankDetail(
            activeId,
            evaltionId,
            groupId,
            courseId,
            termId,
            indexId,
            peroidType,
            pageIndex
        )
    }
}
