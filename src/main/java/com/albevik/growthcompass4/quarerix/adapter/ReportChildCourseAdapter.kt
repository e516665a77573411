package com.albevik.growthcompass4.quarerix.adapter

import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.growthcompass4.quarerix.bean.ReportChartStudyCourseBean
import com.albevik.growthcompass4.grwothreport.R

/** The courses of the report's study dimension, each with its study value, or in exam mode its exam value. */
class ReportChildCourseAdapter(datas: List<ReportChartStudyCourseBean>?) :
    BaseRecyclerViewAdapter<ReportChartStudyCourseBean, BaseViewHolder>(datas) {
    private var studyMode = true

    fun setStudyMode(studyMode: Boolean) {
        this.studyMode = studyMode
    }

    override fun getLayoutId(viewType: Int): Int = R.layout.item_report_child_course

    override fun bindView(holder: BaseViewHolder, bean: ReportChartStudyCourseBean, position: Int) {
        holder.setText(R.id.tvCourseName, bean.courseName)
        holder.setText(R.id.tvCourseValue, if (studyMode) bean.xValue else bean.kValue)
    }
}
