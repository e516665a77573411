/*
 * Renders a survey as one list of header items (isIndex) and questions, then gathers the answers
 * for submission. setAnswers supplies option lists, keyed by sslb or by question id when sslb is
 * 4, and refreshes the list. setResults fills resultMap, whose stored results prefill rows and,
 * where a question has one, stop its free-text box from taking focus. Free-text questions (xzlx 3)
 * are read back from each bean's inputText, while choice questions get a nested
 * SurveyAnswerAdapter cached by position. buildSurveyInfos walks the same positions and returns
 * null after a toast at the first incomplete or invalid answer.
 */
package com.albevik.growthcompass4.notice.adapter

import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.banzhi.lib.utils.KeyboardUtils
import com.banzhi.lib.utils.ToastUtils
import util.DeepCopyUtil
import com.albevik.growthcompass4.notice.R
import com.albevik.growthcompass4.notice.bean.AnswerInfo
import com.albevik.growthcompass4.notice.bean.SurveyAnswerBean
import com.albevik.growthcompass4.notice.bean.SurveyQuestionBean
import com.albevik.growthcompass4.notice.bean.SurveyQuestionInfo
import com.albevik.growthcompass4.notice.bean.SurveyResultInfo

class SurveyQuestionAdapter(datas: List<SurveyQuestionBean>) : BaseRecyclerViewAdapter<SurveyQuestionBean, BaseViewHolder>(datas) {
    private val indexViewType = 123
    private val answerMap = mutableMapOf<String, List<SurveyAnswerBean>>()
    /**
     * Keyed by adapter position so that a choice row keeps its nested adapter, and with it its
     * selections, across rebinding; buildSurveyInfos reads the selections back by the same
     * position.
     */
    private val answerAdapters = mutableMapOf<Int, SurveyAnswerAdapter>()
    private val resultMap = mutableMapOf<String, List<SurveyResultInfo>>()
    /**
     * Holds the last view that a nested adapter asked to focus; onClearFocus acts on this view,
     * not on the view it is given.
     */
    private var focusedView: View? = null
    override fun bindView(holder: BaseViewHolder, bean: SurveyQuestionBean, position: Int) {
        when (holder.itemViewType) {
            indexViewType -> holder.setText(R.id.tvSurveyIndex, bean.indexTitle)
            else -> {
                val tvTitle = holder.getView(R.id.tvTitle) as TextView

                if (bean.courseBean == null) {
                    tvTitle.text = ""
                    tvTitle.visibility = View.GONE
                } else {
                    if (bean.sslb != 3) {
                        tvTitle.text = ""
                        tvTitle.visibility = View.GONE
                    }
                    //教师满意度
                    else {
                        // In this branch a title appears only where the course changes: on the
                        // first item, or when the item before has no courseBean or one that is not
                        // == to this one. Example: three questions for course A followed by one
                        // for course B show titles on rows 0 and 3.
                        val last = if (position == 0) null else datas[position - 1].courseBean
                        if (last == null) {
                            if (TextUtils.isEmpty(bean.courseBean!!.jsxm)) {
                                tvTitle.text = "${bean.courseBean!!.kcmc}老师满意度调查"
                            } else
                                tvTitle.text = "${bean.courseBean!!.kcmc}(${bean.courseBean!!.jsxm})老师满意度调查"
                            tvTitle.visibility = View.VISIBLE
                        } else if (last == bean.courseBean) {
                            tvTitle.text = ""
                            tvTitle.visibility = View.GONE
                        } else {
                            if (TextUtils.isEmpty(bean.courseBean!!.jsxm)) {
                                tvTitle.text = "${bean.courseBean!!.kcmc}老师满意度调查"
                            } else
                                tvTitle.text = "${bean.courseBean!!.kcmc}(${bean.courseBean!!.jsxm})老师满意度调查"
                            tvTitle.visibility = View.VISIBLE
                        }
                    }
                }


                holder.setText(R.id.tvQuestionName, "${bean.realOrder}.${bean.pjxmc}")

                val answerRecycler = holder.getView(R.id.answerRecycler) as RecyclerView
                val etContent = holder.getView(R.id.etContent) as AppCompatEditText
                etContent.isFocusable = false
                //填写
                if (bean.xzlx == 3) {
                    answerRecycler.visibility = View.GONE
                    etContent.visibility = View.VISIBLE
                    (etContent.getTag(R.id.etContent) as? TextWatcher)?.let {
                        // Removing the watcher left on this recycled view by an earlier bind means
                        // that filling the box for this bean does not trigger the watcher bound to
                        // another bean.
                        etContent.removeTextChangedListener(it)
                    }
                    // A stored result's pjnr, if present, replaces inputText; both writes happen
                    // before the new watcher is attached, so neither of them reaches it.
                    etContent.setText(bean.inputText)
                    val mData = resultMap[bean.id]
                    mData?.let {
                        val result = it.firstOrNull()
                        result?.let {
                            etContent.setText(it.pjnr)
                        }
                    }
                    // mData is captured at bind time; focus and the keyboard are enabled only when
                    // there are no stored results at all or none for this question.
                    etContent.setOnClickListener { v ->
                        if (resultMap.isEmpty() || mData.isNullOrEmpty()) {
                            etContent.requestFocus()
                            etContent.isFocusableInTouchMode = true
                            etContent.isFocusable = true
                            KeyboardUtils.showSoftInput(v)
                        }
                    }
                    val watcher = InputTextWatcher(bean, this, position)
                    etContent.setTag(R.id.etContent, watcher)
                    etContent.addTextChangedListener(watcher)

                } else {
                    answerRecycler.visibility = View.VISIBLE
                    etContent.visibility = View.GONE

                    val llManager = LinearLayoutManager(answerRecycler.context)
                    llManager.setSmoothScrollbarEnabled(true)
                    llManager.isAutoMeasureEnabled = true

                    answerRecycler.layoutManager = llManager
                    answerRecycler.setHasFixedSize(true)
                    answerRecycler.isNestedScrollingEnabled = false
                    answerRecycler.isFocusableInTouchMode = false

                    val answerAdapter: SurveyAnswerAdapter
                    // A cached adapter is reused so that its selections survive rebinding; the ?:
                    // branch runs only if the map holds null for this position, and the adapter it
                    // builds is not stored.
                    if (answerAdapters.containsKey(position)){
                        answerAdapter = answerAdapters[position] ?: SurveyAnswerAdapter(
                            answerMap[if (bean.sslb == 4) bean.id else bean.sslb.toString()],
                            getResultsFor(
                                bean.id,
                                bean.courseBean?.kcId,
                                bean.courseBean?.jsId ?: null
                            ),
                            bean.xzlx == 1,
                            if (resultMap.isEmpty()) false else true
                        )
                    }else  {
                        // On a position's first bind the option list is deep-copied, so each row
                        // gets its own option objects even when several questions share one
                        // answerMap entry. Results are narrowed to this question's course and
                        // teacher ids.
                        answerAdapter = SurveyAnswerAdapter(
                            DeepCopyUtil.deepCopy(
                                answerMap[if (bean.sslb == 4) bean.id else bean.sslb.toString()]
                            ),
                            getResultsFor(
                                bean.id,
                                bean.courseBean?.kcId,
                                bean.courseBean?.jsId ?: null
                            ),
                            bean.xzlx == 1,
                            if (resultMap.isEmpty()) false else true
                        )
                        answerAdapters[position] = answerAdapter
                    }


                    answerAdapter.setOnItemListener(object : SurveyAnswerAdapter.AnswerItemListener {
                        override fun onClearFocus(view: View) {
                            clearViewFocus(focusedView)
                        }

                        override fun onRequestFocus(view: View) {
                            focusedView = view
                            requestViewFocus(focusedView)
                        }
                    })
                    answerRecycler.adapter = answerAdapter
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        if (datas[position].isIndex)
            return indexViewType
        return super.getItemViewType(position)
    }

    override fun getLayoutId(viewType: Int): Int {
        return if (viewType == indexViewType)
            R.layout.item_survey_question_index
        else
            R.layout.item_survey_question
    }


    /**
     * Requests focus first and then turns focusability off, which leaves the view unable to take
     * focus by touch until requestViewFocus turns it back on.
     */
    private fun clearViewFocus(currentEditText: View?) {
        currentEditText?.let {
            it.requestFocus()
            it.isFocusableInTouchMode = false
            it.isFocusable = false
        }
    }

    /**
     * Null or empty text counts as valid; otherwise true is returned at the first flagged
     * character. A character is flagged unless it is \0, tab, newline or carriage return, or lies
     * in 0x20–0xD7FF or 0xE000–0xFFFD. Example: "A" (0x41) passes, while an emoji, held as two
     * UTF-16 surrogates in 0xD800–0xDFFF, is flagged.
     */
    fun containsUnsupportedChars(source: String?): Boolean {
        if (source == null || source.isEmpty()) {
            return false
        }

        // 遍历字符串中的每个字符
        for (element in source) {
            if (isUnsupportedChar(element)) {
                return true
            }
        }
        return false
    }

    /**
     * 判断一个字符是否为不支持的字符
     */
    private fun isUnsupportedChar(codePoint: Char): Boolean {
        //不在合法字符范围内即为不支持
        return codePoint != '\u0000' && codePoint != '\t' && codePoint != '\n' && codePoint != '\r' &&
                    (codePoint.code < 0x20 || codePoint.code > 0xD7FF) &&
                    (codePoint.code < 0xE000 || codePoint.code > 0xFFFD) &&
                    (codePoint.code < 0x10000 || codePoint.code > 0x10FFFF)
    }


    /**
     * Keeps results whose jsId and kcId both equal the given ids, with null matching null; an
     * unknown question id gives an empty mutable list.
     */
    private fun getResultsFor(questionId: String, courseId: String?, teacherId: String?): MutableList<SurveyResultInfo> {
        return resultMap[questionId]?.filter { it.jsId == teacherId && it.kcId == courseId }?.toMutableList()
                ?: mutableListOf<SurveyResultInfo>()
    }

    private fun requestViewFocus(currentFocusedView: View?) {
        currentFocusedView?.let {
            it.requestFocus()
            it.isFocusableInTouchMode = true
            it.isFocusable = true
        }
    }

    /**
     * Replaces the stored results without refreshing the list; rows use them from their next bind
     * on, for example after setAnswers calls notify.
     */
    fun setResults(results: Map<String, List<SurveyResultInfo>>) {
        this.resultMap.clear()
        if (results.isNotEmpty()) {
            this.resultMap.putAll(results)
        }
    }

    /**
     * Options are stored before notify so that the rows it rebinds already find them.
     */
    fun setAnswers(mData: List<SurveyQuestionBean>, answer: Map<String, List<SurveyAnswerBean>>) {
        answerMap.clear()
        answerMap.putAll(answer)
        this.notify(mData)
    }

    /**
     * Builds one SurveyQuestionInfo per free-text question and one per selected option of each
     * choice question, adding course and teacher ids when the question has a courseBean. Header
     * items are skipped. Example: a choice question with two selected options adds two entries
     * with the same questionId.
     */
    fun buildSurveyInfos(): MutableList<SurveyQuestionInfo>? {
        val offerInfoList = mutableListOf<SurveyQuestionInfo>()
        mDatas.forEachIndexed forEach@{ position, data ->
            if (data.isIndex) return@forEach
            if (data.xzlx == 3) {
                val offerInfo = SurveyQuestionInfo()
                offerInfo.questionId = data.id
                offerInfo.type = data.sslb
                offerInfo.wjdalx = data.xzlx
                data.courseBean?.let {
                    offerInfo.courseId = it.kcId
                    offerInfo.teacherId = it.jsId
                }
                val answerInfoList = mutableListOf<AnswerInfo>()
                val containsUnsupported = containsUnsupportedChars(data.inputText)
                // Only unsupported characters are rejected here; empty text is still accepted.
                if (containsUnsupported) {
                    ToastUtils.showShort("\"${data.pjxmc}\"未完成调查!输入的内容包含不支持内容，比如表情图像、乱码文字等!")
                    return null
                }
                val answerInfo = AnswerInfo(
                    "",
                    0.0,
                    data.inputText
                )
                answerInfoList.add(answerInfo)
                offerInfo.setDAList(answerInfoList)
                offerInfoList.add(offerInfo)
            } else {
                // A question whose row was never bound has no cached adapter, so it counts as
                // unanswered, just like one with nothing selected.
                val adapter = answerAdapters[position]
                val mDatas = adapter?.getSelectedAnswers()

                if (mDatas.isNullOrEmpty()) {
                    ToastUtils.showShort("\"${data.pjxmc}\"未完成调查!")
                    return null
                }
                for (answer in mDatas) {
                    // An option with wzsr 1 also needs non-empty input text.
                    if (answer.wzsr == 1 && TextUtils.isEmpty(answer.input)) {
                        ToastUtils.showShort("请完成\"${data.pjxmc}\"调查!")
                        return null
                    }

                    val offerInfo = SurveyQuestionInfo()
                    offerInfo.questionId = data.id
                    offerInfo.type = data.sslb
                    offerInfo.wjdalx = data.xzlx
                    data.courseBean?.let {
                        offerInfo.courseId = it.kcId
                        offerInfo.teacherId = it.jsId
                    }
                    val answerInfoList = mutableListOf<AnswerInfo>()
                    val containsUnsupported = containsUnsupportedChars(answer.input)
                    if (containsUnsupported) {
                        ToastUtils.showShort("\"${data.pjxmc}\"未完成调查!输入的内容包含不支持内容，比如表情图像、乱码文字等!")
                        return null
                    }
                    val answerInfo = AnswerInfo(
                        answer.id,
                        answer.zbdf,
                        answer.input)

                    answerInfoList.add(answerInfo)
                    offerInfo.setDAList(answerInfoList)
                    offerInfoList.add(offerInfo)
                }
            }
        }


        // Reached only when no question failed; a survey made only of header items gives an empty
        // list rather than null.
        return offerInfoList
    }
}
