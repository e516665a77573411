/*
 * Recycler adapter for a course's classes, with one check box per row. The checked class ids are
 * held in a linked set rather than in the views, so checks survive row recycling and come back in
 * the order they were checked.
 */
package com.albevik.growthcompass4.homework.adapter

import android.widget.CheckBox
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.growthcompass4.homework.R

/**
 * The classes of the chosen course, each "className:classId", with a check box a class; a new
 * list clears what was checked.
 */
class CourseClassAdapter constructor(datas: List<String>?) : BaseRecyclerViewAdapter<String, BaseViewHolder>(datas) {

    private val checkedIds = linkedSetOf<String>()

    override fun bindView(holder: BaseViewHolder, info: String, position: Int) {
        // "Class 2:17" gives id "17" and label "Class 2"; with no colon, the whole string serves
        // as both.
        val classId = info.split(":").getOrNull(1) ?: info
        (holder.getView(R.id.cbClass) as CheckBox).apply {
            // The old listener must go first, or setting isChecked on a recycled box would add or
            // remove the previous row's id.
            setOnCheckedChangeListener(null)
            text = info.split(":")[0]
            isChecked = checkedIds.contains(classId)
            setOnCheckedChangeListener { _, checked ->
                if (checked) checkedIds.add(classId) else checkedIds.remove(classId)
            }
        }
    }

    fun getSelectedIds(): List<String> {
        return checkedIds.toList()
    }

    override fun notify(datas: MutableList<String>) {
        // Otherwise ids from the old list would stay checked and still come back from
        // getSelectedIds.
        checkedIds.clear()
        super.notify(datas)
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_homework_class
    }
}
