package com.albevik.base.adapter

import android.view.View
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.base.R
import com.albevik.base.entity.AreaBean

/**
 * One row per school; the chosen school shows a check mark, and stays chosen while a search
 * changes the rows shown.
 */
class AreaSchoolAdapter(datas: MutableList<AreaBean>) : BaseRecyclerViewAdapter<AreaBean, BaseViewHolder>(datas) {
    private var selectedItem: AreaBean? = null

    override fun getLayoutId(viewType: Int): Int = R.layout.item_area_school

    override fun bindView(holder: BaseViewHolder, item: AreaBean, position: Int) {
        holder.setText(R.id.tv_school_name, item.name)
        holder.getView<View>(R.id.iv_school_check).visibility =
            if (item === selectedItem) View.VISIBLE else View.INVISIBLE
    }

    fun setSelectedPosition(position: Int) {
        selectedItem = getItem(position)
        notifyDataSetChanged()
    }

    fun getSelectedItem(): AreaBean? = selectedItem
}
