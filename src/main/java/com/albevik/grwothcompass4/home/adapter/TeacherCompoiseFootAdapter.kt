/*
 * Draws one radar chart per class report, comparing the class's score on each dimension with a
 * grade-average series shared by every row. setupRadarChart builds its axes from dimensions, so
 * refreshData must set them before the rows rebind. setAverageEntries must be called beforehand
 * too, or the second series has no points.
 */
package com.albevik.grwothcompass4.home.adapter

import chart.AxisLabelFormatter
import android.graphics.Color
import android.util.Log
import util.ChartColors
import util.ChartStyler
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.github.mikephil.charting.charts.RadarChart
import com.github.mikephil.charting.data.RadarData
import com.github.mikephil.charting.data.RadarDataSet
import com.github.mikephil.charting.data.RadarEntry
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet
import com.albevik.base.entity.DimensionEntity
import com.albevik.grwothcompass4.home.R
import com.albevik.grwothcompass4.home.bean.CompositeClassReportBean
import com.albevik.grwothcompass4.home.bean.ReportByDimensionBean

class TeacherCompoiseFootAdapter(datas: List<CompositeClassReportBean>) : BaseRecyclerViewAdapter<CompositeClassReportBean, BaseViewHolder>(datas) {
    /**
     * Sets the axis order for every chart and is replaced wholesale by refreshData.
     */
    var dimensions: MutableList<DimensionEntity> = mutableListOf()
    /**
     * Shared grade-average points for the second series. They are plotted by position, so point i
     * lands on the axis of dimensions[i].
     */
    private var averageEntries: ArrayList<RadarEntry> = ArrayList()
    fun setupRadarChart( radarChart: RadarChart, radarDatas: List<ReportByDimensionBean>) {
        val labels = mutableListOf<String>()
        val set1Entries = ArrayList<RadarEntry>()
        // Adds one entry and one label per dimension, in dimension order, and a dimension with no
        // matching report scores 0. For example, dimensions A, B and C with only B scored 72 give
        // entries 0, 72, 0 under labels A, B, C. The matched report is kept as the entry's data.
        dimensions.forEach { topSystem ->
            val radarData =
                radarDatas.find { it.dimensionId == topSystem.id }
            val value = radarData?.score?.toFloat() ?: 0f
            set1Entries.add(RadarEntry(value, radarData))
            labels.add(topSystem.name)
        }
        Log.e("TAG", set1Entries.toString())
        radarChart.xAxis.valueFormatter = AxisLabelFormatter(labels)
        val set1 = RadarDataSet(set1Entries, "本班值").apply{
            color = ChartColors.getColors()[0]
            fillColor = ChartColors.getColors()[0]
            setDrawFilled(true)
            fillAlpha = 85
            lineWidth = 1f
            isDrawHighlightCircleEnabled = true
            setDrawHighlightIndicators(false)
        }
        //第二个图表
        val set2 = RadarDataSet(averageEntries, "年级平均值").apply{
            color = ChartColors.getColors()[1]
            fillColor = ChartColors.getColors()[1]
            setDrawFilled(true)
            fillAlpha = 85
            lineWidth = 1f
            isDrawHighlightCircleEnabled = true
            setDrawHighlightIndicators(false)
        }
        val dataSets: ArrayList<IRadarDataSet> = ArrayList()
        dataSets.add(set1)
        dataSets.add(set2)
        val data = RadarData(dataSets)
        data.setValueTextSize(8f)
        // Values are hidden, so the text size and colour only matter if drawing values is turned
        // back on.
        data.setDrawValues(false)
        data.setValueTextColor(Color.WHITE)
        radarChart.legend.isEnabled = true
        radarChart.setData(data)
        radarChart.invalidate()
    }

    override fun bindView(holder: BaseViewHolder, bean: CompositeClassReportBean, position: Int) {
        holder.setText(R.id.item_teacher_compoise_foot_name, bean.clazzName)
        val getClassEvaluationReportByDimension = bean.getClassEvaluationReportByDimension
        val radarChart: RadarChart = holder.getView(R.id.item_teacher_compoise_foot_radar) as RadarChart
        ChartStyler.initRadarChart( radarChart)
        setupRadarChart(radarChart, getClassEvaluationReportByDimension)
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_teacher_compoise_foot
    }

    fun refreshData(datas: List<CompositeClassReportBean>, list: List<DimensionEntity>?) {
        // Clearing first means a null list leaves dimensions empty, so every chart is then drawn
        // with no axes.
        dimensions.clear()
        list?.let { dimensions.addAll(it) }
        super.notify(datas)
    }

    fun setAverageEntries(entries: ArrayList<RadarEntry>) {
        averageEntries = entries
    }
}
