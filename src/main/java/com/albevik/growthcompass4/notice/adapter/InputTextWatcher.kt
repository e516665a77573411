package com.albevik.growthcompass4.notice.adapter

import android.text.Editable
import android.text.TextWatcher
import com.albevik.growthcompass4.notice.bean.SurveyQuestionBean

/**
 * Keeps what is written for a survey question (xzlx 3) on its row, where buildSurveyInfos reads
 * it.
 */
class InputTextWatcher(
        private val bean: SurveyQuestionBean,
        private val adapter: SurveyQuestionAdapter,
        private val position: Int
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        bean.inputText = s?.toString()
    }
}
