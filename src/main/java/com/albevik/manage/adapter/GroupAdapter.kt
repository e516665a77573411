package com.albevik.manage.adapter

import com.banzhi.lib.base.BaseItemDragAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.base.entity.GroupEntity
import com.albevik.manage.R

/**
 * The groups of a class, in order; rows can be dragged to reorder, and show a delete button in edit mode.
 */
class GroupAdapter(datas: MutableList<GroupEntity>) : BaseItemDragAdapter<GroupEntity, BaseViewHolder>(datas) {

    override fun bindView(holder: BaseViewHolder, item: GroupEntity, position: Int) {
        holder.setText(R.id.item_group_name, item.name)
        holder.setVisible(R.id.item_group_delete, isEdit)
        if (isEdit) {
            holder.addClickListener(R.id.item_group_delete)
        }
    }

    override fun getLayoutId(viewType: Int): Int = R.layout.item_manage_group
}
