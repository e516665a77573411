/*
 * Binds each QuestionInfo to a row with an optional group header, a 1-based order number, the tmmc
 * text and a completion label, and shows the header only when the row starts a new group compared
 * with the row directly before it.
 */
package com.albevik.growthcompass4.evaluate.adapter

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.util.ThemeManager
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.base.entity.evaluate.QuestionInfo
import com.albevik.growthcompass4.evaluate.R

class TeacherEvalutionQuestionAdapter(datas: MutableList<QuestionInfo>?) :
        BaseRecyclerViewAdapter<QuestionInfo, BaseViewHolder>(datas) {


    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_teacner_evalution_question
    }

    /**
     * The header text is questionName alone when courseId is null or empty, otherwise questionName
     * followed by "-" and courseName.
     */
    override fun bindView(holder: BaseViewHolder, t: QuestionInfo, position: Int) {
        if (t.courseId.isNullOrEmpty()) {
            holder.setText(R.id.tvIndex, t.questionName)
        } else {
            holder.setText(R.id.tvIndex, t.questionName + "-" + t.courseName)
        }
        // Only the previous row is compared, so groups must be contiguous in mDatas; for rows
        // (q1,c1),(q1,c1),(q1,c2) the header shows at positions 0 and 2 only, and a repeated
        // question with an empty courseId never shows it again.
        if (position == 0) {
            holder.setVisible(R.id.tvIndex, true)
        } else {
            val info = mDatas[position - 1]
            if (t.questionId != info.questionId) {
                holder.setVisible(R.id.tvIndex, true)
            } else {
                holder.setVisible(R.id.tvIndex, !t.courseId.isNullOrEmpty() && t.courseId != info.courseId)

            }

        }

        // The order number is position + 1, so the first row reads "1".
        holder.setText(R.id.tvOrder, (position + 1).toString())
        holder.setText(R.id.tvQuestionName, t.tmmc)
        val view = holder.getView(R.id.tvStatus) as AppCompatTextView
        // Completed questions get the current theme colour from ThemeManager, and the others get
        // textColorLight.
        if (t.isComplete) {
            view.text = "已评"
            view.setTextColor(ThemeManager.getInstance().getThemeColor())
        } else {
            view.text = "未评"
            view.setTextColor(ContextCompat.getColor(mContext, R.color.textColorLight))
        }
    }


}
