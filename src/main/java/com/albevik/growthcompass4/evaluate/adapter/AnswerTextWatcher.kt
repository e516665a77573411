package com.albevik.growthcompass4.evaluate.adapter

import android.text.Editable
import android.text.TextWatcher
import com.albevik.base.entity.evaluate.QuestionAnswer

/**
 * Keeps what is typed for an answer (its written part) in the answer's inputText, which
 * AnswerAdapter.collectAnswers checks.
 */
class AnswerTextWatcher(
    private val answer: QuestionAnswer,
    private val adapter: AnswerAdapter,
    private val position: Int
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        answer.inputText = s?.toString()
    }
}
