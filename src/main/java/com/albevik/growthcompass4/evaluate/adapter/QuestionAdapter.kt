/*
 * Renders questionnaire questions either as a nested answer list (sslb 1 and 2) or as free text
 * (other values). Each nested AnswerAdapter is cached by position in answerAdapters. notify builds
 * these adapters up front, and bindView builds any that are missing. Each one gets options sorted
 * by orderNum, the selection limit jdxx and prefill from stageRecords. Text input is copied into
 * QuestionInfo.inputText by a TextWatcher that is stored as a view tag, so it can be detached when
 * the view is reused. collectAnswers checks every question and returns copies carrying the chosen
 * answers, or null after a toast for the first incomplete one. setEditable and setStageRecords
 * must come before notify or binding, because cached adapters keep the values they were created
 * with.
 */
package com.albevik.growthcompass4.evaluate.adapter

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.entity.evaluate.QuestionAnswer
import com.albevik.base.entity.evaluate.QuestionInfo
import com.albevik.growthcompass4.evaluate.R
import com.albevik.growthcompass4.evaluate.bean.StageRecordBean
import app.util.EvalutionIndexInfoMapper

class QuestionAdapter(datas: MutableList<QuestionInfo>?) :
    BaseRecyclerViewAdapter<QuestionInfo, BaseViewHolder>(datas) {
    /**
     * When true, empty answers may be prefilled from stageRecords, both in nested adapters
     * (autoFillEnabled) and in text questions.
     */
    private var editable = false

    /**key:questionId+courseId*/
    private var stageRecords: MutableMap<String, MutableList<StageRecordBean>> = mutableMapOf()
    /**
     * Keyed by adapter position; reusing the same adapter across binds keeps a row's choices after
     * it scrolls away.
     */
    private var answerAdapters = mutableMapOf<Int, AnswerAdapter>()

    /**
     * Replaces the whole map; only adapters and text fields prefilled afterwards see the new
     * records.
     */
    fun setStageRecords(stageRecords: Map<String, MutableList<StageRecordBean>>) {
        this.stageRecords.clear()
        this.stageRecords.putAll(stageRecords)
    }

    fun setEditable(editable: Boolean) {
        this.editable = editable
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_evalution_question
    }

    override fun bindView(holder: BaseViewHolder, info: QuestionInfo, position: Int) {
        // Example: tmmc "Q1" and courseName "Math" show "Q1(Math)".
        if (info.courseId != null) {
            holder.setText(R.id.tvQuestion, info.tmmc + "(" + info.courseName + ")")
        } else {
            holder.setText(R.id.tvQuestion, info.tmmc)
        }
        // The next statement removes the watcher left by an earlier bind, so a recycled EditText
        // no longer writes into the previous question's inputText.
        val etContent = holder.getView(R.id.questionContent) as EditText
        (etContent.getTag(R.id.questionContent) as? TextWatcher)?.let { etContent.removeTextChangedListener(it) }
        val answerRecycler = holder.getView(R.id.answerRecycler) as RecyclerView
        // A new layout manager is set on every bind; the nested list is not scrolled on its own,
        // since nested scrolling and touch focus are turned off.
        val linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.isSmoothScrollbarEnabled = true
        linearLayoutManager.isAutoMeasureEnabled = true
        answerRecycler.layoutManager = linearLayoutManager
        answerRecycler.setHasFixedSize(true)
        answerRecycler.isNestedScrollingEnabled = false
        answerRecycler.isFocusableInTouchMode = false
        val answerAdapter: AnswerAdapter = if (answerAdapters.containsKey(position)
            && answerAdapters[position] != null
        ) {
            // A cached adapter is reused as is, so its sort, limit and prefill are not recomputed
            // on rebind.
            answerAdapters[position]!!
        } else {
            val answers = info.answers
//    排序
            if (answers != null && answers.size > 1) {
                // Sorts ascending by orderNum; a null orderNum on the left counts as equal, and
                // one on the right is compared as 0.
                answers.sortWith(object : Comparator<QuestionAnswer> {
                    override fun compare(o1: QuestionAnswer?, o2: QuestionAnswer?): Int {
                        return o1?.orderNum?.compareTo(o2?.orderNum ?: 0) ?: 0
                    }
                })
            }
            val adapter = AnswerAdapter(answers, info.sslb)
            adapter.maxSelect = info.jdxx
            adapter.autoFillEnabled = editable
            // The lookup key is id joined with courseId, the same form setStageRecords callers use
            // as map keys.
            adapter.fillInputFromRecords(stageRecords[info.id + info.courseId])
            answerAdapters[position] = adapter
            adapter
        }

        answerRecycler.adapter = answerAdapter

        // Choice questions hide the text box; their watchers are empty but still tagged, so the
        // next bind removes them like any other.
        when (info.sslb) {
            1 -> {
                etContent.visibility = View.GONE
                answerRecycler.visibility = View.VISIBLE
                etContent.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    }

                    override fun afterTextChanged(s: Editable?) {
                    }

                }.also { etContent.setTag(R.id.questionContent, it) })
                etContent.setText(null)
            }
            2 -> {
                etContent.visibility = View.GONE
                answerRecycler.visibility = View.VISIBLE
                etContent.setText("")
                etContent.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    }

                    override fun afterTextChanged(s: Editable?) {
                    }

                }.also { etContent.setTag(R.id.questionContent, it) })

            }
            else -> {
                etContent.visibility = View.VISIBLE
                // Prefill happens only when editable and no text exists yet. It takes wdda from
                // the first record under id+courseId, falling back to questionId+courseId.
                // Example: id 12 and courseId null make the key "12null".
                if (editable && TextUtils.isEmpty(info.inputText)) {
                    val k = info.id.toString() + info.courseId
                    if (stageRecords.containsKey(k)) {
                        stageRecords[k]?.let {
                            if (it.isNotEmpty()) {
                                info.inputText = it[0].wdda
                            }
                        }
                    } else if (stageRecords.containsKey(info.questionId.toString() + info.courseId)) {
                        stageRecords[info.questionId.toString() + info.courseId]?.let {
                            if (it.isNotEmpty()) {
                                info.inputText = it[0].wdda
                            }
                        }
                    }
                }
                // The text is set before the new watcher is attached, so the prefill itself
                // triggers no write-back.
                etContent.setText(info.inputText)
                answerRecycler.visibility = View.GONE
                /**输入监听*/
                etContent.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    }

                    // Each edit is stored on the bound QuestionInfo, so collectAnswers sees typed
                    // text even when the row is off screen.
                    override fun afterTextChanged(s: Editable?) {
                        s?.let {
                            info.inputText = it.toString()
                        }
                    }

                }.also { etContent.setTag(R.id.questionContent, it) })
            }
        }

    }

    /**
     * 收集答案
     * */
    fun collectAnswers(): MutableList<QuestionInfo>? {
        // Builds one result per question in list order, assuming answerAdapters indexes line up
        // with mDatas positions.
        val collectData = mutableListOf<QuestionInfo>()
        mDatas.forEachIndexed { index, questionInfo ->
            val uploadAnswers = mutableListOf<QuestionAnswer>()
            // Only sslb 3 is checked as text here; every other type, including values bindView
            // treats as text, is checked through its answer adapter.
            if (questionInfo.sslb == 3) {
                if (TextUtils.isEmpty(questionInfo.inputText)) {
                  // The toast names the course as well when courseId is non-empty.
                  if (TextUtils.isEmpty(questionInfo.courseId)){
                      ToastUtils.showShort("'"+questionInfo.tmmc+"'还未填写完成!")
                  }else{
                      ToastUtils.showShort("'"+questionInfo.tmmc+"(${questionInfo.courseName})'还未填写完成!")
                  }
                    // Returns null at the first incomplete question, so the caller gets no partial
                    // result.
                    return null
                }

            } else {
                // A missing adapter for this index yields null, which counts as unanswered.
                val datas = answerAdapters[index]?.collectAnswers()
                if (datas.isNullOrEmpty()) {
                    if (TextUtils.isEmpty(questionInfo.courseId)){
                        ToastUtils.showShort("'"+questionInfo.tmmc+"'还未填写完成!")
                    }else{
                        ToastUtils.showShort("'"+questionInfo.tmmc+"(${questionInfo.courseName})'还未填写完成!")
                    }
                    return null
                } else {
                    uploadAnswers.addAll(datas)
                }
            }
            // The copy receives uploadAnswers as its answers, which stays empty for text
            // questions, whose answer lives in inputText.
            val collectQuestionInfo = EvalutionIndexInfoMapper.deepCopy(questionInfo)
            collectQuestionInfo.answers = uploadAnswers
            collectData.add(collectQuestionInfo)
        }
        return collectData

    }


    /**
     * Rebuilds the answer adapter for each index of the new list before the base refresh, so
     * bindView finds fresh cached adapters with the current editable flag and stage records.
     */
    override fun notify(datas: List<QuestionInfo>) {
        datas.forEachIndexed { index, questionInfo ->
            val answers = questionInfo.answers
//            排序
            if (answers!=null&&answers.size>1){
                answers.sortWith(object :Comparator<QuestionAnswer>{
                    override fun compare(o1: QuestionAnswer?, o2: QuestionAnswer?): Int {
                        return o1?.orderNum?.compareTo(o2?.orderNum?:0)?:0
                    }
                })
            }

            val answerAdapter = AnswerAdapter(answers, questionInfo.sslb)
            answerAdapter.maxSelect = questionInfo.jdxx
            answerAdapter.autoFillEnabled = editable
            answerAdapter.fillInputFromRecords(stageRecords[questionInfo.id + questionInfo.courseId])
            answerAdapters[index] = answerAdapter
        }
        super.notify(datas)
    }
}
