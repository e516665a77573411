package com.albevik.grwothcompass4.home.adapter

import android.widget.TextView
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.base.entity.SimplePopInfo
import com.albevik.grwothcompass4.home.R

/**
 * The activities of the class count table as chips; each tap selects or unselects one, and the
 * table shows the selected ones (all when none is).
 */
class ActiveFlexAdapter(datas: List<SimplePopInfo>) : BaseRecyclerViewAdapter<SimplePopInfo, BaseViewHolder>(datas) {

    private val selectedIds = mutableListOf<String>()

    override fun bindView(holder: BaseViewHolder, item: SimplePopInfo, position: Int) {
        holder.setText(R.id.item_active_flex_name, item.name)
        (holder.getView(R.id.item_active_flex_name) as TextView).isSelected = selectedIds.contains(item.id)
    }

    override fun getLayoutId(viewType: Int): Int = R.layout.item_active_flex

    fun toggleSelect(id: String?, position: Int) {
        id ?: return
        if (!selectedIds.remove(id)) selectedIds.add(id)
        notifyDataSetChanged()
    }

    fun getSelectedIds(): List<String> = selectedIds.toList()
}
