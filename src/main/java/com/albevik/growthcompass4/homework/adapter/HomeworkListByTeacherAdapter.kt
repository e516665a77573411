/*
 * Binds each teacher homework row to four texts: the course, the content, the due date after 截止,
 * and a done count.
 */
package com.albevik.growthcompass4.homework.adapter

import app.util.DateUtils
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.growthcompass4.homework.R
import com.albevik.growthcompass4.homework.bean.HomeworkTeacherInfo

/**
 * A teacher's homework: course, content, due date and how many students have done it.
 */
class HomeworkListByTeacherAdapter constructor(datas: List<HomeworkTeacherInfo>) : BaseRecyclerViewAdapter<HomeworkTeacherInfo, BaseViewHolder>(datas) {

    override fun bindView(holder: BaseViewHolder, info: HomeworkTeacherInfo, position: Int) {
        holder.setText(R.id.tvCourse, info.courseName)
        holder.setText(R.id.tvContent, info.ZYNR)
        holder.setText(R.id.tvTime, "截止 ${DateUtils.toMinuteString(info.ZYTJJZRQ)}")
        // WCRS and ZRS appear as a fraction; 12 and 30 give "已完成 12/30".
        holder.setText(R.id.tvStatus, "已完成 ${info.WCRS}/${info.ZRS}")
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_homework_teacher
    }
}
