package com.albevik.grwothcompass4.home.adapter

import com.albevik.base.entity.OrgEntity
import com.albevik.grwothcompass4.home.R
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder

/**
 * The classes of the chosen grade on the comprehensive report's class picker, one cell a class.
 */
class ComprehensiveReportClassAdapter(datas: MutableList<OrgEntity>?) :
    BaseRecyclerViewAdapter<OrgEntity, BaseViewHolder>(datas) {

    override fun getLayoutId(viewType: Int): Int = R.layout.item_comprehensive_class

    override fun bindView(holder: BaseViewHolder, item: OrgEntity, position: Int) {
        holder.setText(R.id.tvClassName, item.name)
    }
}
