/*
 * Shows one system's scores as three views: a grouped bar chart of weekly scores against grade
 * averages, a donut chart of overall score against the grade average, and a two-column grid of
 * index counts. initParams reads the score beans and the title from the intent. initView styles
 * both charts and creates the grid adapter. initData then picks the weeks to show, turns both
 * beans into JSON objects keyed by week, and fills all three views. initData uses
 * indexCountAdapter, which is lateinit and assigned only in initView, so initView must run first.
 */
package com.albevik.parent.ui.systemInfo

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.DefaultValueFormatter
import com.github.mikephil.charting.formatter.PercentFormatter
import com.google.gson.Gson
import com.albevik.base.base.vm.BaseVMActivity
import com.albevik.base.common.Commons
import com.albevik.growthcompass4.quarerix.bean.IndexCountBean
import com.albevik.base.entity.SystemScoreBean
import com.albevik.base.entity.TreeScoreBean
import com.albevik.base.entity.WeekEntity
import com.albevik.parent.R
import com.albevik.growthcompass4.quarerix.adapter.IndexCountAdapter as SystemIndexCountAdapter
import com.albevik.parent.databinding.ActivityFeatureSystemInfoBinding
import com.albevik.parent.ui.systemInfo.viewmodel.SystemViewModel
import chart.AxisLabelFormatter
import util.ChartColors
import app.util.ChartScrollBinder
import util.ChartStyler
import app.util.ThemeManager
import org.json.JSONObject

@Route(path = "/parent/FeatureSystemInfoActivity")
class FeatureSystemInfoActivity : BaseVMActivity<ActivityFeatureSystemInfoBinding, SystemViewModel>() {
    /**
     * The next four fields are set from intent extras in initParams and stay null when an extra is
     * absent.
     */
    var treeScoreBean: TreeScoreBean? = null
    var systemScoreBean: SystemScoreBean? = null
    var systemName: String? = null
    var systemId: String? = null
    lateinit var indexCountAdapter:SystemIndexCountAdapter
    /**
     * The adapter is built on this same list, so initData fills the grid by appending to it.
     */
    val indexCounts: MutableList<IndexCountBean> = ArrayList()
    /**
     * Each week yields one "my score" bar and one average bar, read from key "W<weekNumber>". A
     * null JSON object or a missing key gives 0.
     */
    fun setBarData(weekEntities: List<WeekEntity>, jfValue: JSONObject?, avgJfValue: JSONObject?) {
        val count = weekEntities.size
        // With fewer weeks the gap between groups is wider, so one or two groups don't stretch
        // across the whole chart.
        val groupSpace = when (count) {
            1 -> 0.6f
            2 -> 0.3f
            else -> 0.1f
        }
        val barSpace = 0.05f
        // With two bars per group, 2 × (barWidth + barSpace) + groupSpace = 1. One week gives (1 −
        // 0.6) / 2 − 0.05 = 0.15, and three or more weeks give 0.9 / 2 − 0.05 = 0.4.
        val barWidth = (1f - groupSpace) / 2 - barSpace

        val values = ArrayList<String>()
        val valueFirst = ArrayList<BarEntry>()
        val valueSecond = ArrayList<BarEntry>()

        // The x values are list positions; groupBars below moves them into their group slots.
        weekEntities.forEachIndexed { index, entity ->
            valueFirst.add(BarEntry(index.toFloat(), (jfValue?.optDouble("W${entity.weekNumber}", 0.0) ?: 0.0).toFloat()))
            valueSecond.add(BarEntry(index.toFloat(), (avgJfValue?.optDouble("W${entity.weekNumber}", 0.0) ?: 0.0).toFloat()))
            values.add(entity.itemText)
        }

        Log.e("bindBarDatas", Gson().toJson(values))
        val mChart = binding.barChart.apply {
            val xAxis = xAxis
            xAxis.setDrawGridLines(false)
            xAxis.granularity = 1f
            xAxis.labelCount = count
            // Centered labels line up with the middle of each bar group once the bars are grouped.
            xAxis.setCenterAxisLabels(true)
            xAxis.setDrawLabels(true)
            xAxis.valueFormatter = AxisLabelFormatter(values)
            // 图例 标签 设置
            legend.position = Legend.LegendPosition.BELOW_CHART_CENTER
            legend.form = Legend.LegendForm.CIRCLE
            xAxis.position = XAxis.XAxisPosition.BOTTOM
            xAxis.setDrawGridLines(false)
            axisRight.isEnabled = false
            axisLeft.setDrawGridLines(false)
            val set1 = BarDataSet(valueFirst, "我的得分")
            set1.color = Color.parseColor("#FF7ED3F4")
            val set2 = BarDataSet(valueSecond, "年级平均分")
            set2.color = Color.parseColor("#FFEE6666")
            // 设置柱状图是否在头部显示数据
            set1.setDrawValues(false)
            set2.setDrawValues(false)
            val barData = BarData(set1, set2)
            barData.setValueTextSize(10f)
            // This width is replaced by the computed barWidth before the bars are grouped.
            barData.barWidth = 0.3f //设置条形块的宽度
            barData.setValueFormatter(DefaultValueFormatter(2))

            data = barData
            description = null


            this.barData.barWidth = barWidth
            this.xAxis.axisMinimum = 0f
            // getGroupWidth returns (barWidth + barSpace) × 2 + groupSpace, which is 1 here, so
            // for 5 weeks the axis runs from 0 to 5.
            this.xAxis.axisMaximum = 0 + this.barData.getGroupWidth(groupSpace, barSpace) * count
            // Must run after data and barWidth are set, because grouping uses the current width.
            // It spreads the two sets side by side starting at x = 0.
            groupBars(0f, groupSpace, barSpace)

            invalidate()
            animateXY(500, 500)

            setScaleEnabled(false)

        }

        // ratio 根据条目数量与图表可见范围的比值调整，例如 7 项，可见范围是 6 项，则比值为 7/6
        val ratio = weekEntities.size / 6f  // 假设最多显示6项
        // Six weeks give a ratio of 1; three give 0.5. initData calls this method only with a
        // non-empty list, so the ratio is never 0.
        ChartScrollBinder(mChart, binding.blockView, ratio)


    }

    /**
     * Builds a two-slice donut of score and average. Slice values are hidden, and the score is
     * shown as text in the center.
     */
    fun setPieData(score: Double, avgScore: Double) {

        val pieEntries = mutableListOf<PieEntry>()

        pieEntries.add(PieEntry(score.toFloat(), "我的得分"))

        pieEntries.add(PieEntry(avgScore.toFloat(), "年级平均分"))


        val pieDataSet = PieDataSet(pieEntries, "")
        pieDataSet.setColors(ChartColors.getColors())
        val data = PieData(pieDataSet)

        data.setValueFormatter(PercentFormatter())
        data.setDrawValues(false)

        data.setValueTextSize(11f)
        data.setValueTextColor(Color.WHITE)

        binding.pieChart.apply {
            //是否绘制中间的空心
            isDrawHoleEnabled = true
            //设置中间空心的大小
            holeRadius = 60f
            setHighlightPerTapEnabled(true)
            legend.form = Legend.LegendForm.DEFAULT
            // 设置 图例标示 的样式 mChart.getLegend() 获得 图例 进行样式设置
            legend.position = Legend.LegendPosition.BELOW_CHART_CENTER
            // 设置 pieChart 图表本身的数据
            setData(data)
            // 设置 pieChart 图表显示动画
            invalidate()
            animateXY(500, 500)

            setCenterTextColor(ContextCompat.getColor(this@FeatureSystemInfoActivity,R.color.textColorDark))
            centerText = buildCenterText(score)
            rotationAngle = -90f
        }

    }

    /**
     * Enlarges and colors only the number part. For 85.0 the text is "85.0\n我的得分" (length 9), so
     * the span covers 0 to 5, which is "85.0" plus the newline, and leaves the four label
     * characters plain.
     */
    fun buildCenterText(score: Double): SpannableString {
        val scoreString = "$score\n我的得分"
        val contentSpan = SpannableString(scoreString)

        val contentSpan1 = ForegroundColorSpan(resources.getColor(R.color.black))
        val contentSpan2 = RelativeSizeSpan(2f)

        /**
         * start: 起始位置<br></br>
         * end: 结束位置<br></br>
         * flags: 属性.表示在起始和结束位置之间应用此属性<br></br>
         * Spanned必须常量定义.(矫正确认标志: [.EXCLUSIVE_EXCLUSIVE]独占 , [.EXCLUSIVE_INCLUSIVE]结尾,[.INCLUSIVE_EXCLUSIVE]起始,[.INCLUSIVE_INCLUSIVE]包含)
         */
        contentSpan.setSpan(contentSpan1, 0, scoreString.length - 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        contentSpan.setSpan(contentSpan2, 0, scoreString.length - 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

        return contentSpan

    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_feature_system_info
    }

    override fun initVariableId(): Int {
        return -1
    }

    /**
     * The average bean arrives under the key "avgBean" and is kept as systemScoreBean.
     */
    override fun initParams() {
        intent?.let {
            treeScoreBean = it.getParcelableExtra("treeScoreBean")
            systemScoreBean = it.getParcelableExtra("avgBean")
            systemName = it.getStringExtra("systemName")
            systemId = it.getStringExtra("systemId")
        }
    }

    override fun initView() {
        setNavigationIcon(R.drawable.icon_nav_back)
        setToolBarBackgroundColor(ThemeManager.getInstance().getThemeColor())
        setTitle(systemName)
        ChartStyler.style(binding.barChart)
        binding.barChart.isHighlightPerTapEnabled = false

        ChartStyler.initPieChart(binding.pieChart)
        binding.indexCountRecyclerView.apply {
            // Index counts are laid out two per row.
            layoutManager = GridLayoutManager(context,2)
            indexCountAdapter = SystemIndexCountAdapter(indexCounts)
            adapter = indexCountAdapter
        }
    }

    /**
     * Weeks are sorted by weekNumber, and only those flagged isAfter or the current week are kept,
     * so the bars are in week order.
     */
    override fun initData() {
        val weeks: MutableList<WeekEntity> = mutableListOf()

        val weekEntities = Commons.getInstance().getWeeks()
        weekEntities?.sortedBy { it.weekNumber }?.forEach {
            if (it.isAfter || it.inWeek()) {
                weeks.add(it)
            }
        }
        val jfValue = treeScoreBean?.jfJsom?.let { JSONObject(it) }
        // The average bean is serialized with Gson so its fields can be read by name in
        // setBarData. Week values are found only if the serialized field names match
        // "W<weekNumber>".
        val avgJfValue = systemScoreBean?.let { JSONObject(Gson().toJson(it)) }
        // With no weeks the bar chart stays empty and no scroll binding is made.
        if (weeks.isNotEmpty()) {
            setBarData(weeks, jfValue, avgJfValue)
        }
        // A missing bean charts as 0.0 rather than skipping the donut.
        val score = treeScoreBean?.score ?: 0.0
        val avgScore = systemScoreBean?.jf ?: 0.0
        setPieData(score, avgScore)
        val list = treeScoreBean?.bean?.list
        // The grid stays empty when the tree bean or its list is null.
        if (list != null) {
            indexCounts.addAll(list)
            // The adapter gets back the same list it already holds, now with the appended items.
            indexCountAdapter.notify(indexCounts)
        }
    }

    override fun initListener() {
    }

    override fun processClick(view: View) {

    }

}
