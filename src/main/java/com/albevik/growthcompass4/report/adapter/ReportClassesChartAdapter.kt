/*
 * Draws one pie chart per ReportChartRoot, with one slice per ReportChartInfo sized by count.
 * bindView first passes infoList through mergeSmallSlices, which sorts the list in place and folds
 * everything after the fifth largest entry into one extra slice. Each PieEntry carries its
 * ReportChartInfo as data, so a tap can hand that object to the optional listener.
 */
package com.albevik.growthcompass4.report.adapter

import android.graphics.Color
import util.ChartColors
import util.ChartStyler
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.albevik.growthcompass4.report.R
import com.albevik.growthcompass4.report.bean.ReportChartInfo
import com.albevik.growthcompass4.report.bean.ReportChartRoot

class ReportClassesChartAdapter(datas: MutableList<ReportChartRoot>) : BaseRecyclerViewAdapter<ReportChartRoot, BaseViewHolder>(datas) {
    override fun getLayoutId(viewType: Int): Int = R.layout.item_report_gourp_chart
    interface OnInfoSelectedListener{
        fun onInfoSelected(info:ReportChartInfo)
    }
    /**
     * While this is null, tapping a slice still highlights it but notifies nobody.
     */
    var listener:OnInfoSelectedListener? = null

    private fun fillPieChart(pieChart: PieChart, pieDatas: List<ReportChartInfo>?) {
        val pieEntryList = mutableListOf<PieEntry>()
        if (pieDatas != null) {
            for (i in pieDatas) {
                // The slice value is count, and the label reads like "A:3人". The info object is
                // attached as entry data for the selection callback.
                pieEntryList.add(PieEntry(i.count.toFloat(), "${i.name}:${i.count}人", i))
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
        pieChart.isDrawHoleEnabled = false
        pieChart.isRotationEnabled = true
        pieChart.isHighlightPerTapEnabled = true

        // When item.infoList has five or more entries, mergeSmallSlices reorders it in place, so
        // the bound item's list stays sorted afterwards.
        fillPieChart(pieChart, mergeSmallSlices(item.infoList))
        pieChart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener{
            override fun onValueSelected(e: Entry?, h: Highlight?) {
                e?.let {
                    // Entries are built only in fillPieChart, always with a ReportChartInfo as
                    // data, so the cast holds. For the merged slice, that object is the new 其他
                    // item with the summed count.
                    val info = e.data as ReportChartInfo
                    listener?.onInfoSelected(info)
                }
            }

            override fun onNothingSelected() {

            }


        })
    }
    /**
     * 少于5项不合并
     * 否则按数量排序后,第5项之后的项合并为新项 其他
     * */
    private fun mergeSmallSlices(pieDatas: MutableList<ReportChartInfo>?): List<ReportChartInfo>? {
        // A null list gives size 0 and is returned as null, which fillPieChart draws as an empty
        // data set.
        val size = pieDatas?.size?:0
        if (size<5)
            return pieDatas
        val list = mutableListOf<ReportChartInfo>()
        //排序
        if (pieDatas != null&&pieDatas.size>1) {
            pieDatas.sortWith(compareByDescending { it.count })
        }
        val other = ReportChartInfo()
        other.name = "其他"
        // For example, counts 3,9,1,7,2,5,4 sort to 9,7,5,4,3,2,1; the first five are kept and
        // other gets 2+1 = 3. The first item past index 4 appends other at index 5, and later ones
        // set that same index again. Exactly five items produce no other slice.
        pieDatas?.forEachIndexed { index, info ->
            if (index>=5){
                other.count +=info.count
                if (list.size>5)
                    list[5] = other
                else
                    list.add(other)
            }else{
                list.add(info)
            }
        }
        return list
    }
}
