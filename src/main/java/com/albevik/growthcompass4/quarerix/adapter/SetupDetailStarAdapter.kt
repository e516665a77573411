/*
 * Binds one card per activity: a logo, a name, the total stars and a nested list of index scores
 * sorted high to low. It also shows an optional comment and an optional three-column photo grid.
 * Each bind builds new layout managers and new child adapters (SetupDetailStarChildAdapter and
 * ReportPhotoAdapter) for the card's two inner RecyclerViews.
 */
package com.albevik.growthcompass4.quarerix.adapter

import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.banzhi.lib.widget.view.CircleImageView
import com.albevik.growthcompass4.quarerix.bean.ChartActiveDetailInfo
import com.albevik.growthcompass4.grwothreport.R
import image.ImageLoader

class SetupDetailStarAdapter(datas: List<ChartActiveDetailInfo>)
    : BaseRecyclerViewAdapter<ChartActiveDetailInfo, BaseViewHolder>(datas) {
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_setup_detail_star
    }

    override fun bindView(holder: BaseViewHolder, info: ChartActiveDetailInfo, position: Int) {
        info.run {
            ImageLoader.getInstance().loadImage(mContext,activeLogo,holder.getView(R.id.ivLogo) as CircleImageView,R.drawable.shaky_defaultimg)
            (holder.getView(R.id.tvActiveName) as TextView).setText(activeName)
            // The total is shown as an integer wrapped in parentheses.
            holder.setText(R.id.tvTotalStar,"("+(totalScore.toInt())+")")
            val recyclerView = holder.getView(R.id.indexRecycler) as RecyclerView
            val linearLayoutManager =  LinearLayoutManager(mContext)
            linearLayoutManager.isSmoothScrollbarEnabled = true
            linearLayoutManager.isAutoMeasureEnabled = true
            recyclerView.setLayoutManager(linearLayoutManager)
            recyclerView.setHasFixedSize(true)
            // Turning off nested scrolling stops the inner list from scrolling by itself inside
            // the outer list, so the outer list scrolls as one piece.
            recyclerView.setNestedScrollingEnabled(false)
            recyclerView.setFocusableInTouchMode(false)

            // Sorts the bean's own list in place, highest indexScore first, with null counted as
            // 0.0. Scores 2, null, 5 become 5, 2, null. The new order stays in the data for every
            // later bind.
            if(indexList.size>1){
                indexList.sortWith { o1, o2 ->
                    if ((o1.indexScore ?: 0.0f) < (o2.indexScore ?: 0.0f)) {
                        1
                    } else if ((o1.indexScore ?: 0.0f) > (o2.indexScore ?: 0.0f)) {
                        -1
                    } else {
                        0
                    }
                }
            }

            recyclerView.setAdapter(SetupDetailStarChildAdapter(indexList))
            holder.setText(R.id.tvContent,comment)
            // The comment view is hidden when the comment is null or empty, and shown otherwise.
            holder.setVisible(R.id.tvContent, if (comment.isNullOrEmpty()) false else true)

            // The grid is hidden when there are no images. ReportPhotoAdapter is still attached
            // below with the possibly null list, which its constructor accepts.
            holder.setVisible(R.id.photoRecycler, if (null==  images || images.isNullOrEmpty()) false else true)
            val photoRecyclerView = holder.getView(R.id.photoRecycler) as RecyclerView
            // Three columns, so six photos fill two rows.
            val photoRecyclerViewLayoutManager =  GridLayoutManager(mContext,3)
            photoRecyclerViewLayoutManager.isSmoothScrollbarEnabled = true
            photoRecyclerViewLayoutManager.isAutoMeasureEnabled = true
            photoRecyclerView.setLayoutManager(photoRecyclerViewLayoutManager)
            photoRecyclerView.setHasFixedSize(true)
            photoRecyclerView.setNestedScrollingEnabled(false)
            photoRecyclerView.setFocusableInTouchMode(false)

            photoRecyclerView.setAdapter(ReportPhotoAdapter(images))
        }

    }

}
