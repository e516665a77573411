/*
 * Binds each growth-system level into an item_system_rule row. The level icon is loaded through
 * PortraitLoader with a default group icon, the name gets a trailing colon, and a null remark is
 * shown as "无".
 */
package com.albevik.grwothcompass4.home.adapter

import android.widget.ImageView
import app.util.PortraitLoader
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.base.entity.GrowthSystemInfo
import com.albevik.grwothcompass4.home.R

class SystemRuleAdapter(datas: List<GrowthSystemInfo>?) : BaseRecyclerViewAdapter<GrowthSystemInfo, BaseViewHolder>(datas) {

    override fun bindView(holder: BaseViewHolder, info: GrowthSystemInfo, position: Int) {
        val logo = info.levelIcon
        val ivLogo = holder.getView(R.id.ivLogo) as ImageView
        PortraitLoader.loadDefaultGroupIcon(mContext, logo, ivLogo)
        holder.setText(R.id.tvName, "${info.levelName}:")
        holder.setText(R.id.tvRemark, info.remark ?: "无")
        // Only position 0 is labelled "基础" and every later row is "晋级", so the label follows list
        // order, not any field of the level.
        holder.setText(R.id.tvLevel, if (position == 0) "基础" else "晋级")
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_system_rule
    }

    override fun notify(datas: List<GrowthSystemInfo>) {
        super.notify(datas)
    }
}
