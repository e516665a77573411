/*
 * Binds one row per ReportGroupRankDetailInfo: it picks an image loader for the head icon by
 * BPJDXLX, shows MC, reformats SJ through two fixed date patterns and colors DF by its sign. The
 * two SimpleDateFormat fields are created once per adapter and reused by every bind.
 */
package com.albevik.growthcompass4.report.adapter

import android.widget.TextView
import app.util.PortraitLoader
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.banzhi.lib.utils.TimeUtils
import com.banzhi.lib.widget.view.CircleImageView
import com.albevik.growthcompass4.report.R
import com.albevik.growthcompass4.report.bean.ReportGroupRankDetailInfo
import image.ImageLoader
import java.text.SimpleDateFormat
import java.util.Locale

class GroupRankDetailAdapter(datas: List<ReportGroupRankDetailInfo>) : BaseRecyclerViewAdapter<ReportGroupRankDetailInfo, BaseViewHolder>(datas) {
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
    private val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_report_group_detail
    }

    override fun bindView(holder: BaseViewHolder, info: ReportGroupRankDetailInfo, position: Int) {
        val icon = holder.getView<CircleImageView>(R.id.memberHead)
        // Only the value 4 goes through ImageLoader with R.drawable.icon_group_default. Every
        // other value, including 0, goes through the student avatar loader.
        if (info.BPJDXLX == 4) {
            ImageLoader.getInstance().loadImage(mContext, info.TB, icon, R.drawable.icon_group_default)
        } else {
            PortraitLoader.loadStudentAvatar(mContext, info.TB, icon, 1)
        }
        holder.setText(R.id.memberName, info.MC)
        holder.setText(R.id.evalutionTime, TimeUtils.String2String(info.SJ, dateTimeFormat, dateFormat))
        val score = holder.getView<TextView>(R.id.evalutionScore)
        score.text = info.DF.toString()
        // A negative DF gets color_ff671d, and zero or positive values get color_14d089, so DF = 0
        // shows as "0" in the second color.
        if (info.DF < 0) {
            score.setTextColor(mContext.resources.getColor(R.color.color_ff671d))
        } else {
            score.setTextColor(mContext.resources.getColor(R.color.color_14d089))
        }
    }
}
