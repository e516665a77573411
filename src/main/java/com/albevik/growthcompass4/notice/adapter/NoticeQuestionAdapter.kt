package com.albevik.growthcompass4.notice.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.banzhi.lib.utils.ToastUtils
import com.albevik.growthcompass4.notice.R
import com.albevik.growthcompass4.notice.bean.QuestionAnserBean
import com.albevik.growthcompass4.notice.bean.QuestionBean
import com.albevik.growthcompass4.notice.bean.QuestionInfo

/**
 * The questions of a questionnaire: options to tick (one for sslb 1, several for sslb 2) or a
 * written answer (sslb 3). Once answers are stored they are shown and can no longer be changed.
 */
class NoticeQuestionAdapter(datas: List<QuestionBean>) : BaseRecyclerViewAdapter<QuestionBean, BaseViewHolder>(datas) {
    /** Picked option ids by question id. */
    private val picked = mutableMapOf<String?, MutableSet<String?>>()
    /** Written answers by question id. */
    private val written = mutableMapOf<String?, String>()
    private var answered = false

    override fun getLayoutId(viewType: Int): Int = R.layout.item_notice_question

    override fun bindView(holder: BaseViewHolder, bean: QuestionBean, position: Int) {
        holder.setText(R.id.tvQuestionName, "${position + 1}.${bean.tmmc}${if (bean.sslb == 2) "(多选)" else ""}")
        val options = holder.getView<LinearLayout>(R.id.llOptions)
        val etAnswer = holder.getView<EditText>(R.id.etAnswer)
        options.removeAllViews()
        (etAnswer.tag as? TextWatcher)?.let { etAnswer.removeTextChangedListener(it) }
        if (bean.sslb == 3) {
            etAnswer.visibility = View.VISIBLE
            etAnswer.setText(written[bean.id] ?: "")
            etAnswer.isEnabled = !answered
            val watcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    written[bean.id] = s?.toString() ?: ""
                }
            }
            etAnswer.tag = watcher
            etAnswer.addTextChangedListener(watcher)
            return
        }
        etAnswer.visibility = View.GONE
        val ids = picked.getOrPut(bean.id) { mutableSetOf() }
        bean.answers?.sortedBy { it.pxh }?.forEach { option ->
            val box = CheckBox(options.context)
            box.text = option.damc
            box.isChecked = ids.contains(option.id)
            box.isEnabled = !answered
            box.setOnClickListener {
                if (box.isChecked) {
                    // A single-choice question keeps only the last option picked.
                    if (bean.sslb == 1) ids.clear()
                    ids.add(option.id)
                } else {
                    ids.remove(option.id)
                }
                notifyItemChanged(holder.adapterPosition)
            }
            options.addView(box)
        }
    }

    /**
     * Shows the questions, with the earlier answers in place (read-only) when there are any.
     */
    fun setQuestionData(questions: List<QuestionBean>, results: List<QuestionAnserBean>?) {
        picked.clear()
        written.clear()
        answered = !results.isNullOrEmpty()
        results?.forEach {
            if (it.daId.isNullOrEmpty()) written[it.tmId] = it.danr ?: ""
            else picked.getOrPut(it.tmId) { mutableSetOf() }.add(it.daId)
        }
        notify(questions)
    }

    /**
     * The answers to send, one per option picked or written answer; null (after a message) while
     * a question is left unanswered.
     */
    fun getAnswerList(): List<QuestionInfo>? {
        val list = mutableListOf<QuestionInfo>()
        mDatas.forEachIndexed { index, bean ->
            if (bean.sslb == 3) {
                val text = written[bean.id]
                if (text.isNullOrBlank()) {
                    ToastUtils.showShort("请完成第${index + 1}题")
                    return null
                }
                list.add(QuestionInfo(bean.id, null, text))
            } else {
                val ids = picked[bean.id]
                if (ids.isNullOrEmpty()) {
                    ToastUtils.showShort("请完成第${index + 1}题")
                    return null
                }
                ids.forEach { list.add(QuestionInfo(bean.id, it, null)) }
            }
        }
        return list
    }
}
