/*
 * Fills one row per student: a 1-based order number, an avatar that PortraitLoader picks from
 * photo and gender, student and class names, and df. The starred flag can be set through
 * setStarred.
 */
package com.albevik.growthcompass4.report.adapter

import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.banzhi.lib.widget.view.CircleImageView
import com.albevik.growthcompass4.report.R
import com.albevik.growthcompass4.report.bean.StudentAnalysisBySystemBean

import app.util.PortraitLoader

class StudentAnalysisDatasAdapter(datas: MutableList<StudentAnalysisBySystemBean>?) : BaseRecyclerViewAdapter<StudentAnalysisBySystemBean, BaseViewHolder>(datas) {

    private var starred = true

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_analysis_system_datas_by_student
    }

    override fun bindView(holder: BaseViewHolder, entity: StudentAnalysisBySystemBean, position: Int) {
        // Positions are zero-based, so the first row shows "1".
        holder.setText(R.id.tvOrder, "${position + 1}")
        PortraitLoader.loadStudentAvatar(mContext, entity.photo, holder.getView<CircleImageView>(R.id.ivHead), entity.gender)
        // A null studentName or className is shown as an empty field.
        holder.setText(R.id.tvStudentName, "${entity.studentName ?: ""}")
        holder.setText(R.id.tvClassName, "${entity.className ?: ""}")
        // df goes through a string template, so its toString form is shown as is.
        holder.setText(R.id.tvScore, "${entity.df}")
    }

    fun setStarred(star: Boolean) {
        starred = star
    }

}
