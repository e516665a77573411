package com.albevik.growthcompass4.evaluate.adapter

import android.widget.TextView
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.base.entity.evaluate.QuestionAnswer
import com.albevik.growthcompass4.evaluate.R

/**
 * The bar of a question's options above the member list: checking an option (by its prefix tmqz)
 * gives it to every member at once. The default option (defaultPrefix) is shown but never checked here.
 */
class AnswerMoreCheckAdapter(
    datas: List<QuestionAnswer>,
    var answerMode: Int,
    var maxSelect: Int,
    var defaultPrefix: String?
) : BaseRecyclerViewAdapter<QuestionAnswer, BaseViewHolder>(datas) {
    private val checked = mutableSetOf<Int>()

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_answer_more_check
    }

    override fun bindView(holder: BaseViewHolder, item: QuestionAnswer, position: Int) {
        val tv = holder.getView<TextView>(R.id.tvAnswer)
        tv.text = "全部" + (item.tmqz ?: item.damc)
        tv.isSelected = checked.contains(position)
    }

    fun toggleCheck(position: Int) {
        if (!checked.remove(position)) checked.add(position)
        notifyDataSetChanged()
    }

    fun isChecked(position: Int): Boolean = checked.contains(position)
}
