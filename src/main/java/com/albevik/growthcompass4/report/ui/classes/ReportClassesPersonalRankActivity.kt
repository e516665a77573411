/*
 * Shows one class's per-person ranking for an evaluation, which can be filtered by index tabs and
 * re-sorted by rank. handleIntent fills the id fields before initData uses them to request the
 * index list and the first ranking from the presenter. The presenter answers through
 * showIndexList, which builds the tabs, and showPersonRank, which ranks people by score. Selecting
 * a tab reloads the ranking for that index, tapping the order view flips the rank order locally,
 * and tapping a row opens that person's report.
 */
package com.albevik.growthcompass4.report.ui.classes

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.tabs.TabLayout
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.PenultIndexInfo
import com.albevik.base.widget.DiyDecoration
import com.albevik.growthcompass4.report.R
import com.albevik.growthcompass4.report.adapter.ReportClassesPersonalRankAdapter
import com.albevik.growthcompass4.report.bean.ReportPersonRankInfo

import app.report5.ReportRankView
import app.report.presenter.ActiveReportPresenter

import router.RouterHelper

import app.util.ActiveEntityCache
import app.util.SessionCache
import app.util.ThemeManager

@Route(path = "/report/ReportClassesPersonalRankActivity")
class ReportClassesPersonalRankActivity : BaseActivity<ReportRankView, ActiveReportPresenter, ViewDataBinding>(), ReportRankView {
    @kotlin.jvm.JvmField
    var activeId: String? = null

    @kotlin.jvm.JvmField
    var stageId: String? = null

    @kotlin.jvm.JvmField
    var classId: String? = null

    @kotlin.jvm.JvmField
    var className: String? = null

    @kotlin.jvm.JvmField
    var termId: String? = null

    @kotlin.jvm.JvmField
    var evaluationId: String? = null

    @kotlin.jvm.JvmField
    var courseId: String? = null

    @kotlin.jvm.JvmField
    var activeType: Int = 0

    /**
     * Stays null until a tab is selected, so the first loadRank from initData passes no index
     * filter.
     */
    private var selectedIndexId: String? = null

    private var isReport: Boolean = false

    private var adapter: ReportClassesPersonalRankAdapter? = null

    /**
     * Falls back to 2 when the intent has no period extra.
     */
    @kotlin.jvm.JvmField
    var periodType: Int = 2

    private val indexInfoList: MutableList<PenultIndexInfo> = mutableListOf()

    /**
     * Reassigned by sortRank, so any code holding the old list reference does not see the new
     * order.
     */
    private var rankInfoList = mutableListOf<ReportPersonRankInfo>()

    override fun getLayoutId(): Int {
        return R.layout.activity_report_classes_personal_rank
    }

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.run {
            activeId = getStringExtra("activeId")
            stageId = getStringExtra("stageId")
            classId = getStringExtra("classId")
            className = getStringExtra("className")
            termId = getStringExtra("termId")
            evaluationId = getStringExtra("evaltionId")
            courseId = getStringExtra("courseId")
            periodType = getIntExtra("peroidType", 2)
            activeType = getIntExtra("activeType", 0)
            // isReport comes from the session cache rather than the intent and stays false when
            // the key is absent; the cast assumes a Boolean was stored.
            var cache = SessionCache.getInstance().get("isReport")
            if (cache != null) {
                isReport = cache as Boolean
            }
        }

    }

    override fun initData() {
        var active = ActiveEntityCache.getInstance().getActiveEntity(activeId)
        // The adapter is built over rankInfoList, which the show and sort methods refill before
        // calling notify.
        adapter = ReportClassesPersonalRankAdapter(rankInfoList)
        findViewById<RecyclerView>(R.id.classesRankRecycler)?.adapter = adapter
        // The class's parent org id is passed, and it is null when classId matches no cached org
        // entity.
        mPresenter.loadPenultIndex(active, Commons.getInstance().getOrgEntityById(classId)?.parentId, activeType, courseId, isReport)
        loadRank()
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener { onBackPressed() }
        findViewById<TabLayout>(R.id.indexTab).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                tab.apply {
                    // Tabs and indexInfoList entries are appended in the same order, so the tab
                    // position selects the matching entry; the guard skips tab events that fire
                    // before any index info exists.
                    if (indexInfoList.isNotEmpty()) {
                        var info = indexInfoList[this.position]
                        selectedIndexId = info.id
                        loadRank()
                    }

                }

            }
        })

        setOnClick(findViewById<FrameLayout>(R.id.orderView))
        // Rows are read from rankInfoList, which is always the list last passed to adapter.notify,
        // so the position matches the displayed order after a re-sort.
        adapter?.setOnItemClickListener { _, position ->
            RouterHelper.getInstance().build("/report/ReportPersonalActivity").withString("activeId", activeId)
                    .withString("classId", classId)
                    .withString("personId", rankInfoList[position].id)
                    .withString("personName", rankInfoList[position].mc)
                    .withString("termId", termId)
                    .withString("evalutionId", evaluationId)
                    .withString("courseId", courseId)
                    .withString("stageId", stageId)
                    .withInt("peroidType", periodType)
                    .navigation()
        }

    }

    override fun initView(savedInstanceState: Bundle?) {
        title = getString(R.string.overview_details)
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        ThemeManager.getInstance().setTabLayoutTheme(findViewById<TabLayout>(R.id.indexTab))

        findViewById<RecyclerView>(R.id.classesRankRecycler).apply {
            layoutManager = LinearLayoutManager(this@ReportClassesPersonalRankActivity)
            addItemDecoration(DiyDecoration(this@ReportClassesPersonalRankActivity,
                    1,
                    R.color.color_f7))
        }

    }

    /**
     * The selected state of orderScore carries the sort direction: selected means descending rank,
     * unselected means ascending.
     */
    override fun processClick(v: View) {
        findViewById<TextView>(R.id.orderScore).apply {
            this.isSelected = !this.isSelected
        }
        sortRank(findViewById<TextView>(R.id.orderScore).isSelected)
    }

    private fun loadRank() {
        mPresenter.loadPersonRank(evaluationId, classId, courseId, termId, periodType, selectedIndexId)
    }

    /**
     * Sorting uses the assigned rank pm, not the score. For example, ranks 1,2,3 become 3,2,1 when
     * isTopToBottom is true.
     */
    private fun sortRank(isTopToBottom: Boolean) {
        rankInfoList = if (isTopToBottom) {
            rankInfoList.sortedByDescending { it.pm }.toMutableList()
        } else {
            rankInfoList.sortedBy { it.pm }.toMutableList()
        }
        adapter?.notify(rankInfoList)
    }

    override fun showPersonRank(list: List<ReportPersonRankInfo>?) {
        // The toggle is reset because fresh data arrives in ascending-rank order.
        findViewById<TextView>(R.id.orderScore).isSelected = false
        rankInfoList.clear()
        // A null list leaves the ranking empty. Scores 90, 75 and 82 are ordered 90, 82, 75.
        list?.sortedByDescending { it.score }?.apply {
            rankInfoList.addAll(this)
        }
        // Rank follows the sorted order, starting at 1
        rankInfoList.forEachIndexed { index, reportPersonRankInfo ->
            reportPersonRankInfo.pm = index + 1
        }

        adapter?.notify(rankInfoList)
    }

    override fun showIndexList(list: List<PenultIndexInfo>?) {
        findViewById<TabLayout>(R.id.indexTab).removeAllTabs()
        list?.apply {
            // A leading catch-all tab is built from a fresh PenultIndexInfo that carries only a
            // name, so selecting it passes that object's id as the filter.
            var info = PenultIndexInfo()
            info.name = "全部"
            findViewById<TabLayout>(R.id.indexTab).addTab(findViewById<TabLayout>(R.id.indexTab).newTab().setText(info.name).setTag(info))
            indexInfoList.add(info)
            this.forEach {
                findViewById<TabLayout>(R.id.indexTab).addTab(findViewById<TabLayout>(R.id.indexTab).newTab().setText(it.name).setTag(it))
                indexInfoList.add(it)
            }
            // The count includes the catch-all tab. Six or more entries switch the tabs to
            // scrolling so they are not squeezed into fixed widths.
            if (indexInfoList.size > 5) {
                findViewById<TabLayout>(R.id.indexTab).tabMode = TabLayout.MODE_SCROLLABLE
            }
        }
    }
}
