/*
 * Binds course names into item_exam_course and marks the row at selectedPosition as selected, both
 * through the view's selected state and the theme colour; other rows get dark grey text. Changing
 * the selection redraws the whole list.
 */
package com.albevik.growthcompass2.exam.adapter

import android.widget.TextView
import app.util.ThemeManager
import com.albevik.growthcompass2.exam.R
import com.albevik.growthcompass2.exam.bean.ExamCourseBean
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder

/** Course choices above an exam's results; the selected one in the theme colour. */
class ExamCourseAdapter(datas: MutableList<ExamCourseBean>) : BaseRecyclerViewAdapter<ExamCourseBean, BaseViewHolder>(datas) {
    /**
     * A position, not a course id, so it marks whatever item sits at that index.
     */
    private var selectedPosition = 0

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    override fun notify(datas: MutableList<ExamCourseBean>?) {
        // Reset before the base class refreshes, so the new list's first item is drawn as
        // selected.
        selectedPosition = 0
        super.notify(datas)
    }

    override fun getLayoutId(viewType: Int): Int = R.layout.item_exam_course

    override fun bindView(holder: BaseViewHolder, item: ExamCourseBean, position: Int) {
        val view = holder.getView<TextView>(R.id.tvCourse)
        view.text = item.courseName
        view.isSelected = position == selectedPosition
        view.setTextColor(if (position == selectedPosition) ThemeManager.getInstance().themeColor else 0xFF333333.toInt())
    }
}
