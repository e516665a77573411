package com.albevik.growthcompass4.report.adapter

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.growthcompass4.report.R
import com.albevik.growthcompass4.report.bean.ClassSubjectActiveBean

/**
 * The members' rows of the class subject activity report: name, total, and its score per child activity in the header's
 * order (bean.list, one grid column each).
 */
class SubjectActiveClassAdapter(datas: MutableList<ClassSubjectActiveBean>) :
    BaseRecyclerViewAdapter<ClassSubjectActiveBean, BaseViewHolder>(datas) {

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_subject_active_class
    }

    override fun bindView(holder: BaseViewHolder, bean: ClassSubjectActiveBean, position: Int) {
        holder.setText(R.id.tvName, bean.getXSXM())
        holder.setText(R.id.tvTotalScore, SubjectActiveClassChildAdapter.score(bean.totalScore))
        val cells = bean.list ?: mutableListOf()
        val childRecycler = holder.getView<RecyclerView>(R.id.childRecycler)
        childRecycler.layoutManager = GridLayoutManager(mContext, Math.max(1, cells.size))
        childRecycler.isNestedScrollingEnabled = false
        childRecycler.adapter = SubjectActiveClassChildAdapter(cells)
    }
}
