/*
 * Binds each ActiveTypeInfo to one cell of the item_active_type layout by setting the cell's icon
 * image and name text; the base adapter handles the list and the view holders.
 */
package com.albevik.growthcompass4.evaluate.adapter

import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.growthcompass4.evaluate.R
import com.albevik.growthcompass4.evaluate.bean.ActiveTypeInfo

/** The grid of ActiveTypeFragment: one cell a way of evaluating. */
class ActiveTypeAdapter(datas: List<ActiveTypeInfo>?) : BaseRecyclerViewAdapter<ActiveTypeInfo, BaseViewHolder>(datas) {
    /**
     * Every cell uses the same layout, so viewType is ignored.
     */
    override fun getLayoutId(viewType: Int): Int = R.layout.item_active_type

    override fun bindView(holder: BaseViewHolder, info: ActiveTypeInfo, position: Int) {
        holder.setImage(R.id.iv_icon, info.icon)
        holder.setText(R.id.tv_name, info.name)
    }
}
