/*
 * Shows growth system entries as icon and name tiles, never more than eight. The protected
 * constructor hands the base adapter null data.
 */
package com.albevik.parent.adapter

import android.widget.ImageView
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.base.entity.GrowthSystemCountEntity
import com.albevik.parent.R
import image.ImageLoader
import com.albevik.base.R as BaseR

class StudentGrowthSystemLableAdapter protected constructor():
        BaseRecyclerViewAdapter<GrowthSystemCountEntity, BaseViewHolder>(null) {

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_growth_system_lable
    }

    override fun bindView(holder: BaseViewHolder, bean: GrowthSystemCountEntity, position: Int) {
        val ivIcon = holder.getView<ImageView>(R.id.ivIcon)
        ImageLoader.getInstance().loadImage(mContext,bean.systemImage,ivIcon, BaseR.drawable.icon_group_default)
        holder.setText(R.id.tvName,bean.systemName)
    }

    // 最多显示 8 项
    override fun getItemCount(): Int {
        // A null list counts as 0 and defers to super. With 12 entries the count is 8, so only
        // positions 0 to 7 are bound.
        return if ((mDatas?.size ?: 0) <= 8) super.getItemCount() else 8
    }

}
