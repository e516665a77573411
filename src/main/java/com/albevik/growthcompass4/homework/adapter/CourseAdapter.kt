/*
 * Shows course strings as radio-button rows where at most one row is checked. selectedPosition
 * holds the chosen index, setSelectedPosition redraws every row so only that row is checked, and
 * getSelectedItem reads the chosen entry back.
 */
package com.albevik.growthcompass4.homework.adapter

import android.widget.RadioButton
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.growthcompass4.homework.R
import drawable.StateDrawableBuilder

class CourseAdapter constructor(datas:List<String>?):BaseRecyclerViewAdapter<String, BaseViewHolder>(datas) {


    /**
     * -1 means no row is chosen, and getSelectedItem then returns null.
     */
    @JvmField
    var selectedPosition = -1


    override fun bindView(holder: BaseViewHolder, info: String, position: Int) {
        (holder.getView(R.id.rbSubject) as RadioButton).apply {
            // Only the text before the first colon is shown, so "Math:07" shows "Math"; a string
            // without a colon is shown whole.
            text = info.split(":")[0]
            isChecked = selectedPosition == position
            setTextColor(mContext.resources.getColor(R.color.textColor))

            // The tint list is built from state_checked with color_14d089 and gray.
            buttonTintList = StateDrawableBuilder.getInstance()
                .setStateColors(
                    android.R.attr.state_checked,
                    mContext.resources.getColor(R.color.color_14d089),
                    mContext.resources.getColor(R.color.gray)
                )
                .buildColorStateList()
        }
    }

    fun getSelectedItem(): String? {
        // Returns the full entry, including any part after the colon.
        return if (selectedPosition >= 0) mDatas[selectedPosition] else null
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_homework_course
    }
}
