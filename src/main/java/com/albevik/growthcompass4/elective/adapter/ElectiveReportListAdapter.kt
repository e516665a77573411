/*
 * Shows each member's name, a class name looked up from classNames by classId, and the total score
 * as text.
 */
package com.albevik.growthcompass4.elective.adapter

import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.base.entity.ElectiveMember
import com.albevik.growthcompass4.elective.R

class ElectiveReportListAdapter(datas: List<ElectiveMember>) : BaseRecyclerViewAdapter<ElectiveMember, BaseViewHolder>(datas) {
    override fun bindView(holder: BaseViewHolder, bean: ElectiveMember, position: Int) {
        holder.setText(R.id.tv_name,bean.memberName)
        // A null map and a classId missing from the map both show "--".
        holder.setText(R.id.tv_class, classNames?.get(bean.classId) ?: "--")
        holder.setText(R.id.tv_total, "" + bean.totalScore)
    }
    override fun getLayoutId(viewType: Int) = R.layout.item_elective_report_list

    /**
     * Assigning only stores the map; rows that are already bound show the new names once they are
     * bound again.
     */
    var classNames: Map<String,String>? = null
        set(value) {
            field = value
        }
}
