/*
 * Binds each row of a detail list with a portrait, a name, a date and a signed getDF() value
 * coloured by its sign. bindView picks one of two image loaders per row from getBPJDXLX(). It
 * reads the two SimpleDateFormat fields, which are created when the adapter is constructed and so
 * exist before any row is bound.
 */
package com.albevik.growthcompass4.elective.adapter

import android.widget.TextView
import image.ImageLoader
import app.util.PortraitLoader
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.banzhi.lib.utils.TimeUtils
import com.banzhi.lib.widget.view.CircleImageView
import com.albevik.growthcompass4.elective.R
import com.albevik.growthcompass4.elective.bean.ElectiveGroupReportRankDetailInfo
import java.text.SimpleDateFormat
import java.util.Locale

class ElectiveGroupRankDetailAdapter(datas: List<ElectiveGroupReportRankDetailInfo>) : BaseRecyclerViewAdapter<ElectiveGroupReportRankDetailInfo, BaseViewHolder>(datas) {
    override fun bindView(holder: BaseViewHolder, info: ElectiveGroupReportRankDetailInfo, position: Int) {
        val memberHead = holder.getView(R.id.memberHead) as CircleImageView
        // A getBPJDXLX() of exactly 4 loads through ImageLoader with the group placeholder; any
        // other value goes through the student avatar loader.
        if (info.getBPJDXLX() == 4) {
            ImageLoader.getInstance().loadImage(mContext,info.getTB(),memberHead,R.drawable.icon_group_default)
        } else {
            PortraitLoader.loadStudentAvatar(mContext,info.getTB(),memberHead,1)
        }
        holder.setText(R.id.memberName,info.getMC())
        // Parses getSJ() with the full date-time pattern and shows only the date part, so the time
        // of day is dropped.
        val time = TimeUtils.String2String(info.getSJ(),dateTimeFormat,dateFormat)
        holder.setText(R.id.evalutionTime,time)
        val scoreText = holder.getView(R.id.evalutionScore) as TextView
        scoreText.text = info.getDF().toString()
        // Zero counts as non-negative: -3 gets color_ff671d, while 0 and 5 get color_14d089. Both
        // branches set a colour, so a recycled view never keeps the previous row's colour.
        if (info.getDF() < 0) {
            scoreText.setTextColor(mContext.resources.getColor(R.color.color_ff671d))
        } else {
            scoreText.setTextColor(mContext.resources.getColor(R.color.color_14d089))
        }
    }
    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
    val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
    override fun getLayoutId(viewType: Int): Int = R.layout.item_elective_report_group_detail
}
