/*
 * Displays score values as selectable text items, giving the chosen one a colored text on a shaped
 * background and the rest the plain text color on white. createItemView builds each view and picks
 * its style from selectedPosition, while bindSelected and bindUnselected apply the same two styles
 * to an already existing view. setSelectedPosition only stores the index, so the new value affects
 * only views built afterwards by createItemView.
 */
package app.index.adapter

import adapter.SelectAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.albevik.growthcompass4.index.R

class ScoreItemAdapter(datas: MutableList<Double>):
    SelectAdapter<Double>(datas) {

    /**
     * Starts at 0, so the first score is styled as selected until setSelectedPosition changes it.
     */
    private var selectedPosition = 0

    override fun bindSelected(parent: ViewGroup, view: View, position: Int) {
        super.bindSelected(parent, view, position)
        val textView = view.findViewById<TextView>(R.id.item_home_btn_text)
        textView.setTextColor(parent.context.resources.getColor(com.albevik.growthcompass4.index.R.color.color_14d089))
        textView.setBackgroundResource(com.albevik.growthcompass4.index.R.drawable.shape_score)
    }

    override fun bindUnselected(parent: ViewGroup, view: View, position: Int) {
        super.bindUnselected(parent, view, position)
        val textView = view.findViewById<TextView>(com.albevik.growthcompass4.index.R.id.item_home_btn_text)
        textView.setTextColor(parent.context.resources.getColor(com.albevik.growthcompass4.index.R.color.textColor))
        textView.setBackgroundColor(parent.context.resources.getColor(com.albevik.growthcompass4.index.R.color.colorWhite))
    }



    override fun createItemView(parent: ViewGroup, position: Int, s: Double?): View {
            val view = LayoutInflater.from(parent.context).inflate(com.albevik.growthcompass4.index.R.layout.item_notice_flex, parent, false)
            val textView = view.findViewById<TextView>(com.albevik.growthcompass4.index.R.id.item_home_btn_text)
            // The Double is shown through string templating, e.g. 5.0 appears as "5.0"; a null
            // entry throws.
            textView.text = "${s!!}"
            if (position == selectedPosition) {
                textView.setBackgroundResource(com.albevik.growthcompass4.index.R.drawable.shape_score)
                textView.setTextColor(parent.context.resources.getColor(com.albevik.growthcompass4.index.R.color.color_14d089))
            } else {
                textView.setTextColor(parent.context.resources.getColor(com.albevik.growthcompass4.index.R.color.textColor))
                textView.setBackgroundColor(parent.context.resources.getColor(com.albevik.growthcompass4.index.R.color.colorWhite))
            }

            return view
        }


    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }
}
