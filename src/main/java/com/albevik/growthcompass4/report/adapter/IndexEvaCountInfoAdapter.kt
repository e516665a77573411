/*
 * Binds each student's or class's count for one index into a data-bound row. The same org name
 * goes on every row, beside the item's name and count.
 */
package com.albevik.growthcompass4.report.adapter

import androidx.databinding.ViewDataBinding
import com.albevik.base.base.vm.BaseBindingViewHolder
import com.albevik.base.base.vm.BaseRecyclerViewBindingAdapter
import com.albevik.growthcompass4.report.R
import com.albevik.growthcompass4.report.bean.IndexEvaCountBean
import com.albevik.growthcompass4.report.databinding.ItemLayoutIndexCountInfoBinding

/** An index's detail rows: the org picked on the count screen, each student (or class) and how often it got the index. */
class IndexEvaCountInfoAdapter(datas: MutableList<IndexEvaCountBean>) :
    BaseRecyclerViewBindingAdapter<IndexEvaCountBean, BaseBindingViewHolder>(datas) {

    private var orgName: String? = null

    /**
     * Assigning a view also hands it to the base adapter's setEmptyView.
     */
    var emptyView: android.view.View? = null
        /**
         * JvmName renames the generated setter so that on the JVM it does not clash with the
         * inherited setEmptyView method.
         */
        @JvmName("putEmptyView") set(value) {
            field = value
            setEmptyView(value)
        }

    /**
     * Does not notify the adapter, so rows already bound keep the old name.
     */
    fun setOrgName(orgName: String?) {
        this.orgName = orgName
    }

    override fun getLayoutId(viewType: Int): Int = R.layout.item_layout_index_count_info

    override fun bindView(
        holder: BaseBindingViewHolder,
        binding: ViewDataBinding?,
        item: IndexEvaCountBean,
        position: Int
    ) {
        if (binding is ItemLayoutIndexCountInfoBinding) {
            binding.tvOrgName.text = orgName
            binding.tvName.text = item.name
            binding.tvCount.text = "${item.count}"
        }
    }
}
