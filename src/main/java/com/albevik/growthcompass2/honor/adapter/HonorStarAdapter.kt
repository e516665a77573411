/*
 * Lists awards in item_honor_list_star_item rows, each with a circular award image, the award
 * name, and a line joining the date and the remark.
 */
package com.albevik.growthcompass2.honor.adapter

import android.text.TextUtils
import app.util.DateUtils
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.banzhi.lib.widget.view.CircleImageView
import com.albevik.growthcompass2.honor.R
import com.albevik.growthcompass2.honor.bean.AwardBean
import image.ImageLoader

class HonorStarAdapter(datas: MutableList<AwardBean>) :
    BaseRecyclerViewAdapter<AwardBean, BaseViewHolder>(datas) {
    override fun getLayoutId(viewType: Int) = R.layout.item_honor_list_star_item

    override fun bindView(
        holder: BaseViewHolder,
        bean: AwardBean,
        position: Int
    ) {
        holder.getView<CircleImageView>(R.id.ivHead).apply {
            // An empty or null jjtb shows studwin_defaultimg directly instead of calling
            // ImageLoader. Otherwise the same drawable serves as the placeholder.
            bean.jjtb.let {

                if (TextUtils.isEmpty(it)) {
                    setImageResource(R.drawable.studwin_defaultimg)
                } else {
                    ImageLoader.getInstance().loadImage(mContext,it,this,R.drawable.studwin_defaultimg)
                }
            }
        }
        holder.setText(R.id.tvAwardName,bean.awardName)

        // One tab joins the day-precision date and the remark, whereas the honor list rows use two
        // tabs.
        holder.setText(R.id.tvContent, DateUtils.toDateString(bean.createTime) + "\t" + bean.remark)
    }
}
