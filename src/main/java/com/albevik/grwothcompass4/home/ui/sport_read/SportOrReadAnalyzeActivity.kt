/*
 * Loads and charts sport totals (analyzeType 1) or reading totals (any other type) for a chosen
 * period, where period 2 is week and 1 is term. initView adds a radio switcher to the toolbar and
 * styles both charts, and initData loads the term and org list and makes the first request. The
 * presenter answers through showPeriodAnalysis, which draws both charts and caches the result by
 * period. Switching period redraws from that cache unless the last load is over five hours old or
 * the period is not cached. drawBarChart turns each list into bars plus a summary line with the
 * total, max and min.
 */
package com.albevik.grwothcompass4.home.ui.sport_read

import chart.AxisLabelFormatter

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

import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.utils.ToastUtils
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.OrgEntity
import com.albevik.base.entity.TermEntity
import com.albevik.grwothcompass4.home.R
import com.albevik.grwothcompass4.home.bean.SportOrReadDetailBean

import kotlinx.android.synthetic.main.activity_sport_or_read_analyze.*

import sportreadview.SportOrReadAnalyzeView
import sportreadpresenter.SportOrReadAnalyzePresenter

import util.ChartStyler

@Route(path = "/home/SportOrReadAnalyzeActivity")
class SportOrReadAnalyzeActivity : BaseActivity<SportOrReadAnalyzeView, SportOrReadAnalyzePresenter, ViewDataBinding>(), SportOrReadAnalyzeView {

    /**
     * analyzeType == 1  运动量，其他 阅读量
     */
    private var analyzeType = 1

    /**
     * Built by addPeroidSwitcher from layout_peroid; the listener in initListener attaches to it.
     */
    private var peroidGroup: RadioGroup? = null
    // 周或学期
    private var peroidType = 2
    /**
     * Keyed by period type (1 or 2). Each value holds two lists, the month chart data and then the
     * grade chart data.
     */
    private val resultCache = mutableMapOf<Int, List<List<SportOrReadDetailBean>>>()
    /**
     * Shared by both periods: any successful load resets the five-hour window for cached redraws
     * of either one.
     */
    private var lastLoadTime = 0L
    private var term: TermEntity? = null
    private var orgList: MutableList<OrgEntity> = mutableListOf()

    override fun getLayoutId() = R.layout.activity_sport_or_read_analyze

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        if (intent != null) {
            // Missing extra keeps 1, so the screen defaults to sport.
            analyzeType = intent.getIntExtra("analyzeType", 1)
        }
    }

    override fun initData() {
        term = Commons.instance.getTermEntity()

        // A null org list leaves orgList empty, and grade labels then show their raw ids.
        orgList.addAll(Commons.instance.orgEntities.orEmpty())
        requestData()
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener { onBackPressed() }
        peroidGroup?.setOnCheckedChangeListener { group, checkedId -> onPeroidChanged(group, checkedId) }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        addPeroidSwitcher()

        if (analyzeType == 1) {
            title = "运动量分析"
            tvMonthTitle.text = "在校运动量"
            tvGradeTitle.text = "在校运动量"
        } else {
            title = "阅读量分析"
            tvMonthTitle.text = "在校阅读量"
            tvGradeTitle.text = "在校阅读量"
        }

        ChartStyler.initLineChart(monthBarChart)
        ChartStyler.initLineChart(gradeBarChart)
    }

    private fun onPeroidChanged(group: RadioGroup?, checkedId: Int) {
        // Unknown ids keep the current period, so the cache or refresh check below still runs.
        this.peroidType = when (checkedId) {
            R.id.peroidWeek -> 2
            R.id.peroidTerm -> 1
            else -> peroidType
        }

        // 18000000 ms is 5 hours. If the last load was 6 hours ago, this fetches again even when
        // the period is cached.
        if (System.currentTimeMillis() - lastLoadTime > 18000000) {
            requestData()
        } else {
            if (resultCache.containsKey(peroidType)) {
                val analyData = resultCache[peroidType]
                if (analyData != null && analyData.size == 2) {
                    // Sorting is by the label string's hashCode, not its number. For example, "2"
                    // hashes to 50 and "10" to 1567, so "2" comes before "10".
                    monthBarChart.let { drawBarChart(it, analyData[0].sortedBy { it.label.hashCode() }) }
                    gradeBarChart.let { drawBarChart(it, analyData[1].sortedBy { it.label.hashCode() }) }
                }
            } else {
                requestData()
            }
        }
    }

    private fun requestData() {
        // A week request sends a null term id; the term year is sent for both periods.
        mPresenter.loadPeriodAnalysis(
                if (peroidType == 2) null else term?.id,
                term?.termYear,
                analyzeType,
                peroidType
        )
    }

    private fun addPeroidSwitcher() {
        val actionBarView = LayoutInflater.from(this).inflate(R.layout.layout_peroid, mToolbar, false)
        peroidGroup = actionBarView.findViewById(R.id.peroidGroup)
        val lp = Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        lp.gravity = Gravity.END
        actionBarView.layoutParams = lp
        mToolbar?.addView(actionBarView)
        (peroidGroup?.getChildAt(if (peroidType == 2) 0 else 1) as RadioButton).isChecked = true
    }

    /**
     * The peroidType parameter hides the field. The result is cached under the period it was
     * requested for, not under the current selection. Only a two-list result is cached, and it is
     * drawn only while its period is still selected:
     * index 0 feeds the month chart and index 1 the grade chart. Any other shape leaves the
     * charts, the cache and lastLoadTime as they were.
     */
    override fun showPeriodAnalysis(data: List<List<SportOrReadDetailBean>>?, peroidType: Int) {
        // The toast shows even when data is null or has the wrong shape and nothing is drawn.
        ToastUtils.showShort("获取成功")
        if (data != null && data.size == 2) {
            if (peroidType == this.peroidType) {
                monthBarChart.let { drawBarChart(it, data[0].sortedBy { it.label.hashCode() }) }

                gradeBarChart.let { drawBarChart(it, data[1].sortedBy { it.label.hashCode() }) }
            }

            lastLoadTime = System.currentTimeMillis()

            // 数据缓存
            resultCache[peroidType] = data
        }
    }

    private fun drawBarChart(barChart: BarChart, barDatas: List<SportOrReadDetailBean>?) {
        // True only for the grade chart, which makes formatLabel resolve org names instead of
        // adding weekday or month text.
        val areEqual = barChart == gradeBarChart
        val xValueList = mutableListOf<String>()
        val barEntryList = mutableListOf<BarEntry>()
        var count = 0.0
        var max = 0.0
        var min = 0.0
        var maxName = ""
        var minName = ""
        // A null or empty list leaves count, max and min at 0 and both names empty, so the summary
        // reports zeros.
        barDatas?.forEachIndexed { index, detailBean ->
            barEntryList.add(BarEntry(index.toFloat(), detailBean.value.toFloat()))
            val formatLabel = formatLabel(areEqual, detailBean.label)
            xValueList.add(formatLabel)
            count += detailBean.value
            // The first entry sets both max and min, so all-negative or all-large values are
            // handled. Strict comparisons keep the earliest label on ties. For values 3, 7, 2,
            // count becomes 12, max 7 (second label) and min 2 (third label).
            if (index == 0) {
                min = detailBean.value
                max = detailBean.value
                minName = formatLabel
                maxName = formatLabel
            } else {
                if (detailBean.value > max) {
                    max = detailBean.value
                    maxName = formatLabel
                }
                if (detailBean.value < min) {
                    min = detailBean.value
                    minName = formatLabel
                }
            }
        }
        val barDataSet = BarDataSet(barEntryList, "")
        val data = BarData(barDataSet)

        // The axis labels are set before the data so bar index i shows xValueList[i].
        setupXAxis(xValueList, barChart)

        barChart.animateXY(200, 200)
        barChart.data = data

        barChart.invalidate()

        if (analyzeType == 1) {
            // toInt truncates each double: a total of 12.9 is reported as 12.
            setSportContent(barChart, count.toInt(), maxName, max.toInt(), minName, min.toInt())
        } else {
            setReadContent(barChart, count.toInt(), maxName, max.toInt(), minName, min.toInt())
        }
    }

    private fun formatLabel(isGrade: Boolean, label: String): String {
        if (isGrade) {
            // Labels are matched against org ids; a label with no match is shown unchanged.
            val entity = orgList.find { it.id == label }
            return if (entity != null) entity.name else label
        } else {
            // Reads the current peroidType at draw time. onPeroidChanged updates it before a
            // cached redraw, so the labels match the period being shown.
            if (peroidType == 2) {
                return "星期$label"
            }
            return "${label}月"
        }
    }

    private fun setupXAxis(xValueList: MutableList<String>, barChart: BarChart) {
        val xAxis = barChart.getXAxis()

        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        // Granularity 1 with one label per entry gives each bar index exactly one label from
        // AxisLabelFormatter.
        xAxis.granularity = 1f
        xAxis.labelCount = xValueList.size

        xAxis.valueFormatter = AxisLabelFormatter(xValueList)
    }

    private fun setReadContent(barChart: BarChart, count: Int, maxName: String, max: Int, minName: String, min: Int) {
        val months = "本期"
        val week = "本周"

        if (barChart == monthBarChart) {
            // Period 1 prints the term wording and anything else the week wording. setSportContent
            // tests for 2 instead, which gives the same result for the two values used here.
            tv_month_content.text = String.format(getString(R.string.read_content), if (peroidType == 1) months else week, count, maxName, max, minName, min)
        } else {
            tv_grade_content.text = String.format(getString(R.string.read_content), if (peroidType == 1) months else week, count, maxName, max, minName, min)
        }
    }

    private fun setSportContent(barChart: BarChart, count: Int, maxName: String, max: Int, minName: String, min: Int) {
        val months = "本期"
        val week = "本周"

        if (barChart == monthBarChart) {
            tv_month_content.text = String.format(getString(R.string.sport_content), if (peroidType == 2) week else months, count, maxName, max, minName, min)
        } else {
            tv_grade_content.text = String.format(getString(R.string.sport_content), if (peroidType == 2) week else months, count, maxName, max, minName, min)
        }
    }

    override fun processClick(v: View) {
    }
}
