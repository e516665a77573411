/*
 * Shows each menu entry as one item_parent_menu row, setting only the tvName text from the entry's
 * name; the list, even when null, is handed to the base adapter unchanged.
 */
package com.albevik.parent.adapter

import com.albevik.base.entity.MenuEntity
import com.albevik.parent.R
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder

/**
 * The parent's menus in the parent home's menu dialog.
 */
class ParentMenuAdapter(datas: List<MenuEntity>?) : BaseRecyclerViewAdapter<MenuEntity, BaseViewHolder>(datas) {

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_parent_menu
    }

    override fun bindView(holder: BaseViewHolder, item: MenuEntity, position: Int) {
        holder.setText(R.id.tvName, item.name)
    }
}
