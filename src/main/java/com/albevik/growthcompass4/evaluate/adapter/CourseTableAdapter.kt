package com.albevik.growthcompass4.evaluate.adapter

import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.base.entity.CourseTableInfo
import com.albevik.growthcompass4.evaluate.R

/**
 * Cells of the evaluation course table, a lesson a cell: the course and, for a teacher's table
 * (courseType 1), the class, for a class's table (courseType 2), the teacher. Empty slots stay blank.
 */
class CourseTableAdapter(datas: List<CourseTableInfo>?, private val courseType: Int) :
    BaseRecyclerViewAdapter<CourseTableInfo, BaseViewHolder>(datas) {

    override fun getLayoutId(viewType: Int): Int = R.layout.item_course_table

    override fun bindView(holder: BaseViewHolder, info: CourseTableInfo, position: Int) {
        holder.setText(R.id.tv_course_name, info.courseName ?: "")
        holder.setText(R.id.tv_course_other, (if (courseType == 1) info.className else info.teacherName) ?: "")
    }
}
