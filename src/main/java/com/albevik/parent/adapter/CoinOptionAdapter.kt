/*
 * Keeps one selected row index across the options, shows it through each row's selected state, and
 * returns the chosen item from getSelectedOption.
 */
package com.albevik.parent.adapter

import com.albevik.base.entity.InteractiveEntity
import com.albevik.parent.R
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder

/**
 * The interactions a parent may answer picked-up coins with; a tap selects one (a second tap clears it).
 */
class CoinOptionAdapter(datas: List<InteractiveEntity>?) : BaseRecyclerViewAdapter<InteractiveEntity, BaseViewHolder>(datas) {

    /**
     * -1 means that no option is selected.
     */
    private var selected = -1

    init {
        setOnItemClickListener { _, position ->
            selected = if (selected == position) -1 else position
            notifyDataSetChanged()
        }
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_coin_option
    }

    override fun bindView(holder: BaseViewHolder, item: InteractiveEntity, position: Int) {
        holder.setText(R.id.tvOption, "互动${position + 1}")
        // Each rebind sets isSelected on every row, so after notifyDataSetChanged only the row at
        // selected is highlighted, and recycled rows lose any old highlight.
        holder.itemView.isSelected = position == selected
    }

    fun getSelectedOption(): InteractiveEntity? {
        // The range check also covers a list that has shrunk since the tap.
        return if (selected in 0 until itemCount) getItem(selected) else null
    }

    fun clearSelection() {
        selected = -1
        notifyDataSetChanged()
    }
}
