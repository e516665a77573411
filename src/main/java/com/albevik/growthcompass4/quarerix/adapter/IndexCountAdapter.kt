/*
 * Binds each IndexCountBean to an item_index_count row showing the index name and its count.
 */
package com.albevik.growthcompass4.quarerix.adapter

import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.growthcompass4.quarerix.bean.IndexCountBean
import com.albevik.growthcompass4.grwothreport.R

/** How many times each index of an active was given. */
class IndexCountAdapter(datas: List<IndexCountBean>?) :
    BaseRecyclerViewAdapter<IndexCountBean, BaseViewHolder>(datas) {
    override fun getLayoutId(viewType: Int): Int = R.layout.item_index_count

    override fun bindView(holder: BaseViewHolder, bean: IndexCountBean, position: Int) {
        holder.setText(R.id.tvIndexName, bean.name)
        // The count is followed by 次, so a count of 3 reads "3次", and the default 0 reads "0次".
        // The name has no fallback for null.
        holder.setText(R.id.tvCount, "${bean.count}次")
    }
}
