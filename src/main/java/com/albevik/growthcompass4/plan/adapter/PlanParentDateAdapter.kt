/*
 * Binds AttendanceBean day entries into calendar cells showing the day of the month, a state icon,
 * a today marker, a selection marker and a like icon. Selection lives only in selectedPosition.
 * setSelectedPosition changes it and redraws every row, getSelectedBean reads it back, and notify
 * clears it whenever the data is replaced.
 */
package com.albevik.growthcompass4.plan.adapter

import android.view.View
import android.widget.ImageView

import app.attendance.DateFormats

import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.growthcompass4.plan.R
import com.albevik.growthcompass4.plan.bean.AttendanceBean

import java.util.Calendar
import java.util.Date

class PlanParentDateAdapter(datas: MutableList<AttendanceBean>) : BaseRecyclerViewAdapter<AttendanceBean, BaseViewHolder>(datas) {

    override fun getLayoutId(viewType: Int) = R.layout.item_parent_date

    /**
     * -1 means no cell is selected; any other value is used as an index into mDatas.
     */
    private var selectedPosition = -1
    override fun notify(datas: MutableList<AttendanceBean>) {
        // Cleared before the new data arrives, so an index from the old list can never point into
        // the new one.
        selectedPosition = -1
        super.notify(datas)
    }

    override fun bindView(holder: BaseViewHolder, bean: AttendanceBean, position: Int) {
        if (bean.isPlaceHolder) {
            // INVISIBLE rather than GONE keeps the cell's space in the layout while hiding its
            // content.
            holder.itemView.visibility = View.INVISIBLE
        } else {
            holder.itemView.visibility = View.VISIBLE
        }
        holder.setText(R.id.dayText, formatDay(bean.time))
        val stateImage = holder.getView<ImageView>(R.id.stateImage)
        // State 0, state 1 and any other value each get their own icon.
        if (bean.state == 0) {
            stateImage.setImageResource(R.drawable.calendar_rub)
        } else {
            stateImage.setImageResource(if (bean.state == 1) R.drawable.calendar_ture else R.drawable.calendar_turetime)
        }

        holder.setVisible(R.id.todayText, isToday(bean.time))
        // This is checked on every bind, so after notifyDataSetChanged only the cell at
        // selectedPosition shows the marker.
        holder.setVisible(R.id.textChecked, selectedPosition == position)
        holder.setVisible(R.id.ivLike, bean.isLike)
    }

    fun formatDay(time: String): String? {
        // time must match DateFormats.dayFormat, and the result has no leading zero. For example,
        // a date on the 5th yields "5".
        val date = DateFormats.dayFormat.parse(time)
        val calendar = Calendar.getInstance()
        calendar.time = date
        return calendar[Calendar.DAY_OF_MONTH].toString()
    }


    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        // A full refresh is needed because the previously selected row must also hide its marker.
        notifyDataSetChanged()
    }

    fun getSelectedBean(): AttendanceBean? {
        // Returns null while nothing is selected.
        return if (selectedPosition > -1) mDatas[selectedPosition] else null
    }

    fun isToday(time: String): Boolean {
        // This is a plain string comparison, so time must be formatted exactly as dayFormat prints
        // today's date.
        return DateFormats.dayFormat.format(Date()) == time
    }
}
