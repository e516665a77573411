package chart

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter

/**
 * Labels of a chart axis: the value at x is labelled labels[x]; positions outside the list have no
 * label.
 */
class AxisLabelFormatter(private val labels: List<String>) : ValueFormatter() {

    override fun getAxisLabel(value: Float, axis: AxisBase?): String {
        val index = value.toInt()
        return if (index >= 0 && index < labels.size) labels[index] else ""
    }

    override fun getFormattedValue(value: Float): String = getAxisLabel(value, null)
}
