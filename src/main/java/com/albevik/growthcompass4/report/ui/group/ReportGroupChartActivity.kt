/*
 * Shows one class's grouped bar chart, pairing each member's score with the average, above a list
 * of charts grouped by id and name. handleIntent copies the launch extras to fields. initData
 * builds the list adapter over chartRoots and calls loadData, which makes two presenter requests
 * that come back through showBarData and showPieData. The radio group changes peroidType and
 * reloads both. A click on the bar view, or a short tap on the chart, opens the rank screen with
 * the same ids and period.
 */
package com.albevik.growthcompass4.report.ui.group

import chart.AxisLabelFormatter

import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.RadioGroup

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.DefaultValueFormatter
import com.albevik.base.base.BaseActivity
import com.albevik.growthcompass4.report.R
import com.albevik.growthcompass4.report.adapter.ReportGroupChartAdapter
import com.albevik.growthcompass4.report.bean.ReportChartInfo
import com.albevik.growthcompass4.report.bean.ReportChartRoot

import app.report.view.ReportChartView
import app.report.presenter2.ChartReportPresenter
import router.RouterHelper
import util.ChartColors
import util.ChartStyler

import kotlinx.android.synthetic.main.activity_report_group_chart.*

@Route(path = "/report/ReportGroupChartActivity")
class ReportGroupChartActivity : BaseActivity<ReportChartView,ChartReportPresenter,ViewDataBinding>(),ReportChartView {
    private var className : String? = null
    private var classId : String? = null
    private var termId : String? = null
    private var evaltionId : String? = null
    private var activeId : String? = null
    private var courseId : String? = null
    // 2 is the week period and 1 the term period, matching the radio buttons in initListener.
    private var peroidType = 2//时间段
    // This default of 0 is replaced by the intent value, which itself defaults to 1 when the extra
    // is absent.
    private var evaluatType = 0
    private var radioGroup: RadioGroup? = null
    // Time of the last ACTION_DOWN on the chart, compared on ACTION_UP to tell a tap from a longer
    // press.
    private var lastTouchTime: Long = 0
    // Passed to the adapter created in initData and rebuilt in place by showPieData.
    private val chartRoots : MutableList<ReportChartRoot> = mutableListOf()
    private var adapter : ReportGroupChartAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_report_group_chart
    }

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)

        intent?.run {
            classId = getStringExtra("classId")
            className = getStringExtra("className")
            termId = getStringExtra("termId")
            activeId = getStringExtra("activeId")
            evaltionId = getStringExtra("evaltionId")
            courseId = getStringExtra("courseId")
            peroidType = getIntExtra("peroidType",2)
            evaluatType = getIntExtra("evaluatType",1)
        }
    }

    override fun initData() {
        adapter  = ReportGroupChartAdapter(chartRoots)
        // The adapter is set up before loadData, so the presenter's reply can be shown in it.
        groupChartRecycler.adapter = adapter
        loadData()
    }

    private fun loadData() {
        // Both requests use the same period, so switching the radio button refreshes the bar chart
        // and the grouped list together; only the second request carries evaluatType.
        mPresenter.loadChartReport(evaltionId, activeId, classId, courseId,termId, peroidType)

        mPresenter.loadEvaluatedChartReport(
                evaltionId, activeId, classId, courseId, termId, peroidType, evaluatType)
    }


    override fun initListener() {
        mToolbar?.setNavigationOnClickListener {
            onBackPressed()
        }
        radioGroup = findViewById(R.id.radioGroup)
        // Any other checked id keeps the current period but still reloads.
        radioGroup?.setOnCheckedChangeListener{rioGroup,id->
            when (id) {
                R.id.peroidWeek -> peroidType = 2

                R.id.peroidTerm -> peroidType = 1
            }
            loadData()
        }
        setOnClick(groupBarView)

        // a short tap on the chart acts like a click on the chart view
        groupBarChart.setOnTouchListener { v, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                lastTouchTime = System.currentTimeMillis()
            } else if (motionEvent.action == MotionEvent.ACTION_UP) {
                val currentTime = System.currentTimeMillis()
                val delay = currentTime - lastTouchTime
                // A press released within 1000 ms counts as a tap: a press released after 400 ms
                // navigates, while a 1500 ms hold does not.
                if (delay < 1000) {
                    processClick(v)
                }
            }
            // Returning false leaves the event unconsumed, so the chart still receives it.
            false
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        title = className
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        ChartStyler.style(groupBarChart)
        // Tap highlighting is off, so a tap only navigates and does not also highlight a bar.
        groupBarChart.setHighlightFullBarEnabled(false)
        groupBarChart.setHighlightPerTapEnabled(false)

        val layoutManager = LinearLayoutManager(this)
        layoutManager.isSmoothScrollbarEnabled = true
        layoutManager.isAutoMeasureEnabled = true
        groupChartRecycler.setHasFixedSize(true)
        groupChartRecycler.isNestedScrollingEnabled = false
        groupChartRecycler.isFocusableInTouchMode = false
        groupChartRecycler.layoutManager = layoutManager
    }

    override fun processClick(v: View) {
        // v is ignored, so every click target opens the same rank screen, passing the currently
        // selected peroidType.
        RouterHelper.getInstance().build("/report/ReportGroupRankActivity")
                .withString("classId",classId)
                .withString("className",className)
                .withString("termId",termId)
                .withString("evaltionId",evaltionId)
                .withString("activeId",activeId)
                .withString("courseId",courseId)
                .withInt("peroidType",peroidType)
                .navigation()
    }

    private fun setupXAxis(size: Int, axisList: List<String>) {
        val xAxis = groupBarChart.xAxis
        xAxis.setDrawGridLines(false)
        // Granularity 1 keeps one label step per member index. Centered labels place each name
        // under the middle of its bar pair instead of at a group edge.
        xAxis.granularity = 1f
        xAxis.setLabelCount(size)
        xAxis.setCenterAxisLabels(true)
        xAxis.setDrawLabels(true)
        // Labels come from axisList, which is built in the same index order as the bar entries.
        xAxis.valueFormatter = AxisLabelFormatter(axisList)

        groupBarChart.legend.apply {
            position = Legend.LegendPosition.ABOVE_CHART_LEFT
            form = Legend.LegendForm.CIRCLE
        }
        groupBarChart.xAxis.apply {
            position = XAxis.XAxisPosition.BOTTOM
            setDrawGridLines(false)
        }
        groupBarChart.axisRight.apply {
            setEnabled(false)
        }
        groupBarChart.axisLeft.apply {
            setDrawGridLines(false)
        }
    }

    private fun setupBarGroups(size: Int) {
        // With two data sets, MPAndroidChart's group width is 2 × (0.45 + 0) + 0.1 = 1.0, so group
        // i spans i to i+1 and axisMaximum equals size; for example, 5 members give an axis from 0
        // to 5.
        val barWidth = 0.9f / 2
        val barSpace = 0f
        val groupSpace = 0.1f

        // Overrides the 0.6 width set when the data was first created. barData must already be
        // assigned, which showBarData does before calling this.
        groupBarChart.barData.barWidth = (barWidth - barSpace)
        groupBarChart.xAxis.axisMinimum = 0f
        groupBarChart.xAxis.axisMaximum = 0 + groupBarChart.barData.getGroupWidth(groupSpace, barSpace) * size
        groupBarChart.xAxis.spaceMin = 0f
        groupBarChart.xAxis.spaceMax = groupBarChart.barData.getGroupWidth(groupSpace, barSpace) * size

        // groupBars moves the entries from their raw x = index positions into the grouped layout,
        // starting at x = 0.
        groupBarChart.groupBars(0f, groupSpace, barSpace)

        groupBarChart.animateY(500)
    }

    // Null input leaves the chart unchanged. Each member adds two entries at x = index: its score
    // in the first set and the average in the second, each carrying the info object as entry data.
    override fun showBarData(barDatas: List<ReportChartInfo>?) {
        barDatas?.let {
            val size = it.size
            val axisList = mutableListOf<String>()
            val barEntries1 = mutableListOf<BarEntry>()
            val barEntries2 = mutableListOf<BarEntry>()

            for ((index, info) in it.withIndex()) {
                barEntries1.add(BarEntry(index.toFloat(),info.score.toFloat(),info))
                barEntries2.add(BarEntry(index.toFloat(),info.average.toFloat(),info))
                axisList.add(info.memberName?:"")
            }

            val dataset1: BarDataSet
            val dataset2: BarDataSet
            // When the chart already has data, the two existing sets take the new values and the
            // chart is notified, so their colors and settings carry over.
            if(groupBarChart.data!=null && groupBarChart.data.dataSetCount>0){
                dataset1 = groupBarChart.data.getDataSetByIndex(0) as BarDataSet
                dataset2 = groupBarChart.data.getDataSetByIndex(1) as BarDataSet
                dataset1.values = barEntries1
                dataset2.values = barEntries2
                groupBarChart.data.notifyDataChanged()
                groupBarChart.notifyDataSetChanged()
            } else {
                // On the first build, score uses the first palette color and average the second.
                // Per-bar values are hidden; the formatter gives two decimals if values are drawn.
                dataset1 = BarDataSet(barEntries1, "得分")
                dataset1.color = ChartColors.getColors()[0]
                dataset2 = BarDataSet(barEntries2, "平均分")
                dataset2.color = ChartColors.getColors()[1]

                dataset1.setDrawValues(false)
                dataset2.setDrawValues(false)

                // create bar data
                val data = BarData(dataset1, dataset2)
                data.setValueTextSize(10f)
                data.barWidth = 0.6f
                data.setValueFormatter(DefaultValueFormatter(2))

                groupBarChart.data = data
            }
            // Axis and grouping are set on both paths, because the member count and names can
            // differ between loads.
            setupXAxis(size, axisList)
            setupBarGroups(size)
            groupBarChart.invalidate()
        }
    }

    override fun showPieData(pieDatas: List<ReportChartInfo>?) {
        // Cleared first, so a null reply empties the list.
        chartRoots.clear()
        pieDatas?.let {
            // mutableMapOf keeps insertion order, so groups appear in the order their id and name
            // first occur; for example, rows (1,A), (2,B), (1,A) give two groups of 2 and 1 rows.
            val maps = mutableMapOf<String, MutableList<ReportChartInfo>>()
            for (r in pieDatas) {
                val key = r.id + ":" + r.name
                if (maps.containsKey(key)) {
                    val root = maps[key]
                    root?.add(r)
                    maps[key] = root!!
                } else {
                    val root = mutableListOf<ReportChartInfo>()
                    root.add(r)
                    maps[key] = root
                }
            }

            for ((id, value) in maps) {
                val root = ReportChartRoot()
                // The key is split back into id and name at the colon that joined them.
                val idAndName = id.split(":")
                root.id = idAndName[0]
                root.name = idAndName[1]
                root.infoList = value
                chartRoots.add(root)
            }
        }

        // The adapter is notified on both paths, including after a null reply.
        adapter?.notify(chartRoots)

    }
}
