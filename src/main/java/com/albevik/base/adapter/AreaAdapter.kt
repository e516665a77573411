/*
 * Every row uses the same layout, because getLayoutId ignores viewType. Binding writes only the
 * area's name into tv_area_name and leaves the rest of the row as inflated.
 */
package com.albevik.base.adapter

import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.base.R
import com.albevik.base.entity.AreaBean

/**
 * One row per area, showing its name.
 */
class AreaAdapter(datas: MutableList<AreaBean>) : BaseRecyclerViewAdapter<AreaBean, BaseViewHolder>(datas) {
    override fun getLayoutId(viewType: Int): Int = R.layout.item_area

    override fun bindView(holder: BaseViewHolder, item: AreaBean, position: Int) {
        holder.setText(R.id.tv_area_name, item.name)
    }
}
