/*
 * Shows each growth-system score in a row with its name, its score followed by 分, and its logo
 * loaded through ImageLoader, and lets a caller plug in an ItemClickListener.
 */
package com.albevik.parent.adapter

import app.listener.ItemClickListener
import com.albevik.base.entity.TreeScoreBean
import com.albevik.parent.R
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import image.ImageLoader

/**
 * The student's feature growth systems (type 1) on the parent home: icon, name and score.
 */
class FeatureGrowthSystemAdapter(datas: MutableList<TreeScoreBean>?) : BaseRecyclerViewAdapter<TreeScoreBean, BaseViewHolder>(datas) {

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_feature_growth_system
    }

    override fun bindView(holder: BaseViewHolder, item: TreeScoreBean, position: Int) {
        holder.setText(R.id.tvName, item.systemName)
        // For example, a score of 8 shows as 8分.
        holder.setText(R.id.tvScore, "${item.score}分")
        ImageLoader.getInstance().load(mContext, item.logoPath, holder.getView(R.id.ivIcon), R.drawable.icon_qb)
    }

    fun setOnItemClickListener(listener: ItemClickListener) {
        // Wraps the base adapter's click callback so that the listener gets the same view and
        // position.
        setOnItemClickListener { view, position -> listener.onItemClickListener(view, position) }
    }
}
