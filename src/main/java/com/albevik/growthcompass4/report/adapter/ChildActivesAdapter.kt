/*
 * Binds ActiveChildEntity items into a single-choice list where at most one row's checkbox is
 * checked. selectedPosition is -1 when nothing is selected, and each row compares it with its own
 * position while binding. setSelectedPosition stores a new index and rebinds every row, and
 * getSelectedItem looks that index up in mDatas.
 */
package com.albevik.growthcompass4.report.adapter

import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.banzhi.lib.widget.view.RoundOrRectangleImageView
import com.albevik.base.entity.evaluate.ActiveChildEntity
import com.albevik.growthcompass4.report.R
import image.ImageLoader

class ChildActivesAdapter(data: List<ActiveChildEntity>?) : BaseRecyclerViewAdapter<ActiveChildEntity, BaseViewHolder>(data) {
    private var selectedPosition = -1

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_dialog_child_active
    }

    override fun bindView(holder: BaseViewHolder, entity: ActiveChildEntity, position: Int) {
        holder.setCheck(R.id.checkBox, selectedPosition == position)
        val activeImageView = holder.getView(R.id.item_active_logo) as RoundOrRectangleImageView?
        ImageLoader.getInstance().load(mContext, entity.picture, activeImageView, R.drawable.img_tolerate_img)
        holder.setText(R.id.item_active_title, entity.name)
    }

    fun getSelectedItem(): ActiveChildEntity? {
        // Returns null while nothing has been selected.
        return if (selectedPosition == -1) null else mDatas[selectedPosition]

    }

    fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
        // A full refresh unchecks the previously checked row as well as checking the new one.
        notifyDataSetChanged()
    }
}
