/*
 * Binds the options of one survey question as check boxes, each with a text field. The constructor
 * first marks the options named in the submitted results. After that, bindView rebinds each row
 * from the option's own checked and input values. A click rewrites those values and rebinds the
 * whole list. The text field gets a fresh watcher on every bind, and its focus changes are passed
 * to the listener.
 */
package com.albevik.growthcompass4.notice.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.growthcompass4.notice.R
import com.albevik.growthcompass4.notice.bean.SurveyAnswerBean
import com.albevik.growthcompass4.notice.bean.SurveyResultInfo

/**
 * The options of one survey question (this question's own copies, so picks stay with it): one
 * may be picked when single, several otherwise; an option with wzsr 1 asks for text once picked.
 * With a submitted result the options show what was answered and can't be changed.
 */
class SurveyAnswerAdapter(
        datas: List<SurveyAnswerBean>?,
        results: List<SurveyResultInfo>,
        private val single: Boolean,
        private val hasResult: Boolean
) : BaseRecyclerViewAdapter<SurveyAnswerBean, BaseViewHolder>(datas) {

    interface AnswerItemListener {
        fun onClearFocus(view: View)
        fun onRequestFocus(view: View)
    }

    private var listener: AnswerItemListener? = null

    /**
     * Marks each option whose id equals a result's daId as checked and copies in its written text.
     * A result with no matching option is skipped. If several results name the same option, the
     * last one's text wins.
     */
    init {
        results.forEach { result ->
            mDatas.find { it.id == result.daId }?.let {
                it.checked = true
                it.input = result.pjnr
            }
        }
    }

    /**
     * The listener gets the text fields' focus changes. While none is set, those changes are
     * ignored.
     */
    fun setOnItemListener(listener: AnswerItemListener) {
        this.listener = listener
    }

    override fun getLayoutId(viewType: Int): Int = R.layout.item_survey_answer

    override fun bindView(holder: BaseViewHolder, bean: SurveyAnswerBean, position: Int) {
        val box = holder.getView<CheckBox>(R.id.cbAnswer)
        val etInput = holder.getView<EditText>(R.id.etInput)
        box.text = bean.zbmc
        box.isChecked = bean.checked
        box.isEnabled = !hasResult
        box.setOnClickListener {
            // For a single-choice question, every option is cleared first, then this one takes the
            // box's new state. Clicking the already checked box therefore leaves no option picked.
            if (single) mDatas.forEach { it.checked = false }
            bean.checked = box.isChecked
            // Rebinds every row, because clearing may have unchecked other rows and the text
            // field's visibility depends on checked.
            notifyDataSetChanged()
        }
        (etInput.tag as? TextWatcher)?.let { etInput.removeTextChangedListener(it) }
        // The text field shows only for a picked option with wzsr 1. Unpicking hides the field but
        // keeps bean.input.
        etInput.visibility = if (bean.wzsr == 1 && bean.checked) View.VISIBLE else View.GONE
        etInput.setText(bean.input ?: "")
        etInput.isEnabled = !hasResult
        etInput.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) listener?.onRequestFocus(v) else listener?.onClearFocus(v)
        }
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                bean.input = s?.toString()
            }
        }
        // The watcher is kept in the tag so that the next bind of this recycled view removes it
        // before setText. Without that, the old watcher would copy this row's text into the option
        // bound earlier.
        etInput.tag = watcher
        etInput.addTextChangedListener(watcher)
    }

    /** The options picked. */
    fun getSelectedAnswers(): List<SurveyAnswerBean> = mDatas.filter { it.checked }
}
