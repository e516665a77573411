package com.albevik.grwothcompass4.zone.adapter

import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.grwothcompass4.zone.R
import com.albevik.grwothcompass4.zone.bean.ClassesRankBean

/**
 * Rows of the class growth tree rank (RankListByClassesActivity): place, class name and points, in list order.
 */
class ClassTreeRankAdapter(datas: MutableList<ClassesRankBean>)
    : BaseRecyclerViewAdapter<ClassesRankBean, BaseViewHolder>(datas) {
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_class_tree_rank
    }

    override fun bindView(holder: BaseViewHolder, item: ClassesRankBean, position: Int) {
        holder.setText(R.id.tvNumber, "${position + 1}")
        holder.setText(R.id.tvClassName, item.name)
        holder.setText(R.id.tvScore, "${item.jf}")
    }
}
