/*
 * Binds each notice to a list row showing its title, a relative creation time, its content, a
 * status label and a creator marker. The label's visibility depends only on receiveType, and its
 * text and colour depend only on readStatus. Every property is set on each bind, so nothing
 * carries over from a recycled row.
 */
package com.albevik.growthcompass4.notice.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.banzhi.lib.utils.TimeUtils
import app.util.DateUtils
import app.util.ThemeManager
import com.albevik.growthcompass4.notice.R
import com.albevik.growthcompass4.notice.bean.NoticeBean

class NoticeAdapter(datas: List<NoticeBean>) : BaseRecyclerViewAdapter<NoticeBean, BaseViewHolder>(datas) {
    override fun bindView(holder: BaseViewHolder, bean: NoticeBean, position: Int) {
        holder.setText(R.id.tvTitle, bean.title)
        holder.setText(R.id.tvTime, TimeUtils.getFriendlyTimeSpanByNow(bean.createTime, DateUtils.dateTimeFormat))
        holder.setText(R.id.tvContent, bean.content)
        val tvStatus = holder.getView(R.id.tvStatus) as TextView
        // INVISIBLE rather than GONE keeps the label's space, so the row layout does not shift.
        if (bean.receiveType == 4) {
            tvStatus.visibility = View.INVISIBLE
        } else {
            tvStatus.visibility = View.VISIBLE
        }
        if (bean.readStatus == 1) {
            tvStatus.setTextColor(ThemeManager.getInstance().getThemeColor())
            tvStatus.text = "已阅"
        } else {
            tvStatus.setTextColor(Color.RED)
            tvStatus.text = "未阅"
        }
        holder.setVisible(R.id.tvCreator, bean.isCreator)
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_school_notice_item
    }
}
