/*
 * Binds the index list: each row shows a logo, with a default icon when it is missing, the zbmc
 * name, and the zbdf score colored by sign.
 */
package com.albevik.growthcompass4.message.adapter

import android.widget.ImageView
import android.widget.TextView
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.base.R as BaseR
import com.albevik.growthcompass4.message.R
import com.albevik.growthcompass4.message.bean.MessageIndexInfo
import image.ImageLoader

class MessageIndexAdapter(datas: MutableList<MessageIndexInfo>)
    : BaseRecyclerViewAdapter<MessageIndexInfo, BaseViewHolder>(datas) {
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_message_index

    }

    override fun bindView(holder: BaseViewHolder, item: MessageIndexInfo, position: Int) {
        ImageLoader.getInstance().loadImage(mContext, item.logo, holder.getView(R.id.ivIndexLogo) as ImageView, BaseR.drawable.icon_defaultindex)
        holder.setText(R.id.tvIndexName, item.zbmc)

        val tvIndexScore = holder.getView(R.id.tvIndexScore) as TextView
        // Negative scores keep their own minus sign and show red. Zero and positive scores get a
        // plus prefix and show green, so -2 stays -2 and 0 becomes +0.
        if (item.zbdf < 0) {
            tvIndexScore.text = "${item.zbdf}"
            tvIndexScore.setTextColor(mContext.resources.getColor(R.color.red))
        } else {
            tvIndexScore.text = "+${item.zbdf}"
            tvIndexScore.setTextColor(mContext.resources.getColor(R.color.green))
        }

    }
}
