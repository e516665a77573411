/*
 * Binds a list of course rows, each showing a name and a value. The value is drawn as stars when
 * the course template's studyType is 2 and as plain text otherwise. The row whose name matches a
 * fixed literal is set in bold.
 */
package com.albevik.growthcompass4.quarerix.adapter

import android.graphics.Typeface
import android.widget.TextView

import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.growthcompass4.quarerix.bean.ReportChartStudyCourseInfo
import com.albevik.growthcompass4.grwothreport.R
import app.quarerix.model.StarRatingFormatter

class CourseModelAdapter (datas:List<ReportChartStudyCourseInfo>?)
    :BaseRecyclerViewAdapter<ReportChartStudyCourseInfo, BaseViewHolder>(datas){
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_gc_study_detail_top
    }

    override fun bindView(holder: BaseViewHolder, info: ReportChartStudyCourseInfo, position: Int) {
        holder.let {
            it.setText(R.id.tvIndexName, info.name)
            // A null template falls through to plain text, as does any studyType other than 2.
            if (info.template != null && info.template!!.studyType == 2) {
                it.setText(R.id.tvScore, StarRatingFormatter.buildStarRating(mContext, info.value))
            } else {
                it.setText(R.id.tvScore, info.value)
            }
            // Both branches set the typeface on both views, because a recycled holder keeps
            // whatever typeface its last row set. Setting only the bold case would leave normal
            // rows bold.
            if (info.name == "学业总评") {
                setBoldText(it.getView(R.id.tvIndexName) as TextView)
                setBoldText(it.getView(R.id.tvScore) as TextView)
            } else {
                setNormalText(it.getView(R.id.tvIndexName) as TextView)
                setNormalText(it.getView(R.id.tvScore) as TextView)
            }
        }
    }

    fun setBoldText(textView: TextView){
        textView.typeface = Typeface.DEFAULT_BOLD
    }

    fun setNormalText(textView: TextView){
        textView.typeface = Typeface.DEFAULT
    }
}
