/*
 * Binds each ChartActiveIndexDetailBean to an item_setup_detail_star_child row with the index name
 * zbmc and the score df.
 */
package com.albevik.growthcompass4.quarerix.adapter

import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.growthcompass4.quarerix.bean.ChartActiveIndexDetailBean
import com.albevik.growthcompass4.grwothreport.R

/** The indexes of one active in its item-by-item detail, each with the score got. */
class SetupDetailStarChildAdapter(datas: List<ChartActiveIndexDetailBean>?) :
    BaseRecyclerViewAdapter<ChartActiveIndexDetailBean, BaseViewHolder>(datas) {
    override fun getLayoutId(viewType: Int): Int = R.layout.item_setup_detail_star_child

    override fun bindView(holder: BaseViewHolder, bean: ChartActiveIndexDetailBean, position: Int) {
        holder.setText(R.id.tvIndexName, bean.zbmc)
        // df is a Double defaulting to 0.0, so a whole score such as 4 shows as "4.0". zbmc is
        // passed with no null fallback.
        holder.setText(R.id.tvScore, bean.df.toString())
    }
}
