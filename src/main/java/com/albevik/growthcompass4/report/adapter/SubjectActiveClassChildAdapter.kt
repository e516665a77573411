package com.albevik.growthcompass4.report.adapter

import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.growthcompass4.report.R
import com.albevik.growthcompass4.report.bean.ClassSubjectActiveBean

/**
 * One cell per child activity of the class subject activity report: its name in the header (setHeaderEnabled(true)), else a
 * member's score in it.
 */
class SubjectActiveClassChildAdapter(datas: MutableList<ClassSubjectActiveBean>?) :
    BaseRecyclerViewAdapter<ClassSubjectActiveBean, BaseViewHolder>(datas ?: mutableListOf()) {

    private var headerEnabled = false

    fun setHeaderEnabled(enabled: Boolean) {
        headerEnabled = enabled
        notifyDataSetChanged()
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_subject_active_class_child
    }

    override fun bindView(holder: BaseViewHolder, bean: ClassSubjectActiveBean, position: Int) {
        holder.setText(R.id.tvValue, if (headerEnabled) bean.getHDMC() else score(bean.df))
    }

    companion object {
        /** A score as shown: 4.0 as "4", 2.5 as "2.5". */
        fun score(value: Double): String {
            return if (value % 1.0 == 0.0) value.toLong().toString() else value.toString()
        }
    }
}
