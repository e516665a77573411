package com.albevik.growthcompass4.plan.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.albevik.growthcompass4.plan.adapter.PlanParentDateAdapter
import com.albevik.growthcompass4.plan.bean.AttendanceBean

/**
 * A drop-down calendar of a plan's days, a week a row, each day with its state; a tapped day is
 * handed to the listener.
 */
class DatePopupWindow(context: Context) : PopupWindow(context) {

    private val datas = mutableListOf<AttendanceBean>()
    private val adapter = PlanParentDateAdapter(datas)

    init {
        val list = RecyclerView(context)
        list.layoutManager = GridLayoutManager(context, 7)
        list.adapter = adapter
        list.setBackgroundColor(Color.WHITE)
        contentView = list
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun setData(list: List<AttendanceBean>): DatePopupWindow {
        datas.clear()
        datas.addAll(list)
        adapter.notify(datas)
        return this
    }

    fun setOnItemClickListener(listener: BaseRecyclerViewAdapter.OnItemClickListener): DatePopupWindow {
        adapter.setOnItemClickListener { view, position ->
            adapter.setSelectedPosition(position)
            dismiss()
            listener.onItemClickListener(view, position)
        }
        return this
    }

    /** Marks the day whose time equals date; an unknown date marks none. */
    fun setSelectedDate(date: String?) {
        adapter.setSelectedPosition(datas.indexOfFirst { it.time == date })
    }

    /** Drops down under anchor; parent is the screen it belongs to. */
    fun show(parent: View?, anchor: View) {
        showAsDropDown(anchor)
    }
}
