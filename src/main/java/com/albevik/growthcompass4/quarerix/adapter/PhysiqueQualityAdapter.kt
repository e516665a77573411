/*
 * Binds each PhysiqueQualityInfo to an item_physique_quality row with its name, measured value,
 * score and level.
 */
package com.albevik.growthcompass4.quarerix.adapter

import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.growthcompass4.grwothreport.R
import com.albevik.growthcompass4.quarerix.bean.PhysiqueQualityInfo

/**
 * Fitness items of a student: name, measured value, score and level.
 */
class PhysiqueQualityAdapter(datas: List<PhysiqueQualityInfo>?) :
    BaseRecyclerViewAdapter<PhysiqueQualityInfo, BaseViewHolder>(datas) {

    override fun getLayoutId(viewType: Int): Int = R.layout.item_physique_quality

    override fun bindView(holder: BaseViewHolder, item: PhysiqueQualityInfo, position: Int) {
        holder.setText(R.id.tvName, item.name ?: "")
        holder.setText(R.id.tvValue, item.value ?: "-")
        // score is a Double that defaults to 0.0, so it needs no null fallback. The template
        // prints its decimal form, so 85 shows as "85.0".
        holder.setText(R.id.tvScore, "${item.score}")
        holder.setText(R.id.tvLevel, item.level ?: "-")
    }
}
