/*
 * Shows each OrgEntity as one row of item_evaluate_class that holds its name.
 */
package com.albevik.growthcompass4.evaluate.adapter

import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.base.entity.OrgEntity
import com.albevik.growthcompass4.evaluate.R

/** The classes of the picked grade in ClassListFragment. */
class ClassesAdapter(datas: List<OrgEntity>?) : BaseRecyclerViewAdapter<OrgEntity, BaseViewHolder>(datas) {
    override fun getLayoutId(viewType: Int): Int = R.layout.item_evaluate_class

    override fun bindView(holder: BaseViewHolder, info: OrgEntity, position: Int) {
        // A null name is shown as an empty string instead of being passed on as null.
        holder.setText(R.id.tv_name, info.name ?: "")
    }
}
