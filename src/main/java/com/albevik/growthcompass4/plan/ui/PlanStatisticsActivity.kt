/*
 * Shows per-student statistics of one activity for the linked class, with a week or term period
 * chosen through a radio group added to the toolbar. loadStatistics passes the term, class and
 * period to the presenter, which answers through showStatistics. showStatistics fills the list
 * shared with the adapter and works out each row's totals from the intent counts. Two header views
 * switch an in-place sort by on-time or finished percentage. Tapping a row opens
 * PlanRecordActivity in onlyMine mode for that student with the current period.
 */
package com.albevik.growthcompass4.plan.ui

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.widget.Toolbar
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.LinkedClassEntity
import com.albevik.base.entity.TermEntity
import com.albevik.base.entity.UserBean
import com.albevik.base.widget.DiyDecoration
import com.albevik.growthcompass4.plan.R
import com.albevik.growthcompass4.plan.adapter.PlanStatisticsAdapter
import com.albevik.growthcompass4.plan.bean.PlanStatisticsBean
import kotlinx.android.synthetic.main.activity_plan_staticies.*
import router.RouterHelper
import app.plan.PlanStatisticsView
import app.plan.presenter.PlanStatisticsPresenter

/**
 *
 * @ClassName:      PlanStatisticsActivity
 * @Description:    行动统计
 *
 */
@Route(path = "/plan/PlanStatisticsActivity")
class PlanStatisticsActivity : BaseActivity<PlanStatisticsView, PlanStatisticsPresenter, ViewDataBinding>(), PlanStatisticsView {

    private var activeId: String? = null
    private var activeName: String? = null
    /**
     * Used as every row's totalCount when peroidType is 1.
     */
    private var totalCount: Int = 0//学期总打卡数
    /**
     * Used as every row's totalCount when peroidType is 2.
     */
    private var weekTotalCount = 0//本周总打卡数

    /**
     * Created in initPeroidSelector. The listener in initListener is attached only if the group
     * already exists.
     */
    private var peroidGroup: RadioGroup? = null
    private var statisticsAdapter: PlanStatisticsAdapter? = null

    private var userBean: UserBean? = null
    private var termEntity: TermEntity? = null
    private var linkedClass: LinkedClassEntity? = null

    /**
     * The default of 2 selects the first radio button (week).
     */
    private var peroidType: Int = 2//1学期2-周
    /**
     * The adapter wraps this list, so sorting and reloading change it in place and then notify the
     * adapter.
     */
    private var statistics: MutableList<PlanStatisticsBean> = arrayListOf()

    override fun getLayoutId(): Int {
        return R.layout.activity_plan_staticies
    }

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.apply {
            activeId = getStringExtra("activeId")
            activeName = getStringExtra("activeName")
            totalCount = getIntExtra("totalCount", 0)
            weekTotalCount = getIntExtra("weekTotalCount", 0)
        }

    }

    private fun initPeroidSelector() {
        // The toolbar is passed only to resolve layout params (attach is false); the view is then
        // added explicitly with right gravity.
        val view = LayoutInflater.from(this).inflate(R.layout.layout_peroid, mToolbar, false)
        peroidGroup = view.findViewById<RadioGroup>(R.id.peroidGroup)
        val params = Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        params.gravity = Gravity.RIGHT
        view.layoutParams = params
        mToolbar?.addView(view)

        (peroidGroup?.getChildAt(if (peroidType == 2) 0 else 1) as RadioButton).isChecked = true
    }

    override fun initData() {
        userBean = Commons.getInstance().userBean
        termEntity = Commons.getInstance().termEntity
        linkedClass = Commons.getInstance().linkedClass

        loadStatistics()
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener {
            onBackPressed()
        }
        // An unknown id leaves peroidType unchanged, but the statistics still reload.
        peroidGroup?.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.peroidWeek -> {
                    peroidType = 2
                }
                R.id.peroidTerm -> {
                    peroidType = 1
                }
                else -> {
                }
            }
            loadStatistics()
        }
        setOnClick(orderOnTimeView)
        setOnClick(orderNoView)
        // The student id comes from the row's xsId, and orgId is the linked class's teacherClass,
        // so PlanRecordActivity sends that class id on its requests.
        statisticsAdapter?.setOnItemClickListener { view, position ->
            val statistic = statisticsAdapter?.getItem(position)
            RouterHelper.getInstance().build("/plan/PlanRecordActivity")
                    .withString("activeId", activeId)
                    .withString("activeName", activeName)
                    .withString("studentId", statistic?.xsId)
                    .withString("orgId", linkedClass?.teacherClass)
                    .withBoolean("onlyMine", true)
                    .withInt("peroidType", peroidType)
                    .navigation()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitle(activeName)
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)

        initPeroidSelector()

        recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(DiyDecoration(context, LinearLayoutManager.VERTICAL, R.color.color_f2))

            statisticsAdapter = PlanStatisticsAdapter(statistics)
            adapter = statisticsAdapter
        }
    }

    override fun processClick(v: View) {
        when (v) {
            orderOnTimeView -> {
                // Each tap flips the header's selected state. Selected sorts from high to low, and
                // unselected sorts from low to high.
                orderOnTime.isSelected = !orderOnTime.isSelected
                sortByOnTime(orderOnTime.isSelected)
            }
            orderNoView -> {
                orderNo.isSelected = !orderNo.isSelected
                sortByOrderNo(orderNo.isSelected)
            }
            else -> {
            }
        }
    }

    private fun loadStatistics() {
        // If termEntity or its termType is null, 1 is sent as the term type.
        mPresenter.loadStatistics(userBean?.orgId, termEntity?.id, termEntity?.termYear, termEntity?.termType
                ?: 1, activeId, linkedClass?.teacherClass, peroidType)
    }

    /**
     * The list is cleared before the null check, so a null response shows an empty list. Example:
     * in week mode with weekTotalCount 5, finished 3 and lag 1, notFinishCount is 5 - 3 - 1 = 1.
     * The passed-in beans themselves are modified.
     */
    override fun showStatistics(records: List<PlanStatisticsBean>?) {
        statistics.clear()
        if (records != null) {
            for (record in records) {
                record.totalCount = if (peroidType == 2) weekTotalCount else totalCount
                record.notFinishCount = record.totalCount - record.finishedCount - record.lagCount
                statistics.add(record)
            }
        }
        statisticsAdapter?.notify(statistics)
    }

    /**
     * The ascending comparators compare p0 with p1, and the descending ones swap the order. Both
     * arguments are assumed to be non-null.
     */
    class OrderOnTimeAscComparator : Comparator<PlanStatisticsBean> {
        override fun compare(p0: PlanStatisticsBean?, p1: PlanStatisticsBean?): Int {
            return p0!!.onTimePercent.compareTo(p1!!.onTimePercent)
        }
    }

    class OrderOnTimeDescComparator : Comparator<PlanStatisticsBean> {
        override fun compare(p0: PlanStatisticsBean?, p1: PlanStatisticsBean?): Int {
            return p1!!.onTimePercent.compareTo(p0!!.onTimePercent)
        }
    }

    class OrderNoAscComparator : Comparator<PlanStatisticsBean> {
        override fun compare(p0: PlanStatisticsBean?, p1: PlanStatisticsBean?): Int {
            return p0!!.finishedPercent.compareTo(p1!!.finishedPercent)
        }
    }

    class OrderNoDescComparator : Comparator<PlanStatisticsBean> {
        override fun compare(p0: PlanStatisticsBean?, p1: PlanStatisticsBean?): Int {
            return p1!!.finishedPercent.compareTo(p0!!.finishedPercent)
        }
    }

    /**
     * Orders by finishedPercent. Lists with fewer than two rows are left as they are, but the
     * adapter is notified in every case.
     */
    private fun sortByOrderNo(isMaxToMin: Boolean) {
        if (isMaxToMin) {
            if (statistics.size > 1) {
                statistics.sortWith(OrderNoDescComparator())
            }
        } else {
            if (statistics.size > 1) {
                statistics.sortWith(OrderNoAscComparator())
            }
        }
        statisticsAdapter?.notify(statistics)
    }

    /**
     * Orders by onTimePercent, following the same size check and notify as sortByOrderNo.
     */
    private fun sortByOnTime(isMaxToMin: Boolean) {
        if (isMaxToMin) {
            if (statistics.size > 1) {
                statistics.sortWith(OrderOnTimeDescComparator())
            }
        } else {
            if (statistics.size > 1) {
                statistics.sortWith(OrderOnTimeAscComparator())
            }
        }
        statisticsAdapter?.notify(statistics)
    }
}
