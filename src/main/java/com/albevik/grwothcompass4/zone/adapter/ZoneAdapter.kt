package com.albevik.grwothcompass4.zone.adapter

import android.widget.ImageView
import android.widget.TextView
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.banzhi.lib.utils.ResHelper
import com.albevik.grwothcompass4.zone.R
import com.albevik.grwothcompass4.zone.bean.ZoneBean
import image.ImageLoader

/**
 * Class zone entries: activity logo and name (or award level), content, time, and the like and
 * collect counters, whose taps go to the item child click listener.
 */
class ZoneAdapter(datas: MutableList<ZoneBean>) : BaseRecyclerViewAdapter<ZoneBean, BaseViewHolder>(datas) {
    override fun getLayoutId(viewType: Int): Int = R.layout.item_zone

    override fun bindView(holder: BaseViewHolder, bean: ZoneBean, position: Int) {
        ImageLoader.getInstance().loadImage(mContext, bean.activityLogo, holder.getView<ImageView>(R.id.ivLogo), R.drawable.icon_default_function)
        holder.setText(R.id.tvName, bean.activityName ?: bean.awardLevelName ?: "")
        holder.setText(R.id.tvContent, bean.content ?: "")
        holder.setText(R.id.tvTime, bean.createTime ?: "")
        val tvLike = holder.getView<TextView>(R.id.tvLike)
        tvLike.text = bean.likeCount.toString()
        tvLike.setCompoundDrawables(
            ResHelper.getDrawable(mContext, if (bean.isIsLike) R.drawable.fabulous_icon_hover else R.drawable.fabulous_icon), null, null, null
        )
        val tvCollcetion = holder.getView<TextView>(R.id.tvCollcetion)
        tvCollcetion.text = bean.collectCount.toString()
        tvCollcetion.setCompoundDrawables(
            ResHelper.getDrawable(mContext, if (bean.isCollect) R.drawable.collection_icon_hover else R.drawable.collection_icon), null, null, null
        )
        holder.addClickListener(R.id.tvLike)
        holder.addClickListener(R.id.tvCollcetion)
    }

    /** Called when the list is hidden: its items play no media, so there is nothing to pause. */
    fun onInvisible() {
    }
}
