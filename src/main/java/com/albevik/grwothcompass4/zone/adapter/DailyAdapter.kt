/*
 * Fills one daily row per DailyBean. Time and text come from each bean, but the photo and name
 * come from two adapter-wide values, so every row shows the same owner. The setters only store
 * those values, so rows already bound keep the old ones until they are bound again.
 */
package com.albevik.grwothcompass4.zone.adapter

import app.util.PortraitLoader
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.grwothcompass4.zone.R
import com.albevik.grwothcompass4.zone.bean.DailyBean

/**
 * Rows of the dailies list: the owner's photo and name, the time, the text and a "more" button.
 */
class DailyAdapter(datas: MutableList<DailyBean>) : BaseRecyclerViewAdapter<DailyBean, BaseViewHolder>(datas) {
    private var userName: String? = null
    private var photoPath: String? = null

    fun setUserName(userName: String?) {
        this.userName = userName
    }

    fun setPhotoPath(photoPath: String?) {
        this.photoPath = photoPath
    }

    override fun bindView(holder: BaseViewHolder, bean: DailyBean, position: Int) {
        // A null photoPath is handed on unchanged to PortraitLoader.
        PortraitLoader.loadDefaultPicture(mContext, photoPath, holder.getView(R.id.ivHead))
        holder.setText(R.id.tvName, userName)
        holder.setText(R.id.tvTime, bean.createTime)
        holder.setText(R.id.tvContent, bean.content)
        holder.addClickListener(R.id.ivMore)
    }

    override fun getLayoutId(viewType: Int): Int = R.layout.item_daily
}
