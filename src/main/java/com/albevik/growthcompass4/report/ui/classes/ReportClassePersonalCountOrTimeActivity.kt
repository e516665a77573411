/*
 * Shows a class's per-person report in two tabs, time at position 0 and count at position 1. Each
 * tab has its own list and adapter, shown in one RecyclerView. Intent extras fill the filter
 * fields, and every request goes through the presenter with the shared pageNumber; results come
 * back through showTimeList or showCountList. pageNumber tracks the selected tab's page: switchTab
 * restores it from timePage or countPage, and refresh or pull-up changes it and calls
 * saveCurrentPage before loading. A tab switch requests data only when that tab's list is still
 * empty.
 */
package com.albevik.growthcompass4.report.ui.classes

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.widget.refresh.SwipeRefresh
import com.banzhi.lib.widget.refresh.SwipeRefreshLayout
import com.google.android.material.tabs.TabLayout
import com.albevik.base.base.BaseActivity
import com.albevik.base.widget.DiyDecoration
import com.albevik.growthcompass4.report.R
import com.albevik.growthcompass4.report.adapter.ReportClassePersonalCountAdapter
import com.albevik.growthcompass4.report.adapter.ReportClassePersonalTimesAdapter
import com.albevik.growthcompass4.report.bean.ReportTimeOrCountInfo
import app.report5.ReportCountView
import app.report.presenter.ReportPresenter
import util.ChartColors
import app.util.ThemeManager

@Route(path = "/report/ReportClassePersonalCountOrTimeActivity")
class ReportClassePersonalCountOrTimeActivity :
    BaseActivity<ReportCountView, ReportPresenter, ViewDataBinding>(),
    ReportCountView {

    private var classId: String? = null

    private var className: String? = null

    private var termId: String? = null

    private var evaluationId: String? = null

    private var courseId: String? = null

    private var indexId: String? = null

    private var indexName: String? = null

    /**
     * Defaults to 2 when the peroidType extra is absent, and is passed unchanged to both report
     * requests.
     */
    private var periodType: Int = 2

    private var timeAdapter: ReportClassePersonalTimesAdapter? = null

    private var countAdapter: ReportClassePersonalCountAdapter? = null

    /**
     * Holds the last page requested for each tab, so that switching tabs resumes paging where that
     * tab left off.
     */
    private var countPage: Int = 1

    private var timePage: Int = 1

    /**
     * Shared by both tabs. switchTab and the refresh listeners set it to the selected tab's page
     * before any load.
     */
    private var pageNumber: Int = 1

    /**
     * Both backing lists are owned here and handed to the adapters; the show methods clear or
     * append results into them.
     */
    private var timeList = mutableListOf<ReportTimeOrCountInfo>()

    private var countList = mutableListOf<ReportTimeOrCountInfo>()

    override fun getLayoutId(): Int {
        return R.layout.activity_report_classe_personal_count_or_time
    }

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.apply {
            classId = getStringExtra("classId")
            className = getStringExtra("className")
            termId = getStringExtra("termId")
            // The extra keys evaltionId and peroidType are spelled this way, so senders must use
            // the same spelling.
            evaluationId = getStringExtra("evaltionId")
            courseId = getStringExtra("courseId")
            indexId = getStringExtra("indexId")
            indexName = getStringExtra("indexName")
            periodType = getIntExtra("peroidType", 2)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {

        setTitle(className)

        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)

        // Tabs are added as time and then count, so positions 0 and 1 match the pos values used by
        // switchTab, saveCurrentPage and loadData.
        ThemeManager.getInstance().setTabLayoutTheme(findViewById(R.id.countTimeTab))
        findViewById<TabLayout>(R.id.countTimeTab).run {
            addTab(
                newTab().setText("时间")
            )
            addTab(
                newTab().setText("次数")
            )
        }
        findViewById<SwipeRefreshLayout>(R.id.refreshLayout).run {
            ChartColors.applyTo(this)
            mode = SwipeRefresh.Mode.BOTH
            // The presenter is handed the refresh layout as well as this view.
            mPresenter.refreshLayout = this
        }
        findViewById<RecyclerView>(R.id.recyclerView).run {
            layoutManager = LinearLayoutManager(this@ReportClassePersonalCountOrTimeActivity)
            addItemDecoration(
                DiyDecoration(
                    this@ReportClassePersonalCountOrTimeActivity,
                    1,
                    R.color.color_f7
                )
            )
        }
    }

    override fun initData() {
        timeAdapter = ReportClassePersonalTimesAdapter(timeList)
        countAdapter = ReportClassePersonalCountAdapter(countList)
        // Both adapters are created before switchTab, because switchTab attaches one of them and
        // may load data at once.
        switchTab(findViewById<TabLayout>(R.id.countTimeTab).selectedTabPosition)
        loadData(0)
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener {
            onBackPressed()
        }
        findViewById<TabLayout>(R.id.countTimeTab).run {
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab) {

                }

                override fun onTabUnselected(tab: TabLayout.Tab) {

                }

                override fun onTabSelected(tab: TabLayout.Tab) {
                    switchTab(tab.position)
                }
            })
        }
        findViewById<SwipeRefreshLayout>(R.id.refreshLayout).run {
            setOnRefreshListener {
                // Example: pulling down on the count tab at page 3 sets pageNumber and countPage
                // to 1 and reloads page 1 of counts, which showCountList then clears and refills.
                pageNumber = 1
                saveCurrentPage()
                loadData(this@ReportClassePersonalCountOrTimeActivity.findViewById<TabLayout>(R.id.countTimeTab).selectedTabPosition)
            }
            setOnPullUpRefreshListener {
                // Example: on the time tab at page 2, pull-up makes pageNumber and timePage 3 and
                // requests page 3, which showTimeList appends to the existing rows.
                pageNumber += 1
                saveCurrentPage()
                loadData(this@ReportClassePersonalCountOrTimeActivity.findViewById<TabLayout>(R.id.countTimeTab).selectedTabPosition)
            }
        }
    }

    override fun processClick(v: View) {

    }

    override fun showCountList(countList: List<ReportTimeOrCountInfo>?) {
        // Page 1 marks a fresh load, so old rows are dropped; later pages append to what is
        // already there.
        if (pageNumber == 1) {
            this.countList.clear()
        }
        countList?.run {
            this@ReportClassePersonalCountOrTimeActivity.countList.addAll(this)
            // The adapter gets the whole accumulated list, not just the page that was returned.
            countAdapter?.notify(this@ReportClassePersonalCountOrTimeActivity.countList)
        }
    }

    override fun showTimeList(timeList: List<ReportTimeOrCountInfo>?) {
        if (pageNumber == 1) {
            this.timeList.clear()
        }
        timeList?.run {
            this@ReportClassePersonalCountOrTimeActivity.timeList.addAll(this)
            timeAdapter?.notify(this@ReportClassePersonalCountOrTimeActivity.timeList)
        }
    }

    /**
     * 根据当前页面切换对应的tab位置和adapter
     */
    private fun switchTab(pos: Int) {
        if (pos == 0) {
            // Restores the time tab's saved page. An empty list instead forces page 1 and loads
            // it, while a filled list is shown again without a new request.
            pageNumber = timePage
            findViewById<RecyclerView>(R.id.recyclerView).adapter = timeAdapter
            if (timeList.isEmpty()) {
                pageNumber = 1
                loadData(0)
            }
        } else {
            // Example: countPage 2 with rows present just reattaches countAdapter and keeps
            // pageNumber 2 for the next pull-up.
            pageNumber = countPage
            findViewById<RecyclerView>(R.id.recyclerView).adapter = countAdapter
            if (countList.isEmpty()) {
                pageNumber = 1
                loadData(1)
            }
        }
    }

    /**
     * 保存当前tab所对应的页面页码值
     */
    private fun saveCurrentPage() {
        // The page is filed under whichever tab is selected at the moment of the call, which is
        // also the tab loadData is then asked for.
        val pos = findViewById<TabLayout>(R.id.countTimeTab).selectedTabPosition
        if (pos == 0) {
            timePage = pageNumber
        } else {
            countPage = pageNumber
        }
    }

    /**
     * 加载不同的请求
     * @param pos 0-时间数据 1-次数数据
     */
    private fun loadData(pos: Int) {
        // pos 0 sends loadTimeReport and any other value sends loadCountReport. Both use the
        // shared pageNumber, so it must already hold the target page.
        if (pos == 0) {
            mPresenter.loadTimeReport(
                evaluationId,
                classId,
                courseId,
                termId,
                periodType,
                indexId,
                pageNumber
            )
        } else mPresenter.loadCountReport(
            evaluationId,
            classId,
            courseId,
            termId,
            periodType,
            indexId,
            pageNumber

        )
    }

}
