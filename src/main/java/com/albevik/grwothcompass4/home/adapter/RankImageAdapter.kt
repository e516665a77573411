/*
 * Renders a horizontal strip of system icons for a rank row, each icon with an X-count label. The
 * labels show only while no filter id is set. StudentOrClassRankAdapter passes its week id in as
 * the filter right after creating this adapter.
 */
package com.albevik.grwothcompass4.home.adapter

import android.widget.ImageView
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.grwothcompass4.home.R
import com.albevik.grwothcompass4.home.bean.RankBean
import image.ImageLoader

/**
 * RankImageAdapter
 *
 */

class RankImageAdapter(datas: MutableList<RankBean>) :
    BaseRecyclerViewAdapter<RankBean, BaseViewHolder>(datas) {
    private var filterId: String?=null
    /**
     * 设置数据
     *
     * @param holder        ViewHolder
     * @param rankDataInfo      Bean
     * @param position      位置
     */
    override fun bindView(
        holder: BaseViewHolder,
        rankDataInfo: RankBean, position: Int
    ) {
        val item_rank_image = holder.getView<ImageView>(R.id.item_rank_image)
        // A default image fills the slot while the logo loads.
        ImageLoader.getInstance().loadWithPlaceholder(mContext, rankDataInfo.logo, item_rank_image, R.drawable.shaky_defaultimg)
        // A count of 3 is shown as "X3".
        holder.setText(R.id.item_rank_image_count, "X" + rankDataInfo.count)
        // Any non-empty filter id hides the count label on every item in the strip.
        holder.setVisible(R.id.item_rank_image_count, filterId.isNullOrEmpty())
    }

    fun setFilterId(filterId: String?) {
        this.filterId = filterId
    }

    /**
     * 返回ItemView的ResId
     *
     * @param viewType ItemView的ViewType
     * @return ResId
     */
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_rank_image
    }
}
