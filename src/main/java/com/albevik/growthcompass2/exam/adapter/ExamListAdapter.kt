/*
 * Shows each exam's name and one line listing its grades, then its course names, separated by
 * spaces. Grade names come from the list set with setOrgList; that setter does not redraw, so rows
 * already bound keep their grade text until bound again.
 */
package com.albevik.growthcompass2.exam.adapter

import com.albevik.base.entity.OrgEntity
import com.albevik.base.entity.SchoolCourseEntity
import com.albevik.growthcompass2.exam.R
import com.albevik.growthcompass2.exam.bean.ExamListBean
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder

/** The school's exams of a term: name, and the grades and courses each has. */
class ExamListAdapter(datas: MutableList<ExamListBean>) : BaseRecyclerViewAdapter<ExamListBean, BaseViewHolder>(datas) {
    private var orgList: List<OrgEntity>? = null
    private var courseList: List<SchoolCourseEntity>? = null

    fun setOrgList(orgList: List<OrgEntity>?) {
        this.orgList = orgList
    }

    fun setCourseList(courseList: List<SchoolCourseEntity>?) {
        this.courseList = courseList
        notifyDataSetChanged()
    }

    override fun getLayoutId(viewType: Int): Int = R.layout.item_exam_list

    override fun bindView(holder: BaseViewHolder, item: ExamListBean, position: Int) {
        holder.setText(R.id.tvExamName, item.examName ?: "")
        // Grades by name (from the org list), then the exam's course names.
        val grades = item.courseGradeList.map { it.gradeNumber }.distinct().sorted()
            .map { n -> orgList?.firstOrNull { it.gradeNumber == n }?.name ?: "${n}年级" }
        // Null course names are skipped and repeats across grades collapse, e.g. one course in
        // grades 7 and 8 appears once, in first-seen order. Grades are sorted by number; one with
        // no matching org entry shows as its number plus 年级.
        val courses = item.courseGradeList.mapNotNull { it.courseName }.distinct()
        holder.setText(R.id.tvExamInfo, (grades + courses).joinToString(" "))
    }
}
