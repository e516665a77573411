package com.albevik.growthcompass4.plan.adapter

import android.widget.TextView
import app.util.ThemeManager
import com.albevik.growthcompass4.plan.R
import com.albevik.growthcompass4.plan.bean.PlanInputType
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder

/** The tags (fjnr) a plan offers to choose one from when finishing it; tapping the chosen one again clears it. */
class TagAdapter(datas: MutableList<PlanInputType>) : BaseRecyclerViewAdapter<PlanInputType, BaseViewHolder>(datas) {
    private var selectedPosition = -1

    override fun getLayoutId(viewType: Int) = R.layout.item_plan_tag

    override fun bindView(holder: BaseViewHolder, bean: PlanInputType, position: Int) {
        val tv = holder.getView<TextView>(R.id.tagText)
        tv.text = bean.fjnr
        tv.isSelected = position == selectedPosition
        tv.setTextColor(if (position == selectedPosition) ThemeManager.getInstance().themeColor else 0xFF666666.toInt())
    }

    fun selectPosition(position: Int) {
        selectedPosition = if (selectedPosition == position) -1 else position
        notifyDataSetChanged()
    }

    /** Selects the tag whose text is tag (none when null or not offered). */
    fun setSelectedTag(tag: String?) {
        selectedPosition = mDatas.indexOfFirst { it.fjnr == tag }
        notifyDataSetChanged()
    }

    fun getSelectedTag(): String? = if (selectedPosition in mDatas.indices) mDatas[selectedPosition].fjnr else null
}
