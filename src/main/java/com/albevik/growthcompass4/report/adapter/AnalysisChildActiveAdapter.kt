package com.albevik.growthcompass4.report.adapter

import android.text.TextUtils
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.banzhi.lib.widget.view.RoundOrRectangleImageView
import com.albevik.base.entity.evaluate.ActiveChildEntity
import com.albevik.growthcompass4.report.R
import app.util.DateUtils
import image.ImageLoader

class AnalysisChildActiveAdapter(data: List<ActiveChildEntity>?) : BaseRecyclerViewAdapter<ActiveChildEntity, BaseViewHolder>(data) {
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_layout_active
    }

    override fun bindView(holder: BaseViewHolder, entity: ActiveChildEntity, position: Int) {
        val activeImageView = holder.getView(R.id.item_active_logo) as RoundOrRectangleImageView?
        ImageLoader.getInstance().load(mContext, entity.picture, activeImageView, R.drawable.img_tolerate_img)

        holder.setText(R.id.item_active_title, entity.name)
        holder.setText(R.id.item_active_time, getTimeRange(entity))

        val des = entity.description
        // A null or empty description shows a fixed placeholder text instead.
        holder.setText(R.id.item_active_description, if (TextUtils.isEmpty(des)) "无描述信息" else des)
    }

    private fun getTimeRange(data: ActiveChildEntity): String {
        // Any exception from reading the stages or formatting the dates gives an empty time label,
        // so the bind does not fail.
        return try {
            val stages = data.actEvaStageList
            // With no stages only beginTime is shown. Otherwise the first stage's kssj and jssj
            // are joined with "~", and any later stages are ignored.
            if (stages == null || stages.isEmpty()) {
                DateUtils.toDotDate(data.beginTime)
            } else {
                val beginTime = stages.first().kssj
                val endTime = stages.first().jssj
                DateUtils.toDotDate(beginTime) + "~" + DateUtils.toDotDate(endTime)
            }
        } catch (e: Exception) {
            ""
        }
    }
}
