package com.albevik.growthcompass4.evaluate.adapter

import android.widget.TextView
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.base.entity.evaluate.QuestionAnswer
import com.albevik.growthcompass4.evaluate.R

/**
 * One member's options of a question. answerMode 1 keeps one option (a new pick replaces the old),
 * 2 keeps up to maxSelect (no limit when it is 0). answerIds are the options already answered.
 */
class TeacherEvalutionAnswerAdapter(
    datas: List<QuestionAnswer>,
    var answerMode: Int,
    var maxSelect: Int,
    answerIds: List<String>?
) : BaseRecyclerViewAdapter<QuestionAnswer, BaseViewHolder>(datas) {
    private val selected = mutableListOf<QuestionAnswer>()

    init {
        datas.filterTo(selected) { answerIds?.contains(it.id) == true }
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_teacher_evalution_answer
    }

    override fun bindView(holder: BaseViewHolder, item: QuestionAnswer, position: Int) {
        val tv = holder.getView<TextView>(R.id.tvSpace)
        tv.text = item.tmqz ?: item.damc
        tv.isSelected = selected.contains(item)
    }

    fun getSelectedAnswers(): List<QuestionAnswer> = selected.toList()

    fun toggleSelection(position: Int) {
        val item = getItem(position)
        when {
            selected.remove(item) -> {}
            answerMode == 1 -> {
                selected.clear()
                selected.add(item)
            }
            maxSelect <= 0 || selected.size < maxSelect -> selected.add(item)
        }
        notifyDataSetChanged()
    }

    /** Checks (or unchecks) the option of that prefix, as toggleSelection would; previousPrefix is the one checked before in the same way. */
    fun updateOption(prefix: String, isChecked: Boolean, previousPrefix: String?) {
        val item = mDatas.firstOrNull { it.tmqz == prefix } ?: return
        if (!isChecked) {
            selected.remove(item)
        } else if (!selected.contains(item)) {
            if (answerMode == 1) {
                selected.clear()
                selected.add(item)
            } else if (maxSelect <= 0 || selected.size < maxSelect) {
                selected.add(item)
            }
        }
        notifyDataSetChanged()
    }
}
