/*
 * Applies fixed settings to MPAndroidChart charts so that screens share one look. Line and bar
 * charts go through initLineChart (style is the same call), which also runs styleXAxis. Pie and
 * radar charts have their own set-up with the legend hidden. Every method returns at once on a
 * null chart.
 */
package util

import android.graphics.Color
import com.github.mikephil.charting.charts.BarLineChartBase
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.charts.RadarChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis

/**
 * The look the report charts share: no description, legend at the bottom, x axis at the bottom
 * without grid lines, no right axis, no zoom.
 */
object ChartStyler {

    @JvmStatic
    fun initLineChart(chart: BarLineChartBase<*>?) {
        chart ?: return
        chart.description.isEnabled = false
        chart.setNoDataText("暂无数据")
        // Both scaling and pinch zoom are off, so the chart cannot be zoomed by touch.
        chart.setScaleEnabled(false)
        chart.setPinchZoom(false)
        chart.setDrawGridBackground(false)
        chart.axisRight.isEnabled = false
        chart.axisLeft.setDrawGridLines(true)
        // The left axis starts at zero even when all values are high. For example, values from 80
        // to 90 are drawn from 0, not from 80.
        chart.axisLeft.axisMinimum = 0f
        styleXAxis(chart)
        chart.legend.run {
            setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM)
            setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER)
            form = Legend.LegendForm.CIRCLE
        }
    }

    /** The bar charts of the report's screens share the line charts' look. */
    @JvmStatic
    fun style(chart: BarLineChartBase<*>?) = initLineChart(chart)

    @JvmStatic
    fun styleXAxis(chart: BarLineChartBase<*>?) {
        chart ?: return
        chart.xAxis.run {
            position = XAxis.XAxisPosition.BOTTOM
            setDrawGridLines(false)
            // Labels step by at least 1, so whole-number x positions get no repeated or in-between
            // labels.
            setGranularity(1f)
            textColor = Color.parseColor("#666666")
        }
    }

    @JvmStatic
    fun initPieChart(chart: PieChart?) {
        chart ?: return
        chart.description.isEnabled = false
        chart.setNoDataText("暂无数据")
        // Slices show their share of the total. For example, values 1 and 3 read 25% and 75%.
        chart.setUsePercentValues(true)
        chart.setDrawHoleEnabled(true)
        // The hole is 60 percent of the pie's radius.
        chart.setHoleRadius(60f)
        chart.setDrawEntryLabels(false)
        chart.isRotationEnabled = false
        chart.legend.isEnabled = false
    }

    @JvmStatic
    fun initRadarChart(chart: RadarChart?) {
        chart ?: return
        chart.description.isEnabled = false
        chart.setNoDataText("暂无数据")
        chart.isRotationEnabled = false
        chart.setWebLineWidth(1f)
        chart.setWebColor(Color.LTGRAY)
        chart.setWebLineWidthInner(1f)
        chart.setWebColorInner(Color.LTGRAY)
        // Values are measured from zero, and the web's value labels are hidden.
        chart.yAxis.axisMinimum = 0f
        chart.yAxis.setDrawLabels(false)
        chart.xAxis.textSize = 10f
        chart.legend.isEnabled = false
    }
}
