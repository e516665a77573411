/*
 * Fills item_mine_points rows with an exchanged article's name and how many were taken. It shares
 * that layout and its two views with MinePointsAdapter.
 */
package com.albevik.growthcompass4.quarerix.adapter

import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.growthcompass4.quarerix.bean.PointsBean
import com.albevik.growthcompass4.grwothreport.R

/** The articles a student exchanged points for, and how many of each. */
class MineArticleAdapter(datas: List<PointsBean.ArticleItem>?) :
    BaseRecyclerViewAdapter<PointsBean.ArticleItem, BaseViewHolder>(datas) {
    override fun getLayoutId(viewType: Int): Int = R.layout.item_mine_points

    override fun bindView(holder: BaseViewHolder, bean: PointsBean.ArticleItem, position: Int) {
        holder.setText(R.id.tvName, bean.ExchangeArticleName)
        // The count is written after an x, so a ChangeNumber of 2 shows "x2". The points list uses
        // + in the same view instead.
        holder.setText(R.id.tvValue, "x${bean.ChangeNumber}")
    }
}
