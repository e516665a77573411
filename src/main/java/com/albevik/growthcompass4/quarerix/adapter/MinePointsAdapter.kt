/*
 * Fills item_mine_points rows with what points were given for and the amount. The layout is shared
 * with MineArticleAdapter.
 */
package com.albevik.growthcompass4.quarerix.adapter

import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.growthcompass4.quarerix.bean.PointsBean
import com.albevik.growthcompass4.grwothreport.R

/** The points a student gained: what for, and how many. */
class MinePointsAdapter(datas: List<PointsBean.PointsItem>?) :
    BaseRecyclerViewAdapter<PointsBean.PointsItem, BaseViewHolder>(datas) {
    override fun getLayoutId(viewType: Int): Int = R.layout.item_mine_points

    override fun bindView(holder: BaseViewHolder, bean: PointsBean.PointsItem, position: Int) {
        holder.setText(R.id.tvName, bean.Name)
        // The + is fixed text, so a ScoreChange of 5 shows "+5" and the default 0 shows "+0".
        holder.setText(R.id.tvValue, "+${bean.ScoreChange}")
    }
}
