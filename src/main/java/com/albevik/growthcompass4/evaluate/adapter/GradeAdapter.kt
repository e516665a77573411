/*
 * Lists OrgEntity grades in item_evaluate_grade rows and marks one row as picked by its background
 * colour; selectPosition moves the mark and redraws the list.
 */
package com.albevik.growthcompass4.evaluate.adapter

import androidx.core.content.ContextCompat
import android.widget.TextView
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.base.entity.OrgEntity
import com.albevik.growthcompass4.evaluate.R

/** The grades of ClassListFragment; the picked one is marked. */
class GradeAdapter(datas: List<OrgEntity>?) : BaseRecyclerViewAdapter<OrgEntity, BaseViewHolder>(datas) {
    /**
     * Starts at 0, so the first grade is marked before any pick is made.
     */
    private var selectedPosition = 0

    fun selectPosition(position: Int) {
        selectedPosition = position
        // Rebinding every row clears the old mark and draws the new one in the same pass.
        notifyDataSetChanged()
    }

    override fun getLayoutId(viewType: Int): Int = R.layout.item_evaluate_grade

    override fun bindView(holder: BaseViewHolder, info: OrgEntity, position: Int) {
        val name = holder.getView<TextView>(R.id.tv_name)
        name.text = info.name
        // The picked row is white and every other row uses color_f7; mContext is inherited from
        // the base adapter.
        name.setBackgroundColor(ContextCompat.getColor(mContext, if (position == selectedPosition) R.color.white else R.color.color_f7))
    }
}
