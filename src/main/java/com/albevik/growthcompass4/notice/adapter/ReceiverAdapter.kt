/*
 * Shows receivers as selectable rows and tracks the picked rows as adapter positions in
 * selectedPositions rather than on the beans. Position 0 is handled as a whole-list entry: it is
 * added once every other row is picked, and it is removed when any row is unpicked. notify clears
 * the selection whenever new data arrives, and getSelectedReceivers turns the positions back into
 * beans.
 */
package com.albevik.growthcompass4.notice.adapter

import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.widget.TextView
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import app.util.ThemeManager
import com.albevik.growthcompass4.notice.R
import com.albevik.growthcompass4.notice.bean.NoticeReceiveBean
import drawable.ShapeDrawableBuilder

class ReceiverAdapter(datas: List<NoticeReceiveBean>) : BaseRecyclerViewAdapter<NoticeReceiveBean, BaseViewHolder>(datas) {
    var selectedPositions = mutableListOf<Int>()

    override fun bindView(holder: BaseViewHolder, bean: NoticeReceiveBean, position: Int) {
        val tvHomeBtnText = holder.getView(R.id.item_home_btn_text) as TextView
        holder.setText(R.id.item_home_btn_text, bean.receiveName)
        // Both branches set the text colour and the background, so a recycled view never keeps the
        // other state.
        if (selectedPositions.contains(position)) {
            tvHomeBtnText.background = ShapeDrawableBuilder.getInstance()
                    .setShape(GradientDrawable.RECTANGLE)
                    .setCornerRadius(4f)
                    .setSolidColor(ThemeManager.getInstance().themeColor)
                    .build()
            tvHomeBtnText.setTextColor(mContext.resources.getColor(R.color.colorWhite))
        } else {
            tvHomeBtnText.setTextColor(mContext.resources.getColor(R.color.textColor))
            tvHomeBtnText.setBackgroundColor(mContext.resources.getColor(R.color.colorWhite))
        }
    }

    override fun notify(datas: List<NoticeReceiveBean>) {
        selectedPositions.clear()
        super.notify(datas)
    }

    /**
     * Returns null when nothing is picked. If position 0 is picked and receiveType and
     * permissionType are both 1, only mDatas[0] is returned. Otherwise each picked bean is
     * returned in picking order, skipping an entry named "全选" whose receiveId is empty.
     */
    fun getSelectedReceivers(receiveType: Int, permissionType: Int): List<NoticeReceiveBean>? {
        if (selectedPositions.isEmpty()) {
            return null
        }
        val list = mutableListOf<NoticeReceiveBean>()
        if (selectedPositions.contains(0) && receiveType == 1 && permissionType == 1) {
            list.add(mDatas[0])
        } else {
            selectedPositions.forEach {
                if (mDatas[it].receiveName == "全选" && TextUtils.isEmpty(mDatas[it].receiveId)) {
                    return@forEach
                }
                list.add(mDatas[it])
            }
        }
        return list
    }

    /**
     * A single bean named "全选" or "全部" with receiveType 1 selects every position; otherwise rows
     * are matched by receiveId. Example: with 5 rows and positions 1–4 matched, 4 + 1 == 5, so
     * position 0 is added too.
     */
    fun selectMatchingReceivers(list: MutableList<NoticeReceiveBean>?) {
        if (list.isNullOrEmpty()) {
            return
        }
        if (list.size == 1) {
            val bean = list.first()
            if ((bean.receiveName.equals("全选") || bean.receiveName.equals("全部")) && bean.receiveType == 1) {
                mDatas.forEachIndexed { index, _ ->
                    selectedPositions.add(index)
                }
                notifyDataSetChanged()
                return
            }
        }
        mDatas.forEachIndexed { index, bean ->
            if (list.any { it.receiveId == bean.receiveId }) selectedPositions.add(index)
        }

        if (selectedPositions.size + 1 == mDatas.size) {
            selectedPositions.add(0)
        }
        notifyDataSetChanged()
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_notice_receiver
    }

    fun toggleSelectAll() {
        if (selectedPositions.size == mDatas.size) {
            selectedPositions.clear()
        } else {
            mDatas.forEachIndexed { index, bean ->
                if (!selectedPositions.contains(index))
                    selectedPositions.add(index)
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Example: with 6 rows and 4 of positions 1–5 picked, picking the fifth makes 5 + 1 == 6, so
     * position 0 is added and redrawn. Integer.valueOf makes remove drop that value rather than
     * the element at that index.
     */
    fun toggleSelection(position: Int) {
        if (selectedPositions.contains(position)) {
            selectedPositions.remove(Integer.valueOf(position))

            if(selectedPositions.contains(0)){
                selectedPositions.remove(Integer.valueOf(0))
                notifyItemChanged(0)
            }
        } else {
            selectedPositions.add(position)
            if (selectedPositions.size + 1 == mDatas.size) {
                if(!selectedPositions.contains(0)){
                    selectedPositions.add(0)
                    notifyItemChanged(0)
                }
            }
        }
        notifyItemChanged(position)
    }
}
