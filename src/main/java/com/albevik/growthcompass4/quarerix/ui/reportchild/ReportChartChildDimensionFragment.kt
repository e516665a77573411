/*
 * Draws one child chart of a report, either a grouped bar chart (childMode 2) or a ring-style pie
 * chart (childMode 1), picked from the launch arguments. onCreate copies the mode and the
 * parcelled ReportChartChildInfo list into fields. initView then inflates the matching ViewStub
 * and only afterwards looks up and fills the chart inside it, because the chart view exists only
 * after inflation. Any other mode inflates nothing and draws nothing.
 */
package com.albevik.growthcompass4.quarerix.ui.reportchild

import chart.AxisLabelFormatter

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewStub

import androidx.databinding.ViewDataBinding

import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.base.IView
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.PieChart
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
import com.albevik.base.base.BaseFragment
import com.albevik.growthcompass4.quarerix.bean.ReportChartChildInfo
import com.albevik.growthcompass4.grwothreport.R
import util.ChartStyler
import util.ChartColors

class ReportChartChildDimensionFragment :
    BaseFragment<IView, BasePresenter<IView>, ViewDataBinding>() {

    //2：柱状图，1：环形图
    private var childMode: Int = 3
    /**
     * Filled once in onCreate and read in initView; it stays empty when no list argument is given.
     */
    private var childList: MutableList<ReportChartChildInfo> = mutableListOf()

    override fun initData() {

    }

    override fun initListener() {

    }

    private lateinit var pieChart: PieChart
    private lateinit var barChart: BarChart

    /**
     * Needs the stub for the same mode to be inflated first; a mode other than 1 or 2 leaves both
     * lateinit chart fields unset.
     */
    private fun initChart(table: List<ReportChartChildInfo>?) {
        if (childMode == 2) {
            barChart = findView(R.id.barChart) as BarChart
            ChartStyler.setBarChart(barChart)
            barChart.setHighlightPerTapEnabled(false)
            renderBarChart(table,barChart)

        } else if (childMode == 1) {
            pieChart = findView(R.id.pieChart) as PieChart
            ChartStyler.setPieChart(pieChart)
            pieChart.setDrawHoleEnabled(true)
            renderPieChart(table)
        }
    }

    override fun initView() {
        if (childMode == 2) {
            val stub = findView(R.id.vsBar) as ViewStub
            stub.inflate()
        } else if (childMode == 1) {
            val stub = findView(R.id.vsRing) as ViewStub
            stub.inflate()
        }
        initChart(childList)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing key yields 0, which matches neither chart.
            childMode = it.getInt("childMode")
            val list = it.getParcelableArrayList<ReportChartChildInfo>("list")
            list?.let { it1 -> childList.addAll(it1) }
        }
    }

    /**
     * Each item becomes a group of two bars at its index, with the personal score in the first set
     * and the class average in the second. A null or empty list leaves the chart untouched.
     */
    private fun renderBarChart(datas: List<ReportChartChildInfo>?, chart: BarChart) {
        if (datas.isNullOrEmpty()) {
            return
        }
        val groupCount = datas.size
        val groupSpace = 0.0f
        // Example: with 3 items barSpace is 0.1, so barWidth is (1 - 0.1 - 0) / 2 = 0.45; with 2
        // items it is 0.35, and with 1 item it is 0.2.
        val barSpace = if (groupCount == 2) 0.3f else if (groupCount == 1) 0.6f else 0.1f
        val barWidth = (1f - barSpace - groupSpace) / 2

        val groupstartPostion = 0.0f;
        val xTickLabels = mutableListOf<String>();
        val datasValue = mutableListOf<BarEntry>();
        val datasSjValue = mutableListOf<BarEntry>()
        datas.forEachIndexed { index, item ->

            val values = item.score.toFloat()
            datasValue.add(BarEntry(index.toFloat(), values))
            val values1 = item.classAVG.toFloat()
            datasSjValue.add(BarEntry(index.toFloat(), values1))
            xTickLabels.add(item.idOrMC)
        }
        val xaxis = chart.xAxis
        xaxis.setDrawGridLines(false)
        xaxis.setGranularity(1f)
        xaxis.labelCount = groupCount
        // Centred labels put each item's label in the middle of its bar group, matching the layout
        // that groupBars produces below.
        xaxis.setCenterAxisLabels(true)
        xaxis.setDrawLabels(true)
        xaxis.valueFormatter = AxisLabelFormatter(xTickLabels)

        chart.legend.position = Legend.LegendPosition.ABOVE_CHART_LEFT
        chart.legend.form = Legend.LegendForm.CIRCLE
        chart.xAxis.position = XAxis.XAxisPosition.BOTTOM
        chart.xAxis.setDrawGridLines(false)
        chart.axisRight.isEnabled = false
        chart.axisLeft.setDrawGridLines(false)

        // Reuses the two sets from an earlier call and only swaps their values, which relies on
        // the chart holding exactly the two sets made in the else branch.
        if (chart.data != null && chart.data!!.dataSetCount > 0) {//如果已经有数据存在
            val set1 = chart.data.getDataSetByIndex(0) as BarDataSet
            val set2 = chart.data.getDataSetByIndex(1) as BarDataSet
            set1.setValues(datasValue)
            set2.setValues(datasSjValue)
            chart.data.notifyDataChanged()
            chart.notifyDataSetChanged()
        } else {
            //设置第一个集合的样式
            val set1 = BarDataSet(datasValue, "个人得分")
            set1.color = ChartColors.colors()[0]
            //设置第二个集合的相关属性
            val set2 = BarDataSet(datasSjValue, "班级均值")
            set2.color = ChartColors.colors()[1]

            set1.setDrawValues(false)
            set2.setDrawValues(false)

            //2、创建BarData对象，并加入到Chart
            val barData = BarData(set1, set2)
            //设置样式
            barData.setValueTextSize(10f)
            // This width is overwritten by barWidth further down, before the bars are grouped.
            barData.barWidth = 0.3f
            barData.setValueFormatter(DefaultValueFormatter(2))

            chart.data = barData
        }

        //3、设置样式，使Chart满足我们的需求
        chart.description = null//下边的备注


        chart.barData.barWidth = barWidth//设置柱子的宽度
        chart.xAxis.axisMinimum =
            groupstartPostion //chart的下坐标最小值
        // MPAndroidChart computes the group width as sets × (barWidth + barSpace) + groupSpace.
        // For 3 items that is 2 × (0.45 + 0.1) = 1.1, so the axis ends at 3.3 and every group
        // fits.
        val groupWidth = chart.barData.getGroupWidth(barSpace, 0.0f)
        chart.xAxis.axisMaximum = groupstartPostion + groupWidth * groupCount
        // Must run after the bar width is set, because grouping uses it to move each bar from its
        // index into its group, starting at x 0.
        chart.groupBars(groupstartPostion, barSpace, groupSpace)
        chart.invalidate()
        chart.animateXY(2000, 2000)

    }

    private fun renderPieChart(dataList: List<ReportChartChildInfo>?) {
        val entries = mutableListOf<PieEntry>()
        dataList?.forEach {
            // Every slice has the same value 5, so the slices are equal and each percent label is
            // 100 divided by the item count. The real score appears only in the entry label, and
            // the item itself is kept as the entry's data.
            entries.add(PieEntry(5f, "${it.idOrMC}:${it.score}",it))
        }
        val dataSet = PieDataSet(entries, "")
        // MPAndroidChart cycles through the color list when there are more slices than colors.
        dataSet.setColors(ChartColors.colors())

        val data = PieData(dataSet)
        data.setValueFormatter(PercentFormatter())
        data.setValueTextSize(11f)
        data.setValueTextColor(Color.WHITE)

        pieChart.data = data
        pieChart.invalidate()
        pieChart.animateXY(500, 500)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_report_chart_child_normal
    }

    override fun loadData() {

    }

    override fun processClick(v: View) {
    }

    companion object {


    }
}
