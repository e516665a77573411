/*
 * Binds growth system entries into rows with a logo and a name on alternating backgrounds. The
 * first row always uses a local icon. Later rows load entity.logo, with a local icon picked by
 * position as the placeholder.
 */
package com.albevik.growthcompass4.report.adapter

import android.view.View

import androidx.appcompat.widget.AppCompatImageView

import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.base.entity.GrowthSystemEntity
import com.albevik.growthcompass4.report.R

import app.util.ThemeManager

import image.ImageLoader

class StudentAnalysisGrowthSystemAdapter(datas: MutableList<GrowthSystemEntity>?) : BaseRecyclerViewAdapter<GrowthSystemEntity, BaseViewHolder>(datas) {

    /**
     * Index 0 serves the first row, and the modulo in bindView cycles through all four as
     * placeholders.
     */
    private val logoResIds = intArrayOf(
        R.drawable.icon_qb,
        R.drawable.icon_qyby,
        R.drawable.icon_yddr,
        R.drawable.icon_ydx
    )

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_analysis_system
    }

    override fun bindView(holder: BaseViewHolder, entity: GrowthSystemEntity, position: Int) {
        val logoIv = holder.getView<AppCompatImageView>(R.id.ivLogo)
        if (position == 0) {
            logoIv.setImageResource(logoResIds[0]) //第一项使用本地图标
        } else {
            // Example: position 5 gives 5 % 4 = 1, icon_qyby; position 4 wraps to icon_qb.
            val i = position % logoResIds.size
            ImageLoader.getInstance().load(mContext, entity.logo, logoIv, logoResIds[i]) //后面的LOGO加载远程
        }
        // Even positions take the theme color and odd ones camera_progress_delete, so row 0 is
        // themed.
        holder.getView<View>(R.id.ll).setBackgroundColor(
            if (position % 2 == 0) ThemeManager.getInstance().getThemeColor() else mContext.resources.getColor(R.color.camera_progress_delete)
        )
        holder.setText(R.id.tvName, entity.name)
    }
}
