package com.albevik.growthcompass4.homework.adapter

import app.util.DateUtils
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.base.common.Commons
import com.albevik.growthcompass4.homework.R
import com.albevik.growthcompass4.homework.bean.HomeworkParentInfo

/**
 * A student's homework: course, content, state and, once graded, who graded it and when. The
 * hand-in button (a child click) shows on the signed-in family's own list; a list opened for a
 * given student (hasStudent) is read-only.
 */
class HomeworkListByParentAdapter constructor(datas: List<HomeworkParentInfo>) : BaseRecyclerViewAdapter<HomeworkParentInfo, BaseViewHolder>(datas) {

    private var hasStudent = false

    fun setHasStudent(hasStudent: Boolean) {
        this.hasStudent = hasStudent
    }

    override fun bindView(holder: BaseViewHolder, info: HomeworkParentInfo, position: Int) {
        holder.setText(R.id.tvCourse, info.kcmc)
        holder.setText(R.id.tvContent, info.zynr)
        holder.setText(R.id.tvStatus, when (info.zywcqk) {
            2 -> "已完成"
            3 -> "已评价 ${info.DJ ?: ""}"
            else -> "未完成"
        })
        holder.setText(R.id.tvTime, "截止 ${DateUtils.toMinuteString(info.JZRQ)}")
        if (info.zywcqk == 3) {
            Commons.getInstance().getTeachEntity(info.CJR, TeacherTimeSetter(holder, info))
        }
        holder.setText(R.id.tvSubmit, if (info.zywcqk == 2) "修改" else "提交")
        holder.setVisible(R.id.tvSubmit, !hasStudent && (info.zywcqk == 1 || info.zywcqk == 2))
        holder.addClickListener(R.id.tvSubmit)
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_homework_parent
    }
}
