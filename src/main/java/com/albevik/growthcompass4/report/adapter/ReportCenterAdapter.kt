/*
 * Fills the report centre grid from MenuEntity items, one tile each, with no click handling in
 * this adapter.
 */
package com.albevik.growthcompass4.report.adapter

import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.base.entity.MenuEntity
import com.albevik.growthcompass4.report.R

/**
 * Tiles of the report centre: each menu's local icon and name.
 */
class ReportCenterAdapter(datas: MutableList<MenuEntity>?) : BaseRecyclerViewAdapter<MenuEntity, BaseViewHolder>(datas) {

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_report_center
    }

    override fun bindView(holder: BaseViewHolder, item: MenuEntity, position: Int) {
        // Sets the image from the item's localLogo field; no remote logo is loaded here.
        holder.setImage(R.id.ivLogo, item.localLogo)
        holder.setText(R.id.tvName, item.name)
    }
}
