/*
 * Shows a grid of photo paths. Tapping any photo opens the Album gallery with a dark widget,
 * holding every photo in the adapter and opened at the tapped one.
 */
package com.albevik.growthcompass4.quarerix.adapter

import android.widget.ImageView

import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.growthcompass4.grwothreport.R
import com.yanzhenjie.album.api.widget.Widget

import app.util.PortraitLoader
import com.yanzhenjie.album.Album

class ReportPhotoAdapter(datas: List<String>?) : BaseRecyclerViewAdapter<String, BaseViewHolder>(datas) {
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_growth_report_photo
    }

    override fun bindView(holder: BaseViewHolder, t: String, position: Int) {
        holder.run {
            // Views are reused on rebinding, so the click listener set below replaces the one from
            // the earlier binding.
            val photoView = getView(R.id.ivPhoto) as ImageView
            PortraitLoader.loadDefaultPicture(mContext, t, photoView)
            photoView.setOnClickListener {
                Widget.newDarkBuilder(mContext)
                    .title("查看照片")
                    .build().let {
                        // The whole adapter list is copied when the photo is tapped, not when it
                        // is bound. The gallery therefore gets every photo, and the position below
                        // indexes into that full list.
                        val photos = arrayListOf<String>()

                        for (mData in mDatas) {
                            photos.add(mData)
                        }
                        Album.gallery(mContext)
                            .checkedList(photos)
                            .currentPosition(position)
                            .widget(it)
                            .start()
                    }
            }

        }

    }

}
