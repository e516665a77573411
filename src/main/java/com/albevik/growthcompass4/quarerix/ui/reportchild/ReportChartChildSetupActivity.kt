/*
 * Shows one student's scores for one report dimension as a chart plus a list, and opens a detail
 * screen for a tapped item. Intent extras set the student, the chart info and `childMode`.
 * `initView` inflates either the bar or the ring chart stub to match that mode. The activity then
 * asks the presenter for the active cache. `showActiveCaches` renames each `sData` item from that
 * cache before it fills the chart and the list. A tapped item that `EventLogger` does not
 * intercept goes through `ActiveVacancyHelper`, which sets the "isReport" session flag and
 * navigates; `onDestroy` removes the flag again.
 */
package com.albevik.growthcompass4.quarerix.ui.reportchild

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewStub
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.widget.view.CircleImageView
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.ChartData
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet
import com.google.gson.Gson
import com.albevik.base.base.BaseActivity
import com.albevik.base.entity.ActiveCacheEntity
import com.albevik.base.widget.DiyDecoration
import com.albevik.growthcompass4.quarerix.adapter.ReportChildSetupAdapter
import com.albevik.growthcompass4.quarerix.bean.ReportChartChildInfo
import com.albevik.growthcompass4.quarerix.bean.ReportChartInfo
import com.albevik.growthcompass4.quarerix.bean.ReportUserInfo
import com.albevik.growthcompass4.grwothreport.R

import app.growthchart.ActiveCacheView
import app.growthchart.presenter.ActiveCachePresenter

import router.RouterHelper

import chart.AxisLabelFormatter

import app.util.ActiveVacancyHelper
import util.ChartColors
import util.ChartStyler
import app.util.PortraitLoader
import app.util.SessionCache

import app.quarerix.model.EventLogger

@Route(path = "/quarerix/ReportChartChildSetupActivity")
class ReportChartChildSetupActivity :
    BaseActivity<ActiveCacheView, ActiveCachePresenter, ViewDataBinding>(), ActiveCacheView {

    /**
     * Assigned only in initView, so initListener and showActiveCaches must not run before
     * initView.
     */
    private lateinit var adapter: ReportChildSetupAdapter
    private var reportUserInfo: ReportUserInfo? = null
    private var dimensionId: String? = null
    private var dimensionName: String? = null
    private var reportType = 1
    /**
     * 2 selects the bar chart and 1 the ring chart. With 3, the default, the chart card is hidden.
     * Any other value inflates no chart and leaves the card visible and empty.
     */
    private var childMode = 3
    /**
     * Source of the per-item scores (sData) and the term grade shown by showActiveCaches.
     */
    private var chartInfo: ReportChartInfo? = null

    /**
     * The adapter holds this same list, so items added here reach the RecyclerView after
     * adapter.notify.
     */
    private val childInfos = mutableListOf<ReportChartChildInfo>()

    /**
     * Missing int extras fall back to reportType 1 and childMode 3.
     */
    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.let {
            reportUserInfo = it.getParcelableExtra("userInfo")
            dimensionId = it.getStringExtra("dimensionId")
            dimensionName = it.getStringExtra("dimensionName")
            reportType = it.getIntExtra("reportType", 1)
            childMode = it.getIntExtra("childMode", 3)
            chartInfo = it.getParcelableExtra("chartInfo")
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_report_chart_child_setup
    }

    override fun initData() {
        // The chart and the list stay empty until showActiveCaches receives the cache list.
        mPresenter.loadActiveCache()
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener {
            onBackPressed()
        }
        adapter.setOnItemClickListener { _, position ->
            adapter.getItem(position).let {
                // When intercept returns true, the tap is consumed and no evaluation request is
                // made.
                if (!EventLogger.intercept(
                        it.idOrMC,
                        reportUserInfo
                    )
                ) {
                    requestActiveEvaluation(it.idOrMC, it.name)
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        /**
         * 标题设置
         */
        title = dimensionName
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)

        // 初始化学生信息
        bindStudentInfo()

        //图例
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.addItemDecoration(
            DiyDecoration(
                recyclerView.context,
                1,
                R.color.bg_main
            )
        )
        adapter = ReportChildSetupAdapter(childInfos)
        recyclerView.adapter = adapter

        // The chart view exists only after its ViewStub is inflated. If the stub is already gone,
        // findView returns null and inflate is skipped.
        when (childMode) {
            // 柱状图
            2 -> {
                findView<ViewStub>(R.id.vsBar)?.apply {
                    inflate()
                }
                val barChart = findViewById<BarChart>(R.id.barChart)
                ChartStyler.styleBarChart(barChart)
                // Turns off tap highlighting on the bars.
                barChart.isHighlightPerTapEnabled = false
            }
            // 圆环图
            1 -> {
                findView<ViewStub>(R.id.vsRing)?.apply {
                    inflate()
                }
                val pieChart = findViewById<PieChart>(R.id.pieChart)
                ChartStyler.stylePieChart(pieChart)
                pieChart.isDrawHoleEnabled = true
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the flag that requestActiveEvaluation stores before it navigates.
        SessionCache.getInstance().remove("isReport")
    }

    override fun processClick(v: View) {

    }

    /**
     * Each sData item whose idOrMC equals an entity's codeOrId takes that entity's name, mutating
     * chartInfo in place. Unmatched items keep their names, and a null cache list renames nothing.
     */
    override fun showActiveCaches(activeCaches: List<ActiveCacheEntity>?) {
        /**
         * 初始化分数统计
         */
        val scData = chartInfo?.sData
        scData?.forEach {
            activeCaches?.find { entity ->
                entity.codeOrId == it.idOrMC
            }?.let { entity ->
                it.name = entity.name
            }
        }
        // A missing grade shows as an empty string after the label.
        val sTotals = chartInfo?.grade.orEmpty()
        findViewById<TextView>(R.id.tvStudentScore).text = "学期总评:\n $sTotals"

        // 初始化图表
        if (childMode != 3) {
            // setupChart reads the same scData, so the chart shows the names that were just
            // replaced.
            setupChart(scData)
        } else {
            findViewById<CardView>(R.id.chartContainer).visibility = View.GONE
        }
        // A null or empty sData leaves the list unchanged.
        if (!scData.isNullOrEmpty()) {
            childInfos.addAll(scData)
            adapter.notify(childInfos)
        }

    }

    private fun setupChart(childInfos: List<ReportChartChildInfo>?) {
        when (childMode) {
            //柱状图
            2 -> {
                val barChart = findViewById<BarChart>(R.id.barChart)
                setupBarChart(childInfos, barChart)
            }
            //饼状图
            1 -> {
                setupPieChart(childInfos)
            }
        }
    }

    /**
     * A null or empty list returns before any axis or data setup, so the chart keeps whatever it
     * held before.
     */
    private fun setupBarChart(childInfos: List<ReportChartChildInfo>?, barChart: BarChart) {
        if (childInfos.isNullOrEmpty()) {
            return
        }
        val xValues = mutableListOf<String>()
        val entries = ArrayList<BarEntry>()
        // Each item becomes a bar at x = index, with its name at the same position in xValues. For
        // example, items A(80) and B(90) give entries (0,80) and (1,90) with labels ["A","B"].
        for ((index, chartItem) in childInfos.withIndex()) {
            val score: Float = chartItem.score.toFloat()
            entries.add(
                BarEntry(
                    index.toFloat(),
                    score
                )
            )
            xValues.add(chartItem.name)
        }
        val xAxis = barChart.xAxis
        xAxis.setDrawGridLines(false)// 不绘制网格线
        xAxis.setDrawLabels(true)// 显示标签
        // One label per bar, so every item name can be drawn.
        xAxis.labelCount = entries.size // 标签数量
        xAxis.mAxisMinimum = 0f
        xAxis.valueFormatter = AxisLabelFormatter(xValues)
        barChart.legend.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT)
        barChart.legend.setForm(Legend.LegendForm.CIRCLE)
        barChart.xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        barChart.xAxis.setDrawGridLines(false)
        barChart.axisRight.isEnabled = false
        barChart.axisLeft.setDrawGridLines(false)
        // If the chart already has a data set, only its values are swapped and both the data and
        // the chart are notified. Otherwise a new single data set is built.
        if ((barChart.data != null) && (barChart.data as BarData).dataSetCount > 0) {
            (barChart.data as BarData).getDataSetByIndex(0).let {
                it as BarDataSet
                it.values = entries
                (barChart.data as BarData).notifyDataChanged()
                barChart.notifyDataSetChanged()
            }
        } else {
            //y轴的数据集合
            val barDataSet: BarDataSet
            barDataSet = BarDataSet(entries, "个人得分")
            barDataSet.color = ChartColors.colors()[0]
            barDataSet.setDrawValues(false)
            val barData = BarData(barDataSet)
            //柱形图上面的数字
            barData.setValueTextSize(10f)
            // Bars sit one x unit apart, so a width of 0.5 fills half of each slot.
            barData.barWidth = 0.5f
            //为绘图提供数据
            barChart.data = barData
        }
        barChart.description = null
        barChart.invalidate()

        barChart.animateXY(1000, 1000) //设置动画
    }

    /**
     * One slice per item, sized by its score and labelled with its name. The item itself is
     * attached as the entry's data. A null list gives an empty data set.
     */
    private fun setupPieChart(childInfos: List<ReportChartChildInfo>?) {
        val yVals1 = ArrayList<PieEntry>()
        childInfos?.forEach {
            yVals1.add(PieEntry(it.score.toFloat(), "${it.name}", it))
        }

        // The data set label is empty.
        val pieDataSet = PieDataSet(yVals1, "")
        pieDataSet.colors = ChartColors.colors()
        val data: ChartData<IPieDataSet> = PieData(pieDataSet)
        data.setValueFormatter(PercentFormatter())
        data.setValueTextSize(11f)
        data.setValueTextColor(Color.WHITE)
        // Looked up here because the ring stub is inflated only when childMode is 1.
        val pieChart = findViewById<PieChart>(R.id.pieChart)
        pieChart.data = data
        pieChart.invalidate()
        pieChart.animateXY(
            2000,
            2000
        )
    }

    private fun bindStudentInfo() {
        // Loads the student photo into the header avatar. The user info may be null, and then the
        // name and class fields get null text.
        PortraitLoader.loadStudentAvatarForActivity(
            this,
            reportUserInfo?.studentPhoto,
            findViewById<CircleImageView>(R.id.ivStudentHead),
            1
        )
        findViewById<TextView>(R.id.tvStudentName).text = reportUserInfo?.studentName
        findViewById<TextView>(R.id.tvStudentClass).text = reportUserInfo?.clazzName
    }

    /**
     * The listener runs on the helper's result: it logs the result as JSON, sets "isReport" to
     * true, and opens the detail activity. It passes the student, the activity id and the name,
     * the result's evalutionFormat, and hasCourse, which is true only when allCourse is non-empty.
     */
    private fun requestActiveEvaluation(activityId: String?, activeName: String?) {
        ActiveVacancyHelper.getInstance().bindActivity(this)
            .setListener {
                Log.e("tag", Gson().toJson(it))
                SessionCache.getInstance().put("isReport", true)
                RouterHelper
                    .getInstance()
                    .build("/quarerix/ReportChartChildSetupDetailActivity")
                    .withParcelable("userInfo", reportUserInfo)
                    .withString("activeId", activityId)
                    .withString("activeName", activeName)
                    .withInt("format", it.evalutionFormat)
                    .withBoolean("hasCourse", !it.allCourse.isNullOrEmpty())
                    .navigation()
            }
            .forwardToFragment(activityId, reportUserInfo?.termId, reportUserInfo?.studentId, 2)
    }
}
