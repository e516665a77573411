/*
 * Binds each TeacherReportUIInfo row's title, count and tip into item_teacher_report.
 */
package com.albevik.grwothcompass4.home.adapter

import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.grwothcompass4.home.R
import com.albevik.grwothcompass4.home.bean.TeacherReportUIInfo

/** Rows of the teacher's report (TeacherReportActivity). */
class TeacherReportAdapter(datas: List<TeacherReportUIInfo>?) :
    BaseRecyclerViewAdapter<TeacherReportUIInfo, BaseViewHolder>(datas) {

    override fun bindView(holder: BaseViewHolder, info: TeacherReportUIInfo, position: Int) {
        holder.setText(R.id.tvTitle, info.title)
        // A score count gets the 分 suffix, so count 85 shows as 85分; other counts show bare, as
        // 85.
        holder.setText(R.id.tvCount, if (info.isScore) "${info.count}分" else info.count.toString())
        holder.setText(R.id.tvTip, info.tip)
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_teacher_report
    }
}
