/*
 * Renders the options of one question and tracks which ones the user picks. answerType is every
 * row's view type and chooses the layout. Type 1 binds a checkbox to the single index
 * checkedPosition, and type 2 binds a radio button to the index list selectedPositions, capped by
 * maxSelect. An option may carry a text field whose edits go to an AnswerTextWatcher kept in the
 * EditText's tag. fillInputFromRecords can restore earlier answers into this state, and
 * collectAnswers reads it back out.
 */
package com.albevik.growthcompass4.evaluate.adapter

import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import androidx.appcompat.widget.AppCompatCheckBox
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.entity.evaluate.QuestionAnswer
import com.albevik.growthcompass4.evaluate.R
import com.albevik.growthcompass4.evaluate.bean.StageRecordBean

class AnswerAdapter(datas: MutableList<QuestionAnswer>?, indexType: Int) :
    BaseRecyclerViewAdapter<QuestionAnswer, BaseViewHolder>(datas) {
    //answerType 1: 单选 2：多选
    var answerType: Int = indexType
    /**
     * -1 means nothing is chosen; collectAnswers returns null for type 1 while it stays so.
     */
    var checkedPosition = -1
    var autoFillEnabled = false
    /**
     * With the default of 0, a multi-choice tap can never add a position and only shows the limit
     * toast.
     */
    var maxSelect = 0
    var selectedPositions: MutableList<Int> = ArrayList()
    override fun bindView(holder: BaseViewHolder, info: QuestionAnswer, position: Int) {
        if (holder.itemViewType == 1) {
            val checkBox = holder.getView<AppCompatCheckBox>(R.id.checkbox)
            checkBox.text = if (!TextUtils.isEmpty(info.damc)) info.damc else "其他"
            // Checked state is recomputed from adapter state on every bind, so a recycled view
            // never keeps a stale check.
            checkBox.isChecked = checkedPosition == position
        } else if (holder.itemViewType == 2) {
            val radioButton = holder.getView<RadioButton>(R.id.radio)
            radioButton.text = if (!TextUtils.isEmpty(info.damc)) info.damc else "其他"
            radioButton.isChecked = selectedPositions.contains(position)
        }
        // Each click rebinds every row. A single-choice tap just moves checkedPosition. For
        // multi-choice with maxSelect 2 and selections [0, 3], tapping 3 removes it, and tapping 5
        // shows the toast and changes nothing.
        holder.itemView.setOnClickListener { v: View? ->
            if (holder.itemViewType == 1) {
                checkedPosition = position
            } else {
                if (selectedPositions.contains(position)) {
                    selectedPositions.remove(position)
                } else {
                    if (selectedPositions.size < maxSelect) {
                        selectedPositions.add(position)
                    } else {
                        ToastUtils.showShort("最多只能选择" + maxSelect + "项!")
                    }
                }
            }
            notifyDataSetChanged()
        }
        val answerContent = holder.getView<EditText>(R.id.answerContent)
        (answerContent.getTag(R.id.answerContent) as? TextWatcher)?.let {
            answerContent.removeTextChangedListener(it)
        }
        answerContent.setTag(R.id.answerContent, null)
        answerContent.setText(info.inputText)
        // Options with fxlx 1 have no text field; every other option gets a fresh watcher tied to
        // this item and position.
        if (info.fxlx == 1) {
            answerContent.visibility = View.GONE
        } else {
            answerContent.visibility = View.VISIBLE
            val watcher = AnswerTextWatcher(
                info,
                this,
                position
            )
            answerContent.addTextChangedListener(watcher)
            answerContent.setTag(R.id.answerContent, watcher)
        }
    }

    fun collectAnswers(): MutableList<QuestionAnswer>? {
        var questionAnswer: QuestionAnswer
        val answerList: MutableList<QuestionAnswer> = ArrayList()
        if (answerType == 1) {
            if (checkedPosition == -1) {
                return null
            } else {
                questionAnswer = mDatas[checkedPosition]
                // A chosen option with fxlx 2 needs non-empty text; otherwise the whole answer is
                // rejected as null.
                if (questionAnswer.fxlx == 2 && TextUtils.isEmpty(questionAnswer.inputText)) {
                    return null
                } else {
                    answerList.add(questionAnswer)
                }
            }
        } else {
            // All types other than 1 end up here. No selection gives an empty list rather than
            // null, and answers come in the order they were selected.
            for (position in selectedPositions) {
                questionAnswer = mDatas[position]
                if (questionAnswer.fxlx == 2 && TextUtils.isEmpty(questionAnswer.inputText)) {
                    return null
                } else {
                    answerList.add(questionAnswer)
                }
            }
        }
        return answerList
    }

    fun fillInputFromRecords(records: MutableList<StageRecordBean>?) {
        // Nothing here calls notifyDataSetChanged, so rows already bound show the restored state
        // only after a rebind.
        if (!autoFillEnabled) return
        if (records == null || records.isEmpty()) return
        var found: StageRecordBean
        var i = 0
        for (item in getDatas()) {
            if (this.answerType == 1) {
                // Single choice compares only against the first record; the first matching item
                // becomes checked and the loop stops.
                found = records[0]
                if (item.id == found.indexId) {
                    checkedPosition = i
                    item.inputText = found.wdda
                    break
                }
            } else if (this.answerType == 2) {
                val record = records.firstOrNull { it.indexId == item.id }
                if (record != null) {
                    item.inputText = record.wdda
                    selectedPositions.add(i)
                }
            } else if (this.answerType == 3) {
                found = records[0]
                if (item.id == found.indexId) {
                    item.inputText = found.wdda
                    break
                }
                i++
                continue
            }
            i++
        }
    }

    override fun getItemViewType(position: Int): Int {
        return answerType
    }

    override fun getLayoutId(viewType: Int): Int {
        when (answerType) {
            1 ->
                return R.layout.item_evalution_answer_checkbox

            2 ->
                return R.layout.item_evalution_answer_radio

            3 ->
                return R.layout.item_evalution_answer_checkbox

            else ->
                return R.layout.item_evalution_answer_checkbox
        }
    }
}
