/*
 * Binds each MessageIndexInfo to an item_message_star_index row: the logo image, the index name,
 * and a run of star characters for the score. The default icon comes from the base module through
 * the BaseR alias, because R here refers to the message module's own resources.
 */
package com.albevik.growthcompass4.message.adapter

import android.widget.ImageView
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.base.R as BaseR
import com.albevik.growthcompass4.message.R
import com.albevik.growthcompass4.message.bean.MessageIndexInfo
import image.ImageLoader

/**
 * Indexes of a star evaluation message: logo, name, and the stars given (zbdf) as ★ marks.
 */
class StarIndexAdapter(datas: MutableList<MessageIndexInfo>)
    : BaseRecyclerViewAdapter<MessageIndexInfo, BaseViewHolder>(datas) {
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_message_star_index
    }

    override fun bindView(holder: BaseViewHolder, item: MessageIndexInfo, position: Int) {
        ImageLoader.getInstance().loadImage(mContext, item.logo, holder.getView(R.id.ivIndexLogo) as ImageView, BaseR.drawable.icon_defaultindex)
        holder.setText(R.id.tvIndexName, item.zbmc)
        // String.repeat throws for a negative count, so maxOf clamps it at 0. A zbdf of 3 gives
        // ★★★, and 0 or -2 give empty text.
        holder.setText(R.id.tvIndexStar, "★".repeat(maxOf(item.zbdf, 0)))
    }
}
