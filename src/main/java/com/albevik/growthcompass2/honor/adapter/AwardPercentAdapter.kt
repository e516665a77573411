/*
 * Shows percentage options as rows and remembers which one was tapped. A tap stores that row's
 * position and redraws every row. bindView then draws the tapped row in the theme colour and all
 * other rows in textColor. getSelectedPercent reads the tapped option back.
 */
package com.albevik.growthcompass2.honor.adapter

import android.widget.TextView
import app.util.ThemeManager
import com.albevik.base.entity.AwardPercentBean
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.growthcompass2.honor.R

/**
 * The score shares a category offers when an honor is added; a tap picks one (drawn in the theme colour).
 */
class AwardPercentAdapter(datas: List<AwardPercentBean>?) :
    BaseRecyclerViewAdapter<AwardPercentBean, BaseViewHolder>(datas) {

    /**
     * -1 means nothing is picked yet, so getOrNull returns null and getSelectedPercent yields null
     * until the first tap.
     */
    private var selectedPosition = -1

    init {
        setOnItemClickListener { _, position ->
            selectedPosition = position
            // Every row is redrawn, so the previously picked row also goes back to textColor.
            notifyDataSetChanged()
        }
    }

    fun getSelectedPercent(): AwardPercentBean? = mDatas.getOrNull(selectedPosition)

    override fun getLayoutId(viewType: Int) = R.layout.fragment_chain_dialog_item

    override fun bindView(holder: BaseViewHolder, t: AwardPercentBean, position: Int) {
        holder.setText(R.id.text, t.percentName)
        val textView = holder.getView(R.id.text) as TextView
        textView.setTextColor(
            if (selectedPosition == position) ThemeManager.getInstance().getThemeColor()
            else mContext.resources.getColor(R.color.textColor)
        )
    }
}
