package com.albevik.growthcompass4.elective.adapter

import android.widget.TextView
import app.listener.ItemClickListener
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.growthcompass4.elective.R
import com.albevik.growthcompass4.elective.bean.ElectiveReportInfo

/**
 * Rows of the elective report list: the member, the member's class (by the org name map) and the total.
 * The filter is the elective shown; the empty view names it.
 */
class ElectiveReportsAdapter(datas: List<ElectiveReportInfo>) : BaseRecyclerViewAdapter<ElectiveReportInfo, BaseViewHolder>(datas) {
    private var orgNameMap: Map<String, String> = emptyMap()
    private var emptyText: TextView? = null

    override fun bindView(holder: BaseViewHolder, bean: ElectiveReportInfo, position: Int) {
        holder.setText(R.id.tv_name, bean.bPJDXMC)
        holder.setText(R.id.tv_class, orgNameMap[bean.classId] ?: "--")
        holder.setText(R.id.tv_total, "" + bean.score)
    }

    override fun getLayoutId(viewType: Int) = R.layout.item_elective_report_list

    override fun setEmptyView(emptyView: android.view.View) {
        super.setEmptyView(emptyView)
        emptyText = emptyView as? TextView
    }

    fun setFilter(name: String?) {
        emptyText?.text = if (name.isNullOrEmpty()) "暂无数据" else "${name}暂无数据"
    }

    fun setOrgNameMap(map: Map<String, String>) {
        orgNameMap = map
    }

    fun setOnItemClickListener(listener: ItemClickListener) {
        setOnItemClickListener(OnItemClickListener { view, position -> listener.onItemClickListener(view, position) })
    }
}
