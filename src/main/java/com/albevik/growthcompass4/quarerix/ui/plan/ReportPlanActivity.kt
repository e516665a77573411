/*
 * Shows a user's plans for one term, split into three statuses that the user picks with tabs. At
 * start the presenter is asked for all three statuses at once. Each result comes back through
 * showPlans, which caches it in planMap under its status and draws it only if that status is the
 * selected tab. Switching tabs either redraws from that cache or, when nothing useful is cached,
 * asks for the status again.
 */
package com.albevik.growthcompass4.quarerix.ui.plan

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import plan.PlanView

import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.tabs.TabLayout
import com.albevik.base.base.BaseActivity
import com.albevik.growthcompass4.quarerix.adapter.ReportPlanAdapter
import com.albevik.growthcompass4.quarerix.bean.PlanBean
import com.albevik.growthcompass4.grwothreport.R

import app.report.PlanPresenter
import app.util.ThemeManager

@Route(path = "/quarerix/ReportPlanActivity")
class ReportPlanActivity : BaseActivity<PlanView, PlanPresenter, ViewDataBinding>(), PlanView {

    /**
     * Read from the "userId" and "termId" extras; null when absent, and passed unchanged into
     * every presenter request.
     */
    private var userId: String? = null
    private var termId: String? = null
    /**
     * Assigned inside initView; showPlans and the tab listener both call it, so they depend on
     * initView having run first.
     */
    private lateinit var mAdapter: ReportPlanAdapter

    // 缓存数据
    private var planMap = mutableMapOf<Int, MutableList<PlanBean>>()

    // 当前选中的状态
    private var currentStatus = 1

    override fun getLayoutId(): Int = R.layout.activity_report_plan

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.run {
            userId = getStringExtra("userId")
            termId = getStringExtra("termId")
        }
    }

    override fun initData() {
        loadAllPlans()
    }

    private fun loadAllPlans() {
        // Three independent requests whose replies may arrive in any order; showPlans keys each by
        // its status, so the order does not matter.
        mPresenter.loadPlans(userId, termId, 1)
        mPresenter.loadPlans(userId, termId, 2)
        mPresenter.loadPlans(userId, termId, 3)
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener { onBackPressed() }

        findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tab positions 0, 1 and 2 map to statuses 1, 2 and 3; any other position keeps
                // the previous status.
                currentStatus = when (tab.position) {
                    0 -> 1
                    1 -> 2
                    2 -> 3
                    else -> currentStatus
                }
                // For example, selecting the second tab (position 1) looks up planMap[2].
                val list = planMap[currentStatus]
                // An empty cached list also triggers a request, so a status with no plans is
                // fetched again on every visit to its tab.
                if (list.isNullOrEmpty()) {
                    // 如果某个tab数据为空，再请求一次
                    mPresenter.loadPlans(userId, termId, currentStatus)
                } else {
                    // 切换Tab时直接刷新列表，无需重新请求，因为数据已缓存
                    mAdapter.notify(list)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
        })
    }

    override fun processClick(v: View) {}

    override fun initView(savedInstanceState: Bundle?) {
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        setTitle("我的成长计划")
        ThemeManager.getInstance().setTabLayoutTheme(findViewById<TabLayout>(R.id.tabLayout))

        findViewById<RecyclerView>(R.id.recyclerView).run {
            layoutManager = LinearLayoutManager(context)
            // The adapter starts with null data and is captured into mAdapter through apply, so
            // later code can refresh it without looking it up.
            adapter = ReportPlanAdapter(null).apply {
                this@ReportPlanActivity.mAdapter = this
            }
        }
    }

    override fun showPlans(list: List<PlanBean>?, status: Int) {
        // A null list is ignored, leaving both the cache and the screen as they were.
        if (list != null) {
            // The same list object is stored, and tab switches later replay it from here.
            planMap[status] = list as MutableList<PlanBean>  // 缓存数据
            // Replies for tabs that are not showing are only cached and are drawn when their tab
            // is selected.
            if (currentStatus == status) {
                mAdapter.notify(list)
            }
        }
    }
}
