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
import com.albevik.base.databinding.ItemLayoutGradeBindingBinding
import com.albevik.base.entity.OrgEntity

/**
 * The grades of the class picker by name; the selected row is highlighted.
 */
class GradeBindingAdapter(datas: MutableList<OrgEntity>?) :
    BaseRecyclerViewBindingAdapter<OrgEntity, BaseBindingViewHolder>(datas) {
    /**
     * Starting at 0, the first grade shows as selected before any tap. An empty list simply has no
     * row to mark.
     */
    private var selected = 0

    fun selectPosition(position: Int) {
        selected = position
        notifyDataSetChanged()
    }

    override fun getLayoutId(viewType: Int): Int = R.layout.item_layout_grade_binding

    override fun bindView(holder: BaseBindingViewHolder, binding: ViewDataBinding?, item: OrgEntity, position: Int) {
        if (binding is ItemLayoutGradeBindingBinding) {
            binding.tvName.text = item.name
            binding.tvName.isSelected = position == selected
            // The else branch, 0, is a fully transparent colour and resets the background of a
            // reused row.
            binding.tvName.setBackgroundColor(if (position == selected) 0xFFE8F5F0.toInt() else 0)
        }
    }
}
