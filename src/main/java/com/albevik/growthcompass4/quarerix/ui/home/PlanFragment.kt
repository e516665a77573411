/*
 * Shows one plan-completion indicator: a title, the plan remark and a pie chart of finished,
 * unfinished and in-progress counts. onCreate reads the plan, user and active info from the
 * arguments. initView finds the views, styles the chart, sets the title from activeInfo and then
 * calls bindPlan, which needs those views in place. A click on the detail text only logs an event
 * with userInfo.
 */
package com.albevik.growthcompass4.quarerix.ui.home

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import app.quarerix.model.EventLogger
import util.ChartColors
import util.ChartStyler
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.base.IView
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.ChartData
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet
import com.albevik.base.base.BaseFragment
import com.albevik.growthcompass4.quarerix.bean.QuareRixActiveInfo
import com.albevik.growthcompass4.quarerix.bean.PlanInfo
import com.albevik.growthcompass4.quarerix.bean.ReportUserInfo
import com.albevik.growthcompass4.grwothreport.R

/**
 * <pre>
 * 描述：计划完成指标
 * </pre>
 */
class PlanFragment : BaseFragment<IView?, BasePresenter<IView?>?, ViewDataBinding>() {

    /**
     * 用户信息
     */
    @JvmField
    var userInfo: ReportUserInfo? = null

    /**
     * 计划信息
     */
    var planInfo: PlanInfo? = null

    /**
     * Only its name is used, as the title shown in tvIndex.
     */
    var activeInfo: QuareRixActiveInfo? = null

    lateinit var tvIndex: TextView
    lateinit var growthPie: PieChart
    lateinit var growthTv: TextView
    lateinit var growthDetailTv: TextView
    override val layoutId: Int
        get() = R.layout.fragment_plan

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            planInfo = getParcelable("planInfo")
            userInfo = getParcelable("userInfo")
            activeInfo = getParcelable("activeInfo")
        }
    }

    override fun initData() {
    }

    override fun initListener() {
        // Registers the detail text so that its taps reach processClick.
        setOnClick(growthDetailTv)
    }

    override fun initView() {
        tvIndex = findView(R.id.tvIndex)
        growthPie = findView(R.id.PlanPie)
        // Styling is applied before bindPlan sets any data on the chart.
        ChartStyler.style(growthPie)
        growthTv = findView(R.id.planContent)
        growthDetailTv = findView(R.id.planDetail)
        tvIndex.text = activeInfo?.name
        // Must come after the findView calls, since bindPlan writes to growthTv and growthPie.
        bindPlan()
    }

    override fun loadData() {
    }

    fun bindPlan() {
        // With no planInfo, the remark text and the chart are left without content.
        planInfo?.let { planInfo ->
            growthTv.text = planInfo.remark
            val list: MutableList<PieEntry> = ArrayList()
            // The slice order decides which ChartColors color each count gets. A finishCount of 3
            // gives the label 已完成:3, and counts of 3, 1 and 0 fill three quarters of the pie as
            // finished and one quarter as unfinished.
            list.add(PieEntry(planInfo.finishCount, "已完成:${planInfo.finishCount}"))
            list.add(PieEntry(planInfo.unFinishCount, "未完成:${planInfo.unFinishCount}"))
            list.add(PieEntry(planInfo.processingCount, "进行中:${planInfo.processingCount}"))
            val set = PieDataSet(list, "")
            set.colors = ChartColors.defaultColors()
            val data: ChartData<IPieDataSet> = PieData(set)
            data.setValueFormatter(PercentFormatter())
            data.setValueTextSize(11f)
            data.setValueTextColor(Color.WHITE)
            // The animation starts before the data is set, and invalidate then redraws the chart
            // with the new data.
            growthPie.animateXY(2000, 2000)
            growthPie.data = data
            growthPie.invalidate()
        }
    }

    /**
     * Any registered click is handled the same way, ignoring v, by logging HomesShooling with
     * userInfo.
     */
    override fun processClick(v: View) {
        EventLogger.log("HomesShooling", userInfo)
    }

    companion object {
    }
}
