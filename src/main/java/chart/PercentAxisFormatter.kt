package chart

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter

/**
 * Axis labels with a percent sign: 20.0 is labelled "20%".
 */
class PercentAxisFormatter : ValueFormatter() {

    override fun getAxisLabel(value: Float, axis: AxisBase?): String = "${value.toInt()}%"

    override fun getFormattedValue(value: Float): String = getAxisLabel(value, null)
}
