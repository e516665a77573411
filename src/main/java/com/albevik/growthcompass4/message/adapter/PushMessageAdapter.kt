/*
 * Binds each MessagePushBean to an item_common_message row, showing its title, content and
 * formatted send time, and loading an image into iv_img through ImageLoader with shaky_defaultimg
 * as the placeholder.
 */
package com.albevik.growthcompass4.message.adapter

import android.widget.ImageView
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.growthcompass4.message.R
import com.albevik.growthcompass4.message.bean.MessagePushBean
import app.util.DateUtils
import image.ImageLoader

class PushMessageAdapter(datas: List<MessagePushBean>) : BaseRecyclerViewAdapter<MessagePushBean, BaseViewHolder>(datas) {
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_common_message
    }

    override fun bindView(holder: BaseViewHolder, bean: MessagePushBean, position: Int) {
        holder.setText(R.id.tv_title, bean.TZBT)
        holder.setText(R.id.tv_info, bean.TZNR)
        // The raw YFSSJ value goes through DateUtils.toDateString, so the shown time format is
        // decided there rather than in the adapter.
        holder.setText(R.id.tv_time, DateUtils.toDateString(bean.YFSSJ))
        val imageView = holder.getView(R.id.iv_img) as ImageView
        ImageLoader.getInstance().loadImage(mContext, imageUrl, imageView, R.drawable.shaky_defaultimg)
    }

    val imageUrl: String
        get() {
            return ""
        }
}
