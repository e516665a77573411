/*
 * Draws one pie chart per ReportChartRoot, with one slice per ReportChartInfo. Each slice is sized
 * by the absolute score and labeled with the signed score. Unlike the classes chart, it does not
 * merge small slices or listen for taps, and infoList is drawn in its given order.
 */
package com.albevik.growthcompass4.report.adapter

import android.graphics.Color
import util.ChartColors
import util.ChartStyler
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.albevik.growthcompass4.report.R
import com.albevik.growthcompass4.report.bean.ReportChartInfo
import com.albevik.growthcompass4.report.bean.ReportChartRoot
import kotlin.math.abs

class ReportGroupChartAdapter(datas: MutableList<ReportChartRoot>) : BaseRecyclerViewAdapter<ReportChartRoot, BaseViewHolder>(datas) {
    override fun getLayoutId(viewType: Int): Int = R.layout.item_report_gourp_chart

    private fun fillPieChart(pieChart: PieChart, pieDatas: List<ReportChartInfo>?) {
        val pieEntryList = mutableListOf<PieEntry>()
        if (pieDatas != null) {
            for (i in pieDatas) {
                // abs lets negative scores form slices. For example, scores 10 and -5 give slices
                // of 10 and 5, which are two thirds and one third of the pie, labeled with 10分 and
                // -5分.
                pieEntryList.add(PieEntry(abs(i.score.toFloat()), "${i.memberName}:${i.score}分", i))
            }
        }
        val pieDataSet = PieDataSet(pieEntryList, "")
        pieDataSet.colors = ChartColors.getColors()
        val pieData = PieData(pieDataSet)
        pieData.setValueFormatter(PercentFormatter())
        pieData.setValueTextSize(11f)
        pieData.setValueTextColor(Color.WHITE)
        pieChart.animateXY(1000, 1000)
        pieChart.data = pieData
        pieChart.invalidate()
    }

    override fun bindView(holder: BaseViewHolder, item: ReportChartRoot, position: Int) {
        holder.setText(R.id.indexName, item.name)
        val pieChart = holder.getView<PieChart>(R.id.groupPieChart)!!

        ChartStyler.initPieChart(pieChart)
        // Only the hole is switched off here. Rotation and tap highlighting stay as
        // ChartStyler.initPieChart left them.
        pieChart.isDrawHoleEnabled = false

        fillPieChart(pieChart, item.infoList)

    }


}
