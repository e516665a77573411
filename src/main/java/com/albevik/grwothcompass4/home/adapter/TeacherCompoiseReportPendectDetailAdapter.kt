package com.albevik.grwothcompass4.home.adapter

import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.base.entity.SimplePopInfo
import com.albevik.grwothcompass4.home.R

/**
 * The rows of the class score overview: a title (the info's id, such as 总素养最高) and the class
 * that leads it (the info's name).
 */
class TeacherCompoiseReportPendectDetailAdapter(datas: List<SimplePopInfo>) :
    BaseRecyclerViewAdapter<SimplePopInfo, BaseViewHolder>(datas) {

    override fun bindView(holder: BaseViewHolder, item: SimplePopInfo, position: Int) {
        holder.setText(R.id.item_pendect_title, item.id)
        holder.setText(R.id.item_pendect_class, item.name)
    }

    override fun getLayoutId(viewType: Int): Int = R.layout.item_teacher_compoise_pendect
}
