/*
 * Keeps one selected position in the adapter and restyles every row from it on each bind, so the
 * highlight follows the position and not a recycled view.
 */
package com.albevik.growthcompass4.elective.adapter

import android.widget.TextView
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.growthcompass4.elective.R
import com.albevik.growthcompass4.elective.bean.CategoryLimit

/**
 * The elective categories to filter by; the selected one is highlighted.
 */
class ElectiveCategoryAdapter(datas: List<CategoryLimit>?) : BaseRecyclerViewAdapter<CategoryLimit, BaseViewHolder>(datas) {
    /**
     * Starts at 0, so the first category shows as selected before any call.
     */
    private var selectedPosition = 0

    /**
     * Redraws all rows so the old row loses its highlight; a position outside the list highlights
     * nothing.
     */
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    override fun bindView(holder: BaseViewHolder, item: CategoryLimit, position: Int) {
        val text = holder.getView(R.id.tv_category) as TextView
        text.text = item.categoryName
        text.isSelected = position == selectedPosition
        text.setBackgroundResource(if (position == selectedPosition) R.drawable.shape_elective_enter else R.drawable.shape_elective_sign)
    }

    override fun getLayoutId(viewType: Int): Int = R.layout.item_elective_category
}
