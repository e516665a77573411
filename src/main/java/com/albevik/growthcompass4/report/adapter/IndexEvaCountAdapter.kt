/*
 * Binds each index count to a data-bound row showing the index name and how many times the index
 * was given.
 */
package com.albevik.growthcompass4.report.adapter

import androidx.databinding.ViewDataBinding
import com.albevik.base.base.vm.BaseBindingViewHolder
import com.albevik.base.base.vm.BaseRecyclerViewBindingAdapter
import com.albevik.growthcompass4.report.R
import com.albevik.growthcompass4.report.bean.IndexEvaCountBean
import com.albevik.growthcompass4.report.databinding.ItemLayoutIndexCountBinding

/** The index count screen's rows: each index of the active and how often it was given. */
class IndexEvaCountAdapter(datas: MutableList<IndexEvaCountBean>) :
    BaseRecyclerViewBindingAdapter<IndexEvaCountBean, BaseBindingViewHolder>(datas) {

    override fun getLayoutId(viewType: Int): Int = R.layout.item_layout_index_count

    override fun bindView(
        holder: BaseBindingViewHolder,
        binding: ViewDataBinding?,
        item: IndexEvaCountBean,
        position: Int
    ) {
        // If the binding is not this row's generated binding, the row stays as it was inflated.
        if (binding is ItemLayoutIndexCountBinding) {
            binding.tvIndexName.text = item.zBMC
            // Appends 次 to the count, so a PJCS of 3 shows as 3次.
            binding.tvCount.text = "${item.PJCS}次"
        }
    }
}
