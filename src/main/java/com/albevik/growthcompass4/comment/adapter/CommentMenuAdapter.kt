/*
 * Binds each CommentMenu to item_comment_menu, putting its icon into ivIcon and its name into
 * tvName.
 */
package com.albevik.growthcompass4.comment.adapter

import com.albevik.growthcompass4.comment.R
import com.albevik.growthcompass4.comment.bean.CommentMenu
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder

/** The comment management screen's menus: icon and title. */
class CommentMenuAdapter(datas: List<CommentMenu>) : BaseRecyclerViewAdapter<CommentMenu, BaseViewHolder>(datas) {

    override fun getLayoutId(viewType: Int): Int = R.layout.item_comment_menu

    override fun bindView(holder: BaseViewHolder, item: CommentMenu, position: Int) {
        // icon is an Int handed straight to setImage; code is not shown on the row.
        holder.setImage(R.id.ivIcon, item.icon)
        holder.setText(R.id.tvName, item.name)
    }
}
