/*
 * Binds each PhysiqueExamInfo to an item_physique_examination row with its name, result and
 * remark.
 */
package com.albevik.growthcompass4.quarerix.adapter

import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.growthcompass4.grwothreport.R
import com.albevik.growthcompass4.quarerix.bean.PhysiqueExamInfo

/**
 * Items of a student's medical examination: name, result and remark.
 */
class PhysiqueExaminationAdapter(datas: List<PhysiqueExamInfo>?) :
    BaseRecyclerViewAdapter<PhysiqueExamInfo, BaseViewHolder>(datas) {

    override fun getLayoutId(viewType: Int): Int = R.layout.item_physique_examination

    override fun bindView(holder: BaseViewHolder, item: PhysiqueExamInfo, position: Int) {
        holder.setText(R.id.tvName, item.name ?: "")
        // A null result shows "-" so the result column is not left blank. A null name or remark
        // becomes an empty string.
        holder.setText(R.id.tvValue, item.value ?: "-")
        holder.setText(R.id.tvRemark, item.remark ?: "")
    }
}
