package com.albevik.growthcompass4.evaluate.adapter

import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.base.entity.evaluate.QuestionAnswer
import com.albevik.growthcompass4.evaluate.R

/** The tips popup of the answer screen: each option's prefix and its full text. */
class PopAnswerAdapter(datas: List<QuestionAnswer>) : BaseRecyclerViewAdapter<QuestionAnswer, BaseViewHolder>(datas) {

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_pop_answer
    }

    override fun bindView(holder: BaseViewHolder, item: QuestionAnswer, position: Int) {
        holder.setText(R.id.tvAnswer, (item.tmqz ?: "") + " " + item.damc)
    }
}
