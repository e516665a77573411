package com.albevik.growthcompass4.report.adapter

import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.growthcompass4.report.R
import com.albevik.growthcompass4.report.bean.ClassAnalysisDataBean

/**
 * Rows of the class analysis: each class with its rank, its total score in the growth system and
 * whether it is a star class.
 */
class ClassDatasAnalysisAdapter(datas: MutableList<ClassAnalysisDataBean>) : BaseRecyclerViewAdapter<ClassAnalysisDataBean, BaseViewHolder>(datas) {

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_class_datas_analysis
    }

    override fun bindView(holder: BaseViewHolder, item: ClassAnalysisDataBean, position: Int) {
        holder.setText(R.id.tvOrder, item.order.toString())
        holder.setText(R.id.tvClassName, item.className)
        holder.setText(R.id.tvScore, item.score.toString())
        holder.setVisible(R.id.tvStar, item.isStar)
    }
}
