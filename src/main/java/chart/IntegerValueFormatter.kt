package chart

import com.github.mikephil.charting.formatter.ValueFormatter

/**
 * Chart values shown as whole numbers (counts): 5.0 is labelled "5".
 */
class IntegerValueFormatter : ValueFormatter() {

    override fun getFormattedValue(value: Float): String = value.toInt().toString()
}
