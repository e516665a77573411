/*
 * Shows a paged list of check-in records for one activity, with a two-tab bar: tab 0 queries by
 * the user's class and tab 1 queries by a student. Intent extras and the Commons singleton supply
 * the query fields. requestRecords sends them to the presenter along with pageIndex, and the
 * presenter answers through showRecords. Pull-down resets to page 1 and replaces the list, while
 * pull-up moves to the next page and appends to it. When isSelfRecord is set, tapping a record
 * opens the finish screen for a result, and onActivityResult writes the returned record back into
 * the same row.
 */
package com.albevik.growthcompass4.plan.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.widget.refresh.SwipeRefresh
import com.google.android.material.tabs.TabLayout
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.TermEntity
import com.albevik.base.entity.UserBean
import com.albevik.base.widget.DiyDecoration
import com.albevik.growthcompass4.plan.R
import com.albevik.growthcompass4.plan.adapter.PlanRecordAdapter
import com.albevik.growthcompass4.plan.bean.PlanInfo
import com.albevik.growthcompass4.plan.bean.PlanRecordBean
import kotlinx.android.synthetic.main.activity_plan_record.*
import router.RouterHelper
import app.util.ThemeManager
import app.plan.PlanRecordView
import app.plan.presenter.PlanRecordPresenter

/**
 *
 * @ClassName:      PlanRecordActivity
 * @Description:    行动打卡
 *
 */
@Route(path = "/plan/PlanRecordActivity")
class PlanRecordActivity : BaseActivity<PlanRecordView, PlanRecordPresenter, ViewDataBinding>(), PlanRecordView {

    /**
     * Read from the intent. For the parent theme, initData sets it to userBean.jzglxx, and every
     * tab-1 query sends this value.
     */
    private var studentId: String? = null
    private var activeId: String? = null
    private var activeName: String? = null
    /**
     * Sent as its own argument, separate from userBean.orgId, on every request.
     */
    private var orgId: String? = null
    /**
     * Supplies the input list, name, id and required-field flags that are forwarded to the finish
     * screen.
     */
    private var planInfo: PlanInfo? = null

    /**
     * Item clicks open the finish screen only while this is true; initData and switchTab keep it
     * in step with the visible tab.
     */
    private var isSelfRecord: Boolean = false//是否是个人行动

    private var recordAdapter: PlanRecordAdapter? = null

    private var userBean: UserBean? = null
    private var termEntity: TermEntity? = null

    /**
     * Passed unchanged to the presenter on every request.
     */
    private var periodType: Int = 1//1学期2-周

    /**
     * When true, the tab bar is hidden and both refresh gestures act as if tab 1 were selected.
     */
    private var onlyMine: Boolean = false
    /**
     * One-based. A value of 1 means the next response replaces the list instead of extending it.
     */
    private var pageIndex: Int = 1
    /**
     * The adapter is built on this same list, so showRecords and onActivityResult change what it
     * shows and then notify it.
     */
    private var records: MutableList<PlanRecordBean> = arrayListOf()

    private val finishRequestCode = 1795

    override fun getLayoutId(): Int {
        return R.layout.activity_plan_record
    }

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.apply {
            studentId = getStringExtra("studentId")
            orgId = getStringExtra("orgId")
            activeId = getStringExtra("activeId")
            activeName = getStringExtra("activeName")
            onlyMine = getBooleanExtra("onlyMine", false)
            // The key is spelled "peroidType", which is the key PlanStatisticsActivity puts into
            // its navigation extras.
            periodType = getIntExtra("peroidType", 1)
            planInfo = getParcelableExtra("planInfo")
        }
    }

    /**
     * A null response leaves the list untouched. For example, page 1 with 10 items followed by
     * page 2 with 10 items shows 20 rows, and a later page 1 drops back to 10.
     */
    override fun showRecords(records: List<PlanRecordBean>?) {
        if (records != null) {
            if (pageIndex == 1) {
                this.records.clear()
            }
            this.records.addAll(records)
            recordAdapter?.notify(this.records)
        }
    }

    override fun initData() {
        userBean = Commons.getInstance().userBean
        termEntity = Commons.getInstance().termEntity

        if (ThemeManager.getInstance().isParent()) {
            studentId = userBean?.jzglxx
        }

        // In onlyMine mode the query goes by student with classId null, and only the parent theme
        // may open records. Otherwise the first load is the class-wide list with studentId null.
        if (onlyMine) {
            if (ThemeManager.getInstance().isParent())
                isSelfRecord = true
            tabLayout.visibility = View.GONE
            requestRecords(null, studentId)
            recordAdapter?.setPraiseEnabled(true)
        } else {
            tabLayout.visibility = View.VISIBLE
            requestRecords(userBean?.classId, null)
        }
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener {
            onBackPressed()
        }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {}

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            // Switching tabs always restarts at page 1, so the other tab's rows are replaced.
            override fun onTabSelected(tab: TabLayout.Tab) {
                pageIndex = 1
                switchTab(tab.position)
            }
        })
        // pageIndex is incremented before the request, so the response is appended after the rows
        // already loaded.
        refreshLayout.setOnPullUpRefreshListener {
            pageIndex++
            switchTab(if (onlyMine) 1 else tabLayout.selectedTabPosition)

        }
        refreshLayout.setOnRefreshListener {
            pageIndex = 1
            switchTab(if (onlyMine) 1 else tabLayout.selectedTabPosition)
        }
        // The position is sent with the record so the result can be written back into the same
        // row.
        recordAdapter?.setOnItemClickListener { view, position ->

            if (isSelfRecord) {
                val record: PlanRecordBean? = recordAdapter?.getItem(position)
                RouterHelper.getInstance().build("/plan/FinishPlanActivity")
                        .withParcelable("recordInfo", record)
                        .withInt("position", position)
                        .withParcelableArrayList("inputList", planInfo?.inputList as java.util.ArrayList<out Parcelable>?)
                        .withString("planName", planInfo?.planName)
                        .withString("planId", planInfo?.id)
                        .withBoolean("mustFj", planInfo?.mustFJ() ?: false)
                        .withBoolean("mustText", planInfo?.mustText() ?: false)
                        .navigation(this, finishRequestCode)
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitle(activeName)
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)

        tabLayout.addTab(tabLayout.newTab().setText("全部打卡"))
        tabLayout.addTab(tabLayout.newTab().setText("我的打卡"))
        ThemeManager.getInstance().setTabLayoutTheme(tabLayout)

        refreshLayout.setMode(SwipeRefresh.Mode.BOTH)
        mPresenter.setRefreshLayout(refreshLayout)

        recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(DiyDecoration(context))
            recordAdapter = PlanRecordAdapter(records)
            adapter = recordAdapter
        }
    }

    override fun processClick(v: View) {

    }

    /**
     * Position 0 is the class list with praise off and clicks disabled. Any other position is the
     * student list with praise on. Example: a non-parent in onlyMine mode gets isSelfRecord =
     * false, so clicks do nothing.
     */
    private fun switchTab(position: Int) {
        if (position == 0) {
            isSelfRecord = false
            recordAdapter?.setPraiseEnabled(false)
            requestRecords(userBean?.classId, null)
        } else {
            isSelfRecord = !onlyMine || ThemeManager.getInstance().isParent()
            recordAdapter?.setPraiseEnabled(true)
            requestRecords(null, studentId)
        }
    }

    /**
     * Each caller in this class passes exactly one of classId and studentId as non-null.
     */
    private fun requestRecords(classId: String?, studentId: String?) {
        mPresenter.loadPlanRecords(userBean?.orgId, termEntity?.id, activeId, classId, studentId, termEntity?.termYear, orgId, periodType, pageIndex)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both the OK result and this class's request code are required; any other result is
        // ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == finishRequestCode) {
            if (data != null) {
                val record = data.getParcelableExtra<PlanRecordBean>("recordInfo")
                // The row index comes back under "recordPosition", not the "position" key sent
                // out. The default of -1 skips the update.
                val position = data.getIntExtra("recordPosition", -1)
                if (position > -1 && record != null) {
                    records[position] = record
                    recordAdapter?.notifyItemChanged(position)
                }
            }
        }
    }
}
