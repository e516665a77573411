/*
 * Binds one pie chart per row, titled with the item's name and filled from its info list. bindView
 * applies the shared ChartStyler setup, then turns off the centre hole, then calls fillPieChart.
 * fillPieChart rebuilds the entries, colours and value styling on every call, so a recycled chart
 * shows only the current row's data.
 */
package com.albevik.growthcompass4.elective.adapter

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
import com.albevik.growthcompass4.elective.R
import com.albevik.growthcompass4.elective.bean.ElectiveGroupReportChartInfo
import com.albevik.growthcompass4.elective.bean.ElectiveReportChartRoot

class ElectiveReportGroupChartAdapter(datas: List<ElectiveReportChartRoot>) : BaseRecyclerViewAdapter<ElectiveReportChartRoot, BaseViewHolder>(datas) {
    override fun bindView(holder: BaseViewHolder, item: ElectiveReportChartRoot, position: Int) {
        holder.setText(R.id.indexName,item.getName())
        val pieChart = holder.getView(R.id.groupPieChart) as PieChart
        ChartStyler.initPieChart(pieChart)
        // Set after initPieChart so this setting overrides whatever the shared styler chose.
        pieChart.isDrawHoleEnabled = false
        fillPieChart(pieChart,item.getInfoList())
    }

    fun fillPieChart(pieChart: PieChart, pieDatas: List<ElectiveGroupReportChartInfo>?) {
        val mEntryList: ArrayList<PieEntry> = arrayListOf()
        // A null list leaves the entry list empty, and the chart is still given an empty data set.
        pieDatas?.forEach {
            // Slice size uses the absolute value so negative values still get a slice, while the
            // label keeps the sign: -2 gives a slice of size 2 labelled with -2. The info object
            // is attached to the entry as its data.
            mEntryList.add(
                PieEntry(
                    Math.abs(it.getDF().toFloat()),
                    "${it.getXZMC()}:${it.getDF()}分",
                    it
                )
            )
        }
        val pieDataSet = PieDataSet(mEntryList, "")
        // Slices take colours from ChartColors in entry order.
        pieDataSet.colors = ChartColors.getColors()
        val pieData = PieData(pieDataSet)
        pieData.setValueFormatter(PercentFormatter())
        pieData.setValueTextSize(11f)
        pieData.setValueTextColor(Color.WHITE)
        pieChart.animateXY(500, 500)
        // The animation is started before the data is assigned, and invalidate then redraws the
        // chart with the new data.
        pieChart.data = pieData
        pieChart.invalidate()
    }

    override fun getLayoutId(viewType: Int): Int = R.layout.item_elective_report_gourp_chart
}
