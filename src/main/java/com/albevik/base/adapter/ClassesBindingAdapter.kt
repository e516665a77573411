/*
 * One selected position is kept. selectPosition stores it and redraws every row. bindView then
 * sets the selected state and a pale tint on the row at that position, and clears both on every
 * other row, so a recycled view never keeps a stale highlight.
 */
package com.albevik.base.adapter

import androidx.databinding.ViewDataBinding
import com.albevik.base.R
import com.albevik.base.base.vm.BaseBindingViewHolder
import com.albevik.base.base.vm.BaseRecyclerViewBindingAdapter
import com.albevik.base.databinding.ItemLayoutClassesBindingBinding
import com.albevik.base.entity.OrgEntity

/**
 * The classes of the class picker by name; the selected row is highlighted.
 */
class ClassesBindingAdapter(datas: MutableList<OrgEntity>?) :
    BaseRecyclerViewBindingAdapter<OrgEntity, BaseBindingViewHolder>(datas) {
    /**
     * -1 matches no row, so no class shows as selected until selectPosition is called.
     */
    private var selected = -1

    fun selectPosition(position: Int) {
        selected = position
        notifyDataSetChanged()
    }

    override fun getLayoutId(viewType: Int): Int = R.layout.item_layout_classes_binding

    override fun bindView(holder: BaseBindingViewHolder, binding: ViewDataBinding?, item: OrgEntity, position: Int) {
        if (binding is ItemLayoutClassesBindingBinding) {
            binding.tvName.text = item.name
            binding.tvName.isSelected = position == selected
            // The else branch, 0, is a fully transparent colour and resets the background of a
            // reused row.
            binding.tvName.setBackgroundColor(if (position == selected) 0xFFE8F5F0.toInt() else 0)
        }
    }
}
