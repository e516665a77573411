/*
 * Binds activity rows, each showing a picture, a name, a time text and a description, with a fixed
 * fallback text when the description is empty. buildTimeText picks a stage list, asks
 * findCurrentStage for one stage and formats that stage's start and end. If there is no stage, it
 * formats the row's beginTime instead.
 */
package com.albevik.growthcompass4.evaluate.adapter

import android.text.TextUtils
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.banzhi.lib.widget.view.RoundOrRectangleImageView
import com.albevik.base.entity.evaluate.ActiveChildEntity
import com.albevik.base.entity.evaluate.ActiveStageEntity
import com.albevik.growthcompass4.evaluate.R
import image.ImageLoader
import app.util.DateUtils

class ActiveAdapter(
    datas: MutableList<ActiveChildEntity>?,
    var mainStages: MutableList<ActiveStageEntity>?
) :
    BaseRecyclerViewAdapter<ActiveChildEntity, BaseViewHolder>(datas) {

    override fun bindView(holder: BaseViewHolder, entity: ActiveChildEntity, position: Int) {
        val activeLogo = holder.getView<RoundOrRectangleImageView>(R.id.item_active_logo)
        ImageLoader.getInstance()
            .loadImage(mContext, entity.picture, activeLogo, R.drawable.img_tolerate_img)
        holder.setText(R.id.item_active_title, entity.name)
        holder.setText(R.id.item_active_time, buildTimeText(entity))

        val description = entity.description
        holder.setText(
            R.id.item_active_description,
            if (TextUtils.isEmpty(description)) "无描述信息" else description
        )
    }

    /**
     * 排序后在已开始的阶段中优先取当前阶段，没有则取最后一个已开始的阶段。
     */
    fun findCurrentStage(stageList: MutableList<ActiveStageEntity>): ActiveStageEntity? {
        val list = ArrayList<ActiveStageEntity>()
        // Sorts the caller's list in place, so the row's stage list or mainStages stays reordered
        // by kssj afterwards.
        stageList.sortBy { it.kssj }
        for (stage in stageList) {
            if (stage.isStartStage) {
                list.add(stage)
            }
        }
        // Example: if A and B have started and B is current, B is returned. If neither is current,
        // the later of the two by kssj is returned. If no stage has started, the result is null.
        for (stage in list) {
            if (stage.isCurrentStage) {
                return stage
            }
        }
        return list.lastOrNull()
    }

    fun buildTimeText(info: ActiveChildEntity): String {
        // Any exception from sorting or date formatting leaves the row with an empty time text.
        try {
            // mainStages is used only when the row's own list is null; an empty own list falls
            // through to beginTime.
            val activeStageList = info.actEvaStageList ?: mainStages

            return if (activeStageList.isNullOrEmpty()) {
                DateUtils.toDotDate(info.beginTime)
            } else {
                val stage = findCurrentStage(activeStageList)
                if (stage != null) {
                    val beginTime = stage.kssj
                    val endTime = stage.jssj
                    DateUtils.toDotDate(beginTime) + "~" + DateUtils.toDotDate(endTime)
                } else {
                    DateUtils.toDotDate(info.beginTime)
                }
            }
        } catch (e: Exception) {
            return ""
        }
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_layout_active
    }
}
