/*
 * Binds one cell of a record's picture grid. It loads the image from its url and shows a checkbox
 * only in edit mode, with its checked state taken from the item's isCheck.
 */
package com.albevik.grwothcompass4.zone.adapter

import android.widget.ImageView
import androidx.appcompat.widget.AppCompatCheckBox
import app.util.PortraitLoader
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.grwothcompass4.zone.R
import com.albevik.grwothcompass4.zone.bean.AlbumPictureInfo

class AlbumPictureAdapter : BaseRecyclerViewAdapter<AlbumPictureInfo, BaseViewHolder> {
    constructor(datas: MutableList<AlbumPictureInfo>?) : super(datas)

    override fun bindView(holder: BaseViewHolder, info: AlbumPictureInfo, position: Int) {
        val checkbox = R.id.checkbox
        val ivChek = holder.getView<AppCompatCheckBox>(checkbox)
        holder.setVisible(checkbox, isEdit)
        val ivPicture = holder.getView<ImageView>(R.id.ivImage)
        PortraitLoader.loadDefaultPicture(mContext, info.url, ivPicture)
        // Set on every bind, even while hidden, so recycled cells reflect the current item.
        ivChek.isChecked = info.isCheck
    }

    /**
     * Only replaces the list element and does not notify, so the caller must update the visible
     * cell itself.
     */
    fun updateItem(info: AlbumPictureInfo, position: Int) {
        mDatas[position] = info
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_album_picture
    }
}
