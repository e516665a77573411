/*
 * Binds each ReportIndexDataBean to an item_setup_detail_custom row: one index per row, with its
 * self, mutual and proactive scores side by side.
 */
package com.albevik.growthcompass4.quarerix.adapter

import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.growthcompass4.quarerix.bean.ReportIndexDataBean
import com.albevik.growthcompass4.grwothreport.R

/** An active's indexes summed by name: the self, mutual and proactive scores of each. */
class SetupDetailCustomAdapter(datas: List<ReportIndexDataBean>?) :
    BaseRecyclerViewAdapter<ReportIndexDataBean, BaseViewHolder>(datas) {
    override fun getLayoutId(viewType: Int): Int = R.layout.item_setup_detail_custom

    override fun bindView(holder: BaseViewHolder, bean: ReportIndexDataBean, position: Int) {
        holder.setText(R.id.tvIndexName, bean.name)
        // toString turns each score into the text setText needs. The view ids decide which column
        // each score lands in, so swapping two ids swaps their columns.
        holder.setText(R.id.tvSelfScore, bean.selfScore.toString())
        holder.setText(R.id.tvMutualScore, bean.mutualScore.toString())
        holder.setText(R.id.tvProactiveScore, bean.proactiveScore.toString())
    }
}
