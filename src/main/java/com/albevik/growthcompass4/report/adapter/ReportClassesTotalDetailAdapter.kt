/*
 * Binds evaluation record rows with these parts: index names chosen by showSubIndex, a signed
 * score badge, a time line whose shape depends on a session flag, optional content text, and a
 * media attachment list. showSubIndex is read on each bind, so a change shows only after rows are
 * rebound.
 */
package com.albevik.growthcompass4.report.adapter

import android.text.TextUtils
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.util.DateUtils
import app.util.SessionCache
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.base.widget.MediaRecyclerView
import com.albevik.growthcompass4.report.R
import com.albevik.growthcompass4.report.bean.ReportClassesRecordDetailInfo

class ReportClassesTotalDetailAdapter(datas: MutableList<ReportClassesRecordDetailInfo>) : BaseRecyclerViewAdapter<ReportClassesRecordDetailInfo, BaseViewHolder>(datas) {
    var showSubIndex = false
    public override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_report_classes_total_detail
    }
    override fun bindView(holder: BaseViewHolder, info: ReportClassesRecordDetailInfo, position: Int) {
        // With showSubIndex on, the upper name is ZBSJMC when present and ZBMC otherwise, and
        // indexName shows ZBMC only when ZBSJMC is present. With it off, they show ZBMC and
        // ZBSJMC.
        holder.getView<TextView>(R.id.pIndexName).text = if(showSubIndex) if(TextUtils.isEmpty(info.ZBSJMC)) info.ZBMC else info.ZBSJMC else info.ZBMC
        val score = holder.getView<TextView>(R.id.indexScore)
        val indexName = holder.getView<TextView>(R.id.indexName)
        indexName.text = if(showSubIndex) if(TextUtils.isEmpty(info.ZBSJMC)) "" else info.ZBMC else info.ZBSJMC
        // A negative DF keeps its own minus sign, for example "-2". Zero and above get a plus
        // prefix, so 0 shows as "+0" on the plus background.
        if (info.DF < 0) {
            score.text = info.DF.toString()
            score.setBackgroundResource(R.drawable.score_shape_less)
            indexName.setTextColor(mContext.resources.getColor(R.color.color_ff671d))
        } else {
            score.text = "+${info.DF}"
            score.setBackgroundResource(R.drawable.score_shape_plus)
            indexName.setTextColor(mContext.resources.getColor(R.color.color_14d089))

        }
        // A missing isReport key counts as false, and in that case PJR is shown before the date.
        if ((SessionCache.getInstance().get("isReport") ?: false) as Boolean) {
            holder.setText(R.id.evalutionTime, DateUtils.toDateString(info.PJSJ))
        } else {
            holder.setText(R.id.evalutionTime, "${info.PJR}\t\t${DateUtils.toDateString(info.PJSJ)}")
        }
        holder.setText(R.id.evalutionContent, info.PJNR)
        holder.setVisible(R.id.evalutionContent, !TextUtils.isEmpty(info.PJNR))
        val mediaList = holder.getView<MediaRecyclerView>(R.id.mediaView)!!
        // The media view is registered with the activity lifecycle only when mContext is an
        // AppCompatActivity.
        if (mContext is AppCompatActivity) {
            (mContext as AppCompatActivity).lifecycle.addObserver(mediaList)
        }
        mediaList.setHasAdded(false)
        mediaList.setAttachments(info.fjList)
    }
}
