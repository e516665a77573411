/*
 * Shows album photos grouped under title rows in a grid adapter. Items with type 1 become title
 * rows with the upload date, weekday and uploader. All other items become square photo cells with
 * an overlay shown when the item is checked. defaultItemViewType picks the row kind, getLayoutId
 * picks its layout, and bindView fills it.
 */
package com.albevik.grwothcompass4.zone.adapter

import android.widget.ImageView
import app.util.DateUtils
import app.util.PortraitLoader
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.banzhi.lib.utils.ScreenUtils
import com.banzhi.lib.utils.SizeUtils
import com.banzhi.lib.utils.TimeUtils
import com.albevik.grwothcompass4.zone.R
import com.albevik.grwothcompass4.zone.bean.ZoneAlbumBean

@Deprecated("修改业务需求")
class AlbumPhotoAdapter
protected constructor() : BaseRecyclerViewAdapter<ZoneAlbumBean, BaseViewHolder>(null) {


    override fun bindView(holder: BaseViewHolder, bean: ZoneAlbumBean, position: Int) {
        // itemTypeTitle is returned by defaultItemViewType for items whose type is 1.
        if (holder.itemViewType == itemTypeTitle) {
            holder.setText(R.id.item_album_title, buildTitle(bean))
        } else {
            val imageView = holder.getView<ImageView>(R.id.item_album_photo)
            PortraitLoader.loadDefaultPicture(mContext, bean.path, imageView)
            val layoutParams = imageView.layoutParams
            // Splits the screen width minus three 10dp gaps into three equal sides, using integer
            // division. For example, a 1080px screen with 10dp = 30px gives (1080 - 90) / 3 =
            // 330px.
            val size = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(10f) * 3) / 3
            layoutParams.height = size
            layoutParams.width = size
            imageView.layoutParams = layoutParams
            // The cover gets the same layout params as the photo, so it covers exactly the same
            // square.
            val item_album_cover = R.id.item_album_cover

            val cover = holder.getView<ImageView>(item_album_cover)
            cover.layoutParams = layoutParams
            // The cover is shown only for checked items, so it marks the selection.
            holder.setVisible(item_album_cover, bean.isCheck)
        }
    }

    // Joins the date, the weekday name and the uploader's name followed by the upload label, with
    // two tabs between parts. The weekday is computed from createTime parsed with
    // DateUtils.dateTimeFormat.
    fun buildTitle(bean: ZoneAlbumBean): String {
        return (DateUtils.toChineseDate(bean.createTime)
                + "\t\t" + getWeekName(
            TimeUtils.getWeekIndex(
                bean.createTime,
                DateUtils.dateTimeFormat
            )
        ) + "\t\t" + bean.createUserName
                + "上传")
    }

    // Title rows and photo cells use separate layouts, chosen by the view type from
    // defaultItemViewType.
    override fun getLayoutId(viewType: Int): Int {
        return if (viewType == itemTypeTitle) {
            R.layout.item_albunm_title
        } else R.layout.item_album_photo

    }

    // Any item type other than 1 falls back to the base adapter's default type.
    override fun defaultItemViewType(position: Int): Int {
        return if (getItem(position).type == 1) itemTypeTitle else super.defaultItemViewType(
            position
        )
    }

    // Uses Sunday-first numbering, from 1 for Sunday to 7 for Saturday. Any other number gives
    // null.
    fun getWeekName(weekNo: Int): String? {
        return when (weekNo) {
            1 -> {
                "星期日"
            }
            2 -> {
                "星期一"
            }
            3 -> {
                "星期二"
            }
            4 -> {
                "星期三"
            }
            5 -> {
                "星期四"
            }
            6 -> {
                "星期五"
            }
            7 -> {
                "星期六"
            }
            else -> null
        }
    }

    companion object {
        @JvmField
        val itemTypeTitle = 1
    }

}
