/*
 * Mixes question headers and answers in one list, each with its own layout. getItemViewType tags
 * rows whose isQuestion is true with 1795. getLayoutId maps that type to the question layout and
 * everything else to the answer layout, and bindView branches on the same number, so all three
 * must stay matched. Answer rows get a logo and label from hdxs, a date from pjsj and text from
 * buildAnswerText.
 */
package com.albevik.growthcompass4.report.adapter

import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.widget.ImageView
import android.widget.TextView

import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.growthcompass4.report.R
import com.albevik.growthcompass4.report.bean.ReportQuestionDetailInfo

import app.util.DateUtils

/**
 * @New: 问题个人答复列表适配器
 */
class ReportQuestionPersonalDetailAdapter(datas: MutableList<ReportQuestionDetailInfo>) : BaseRecyclerViewAdapter<ReportQuestionDetailInfo, BaseViewHolder>(datas) {

    // 1795: 问题项的视图类型
    override fun getItemViewType(position: Int): Int {
        // Non-question rows keep the base class type, which getLayoutId treats as an answer.
        return if (mDatas[position].isQuestion) 1795 else super.getItemViewType(position)
    }

    override fun getLayoutId(viewType: Int): Int {
        return if (viewType == 1795) R.layout.item_report_question_detail_question
        else  R.layout.item_report_question_detail_answer
    }

    override fun bindView(holder: BaseViewHolder, info: ReportQuestionDetailInfo, position: Int) {
        if (holder.itemViewType == 1795) {
            holder.setText(R.id.questionName, info.question)
        } else {
            val answerLogo = holder.getView<ImageView>(R.id.answerLogo)
            // Value 4 shares its logo with every unknown value; the unknown case gets a label of
            // two spaces.
            when(info.hdxs) {
                1 -> {
                    answerLogo.setImageResource(R.drawable.icon_selfspeak_min)
                    holder.setText(R.id.answerType, "自评")
                }
                2 -> {
                    answerLogo.setImageResource(R.drawable.icon_mutualspeak_min)
                    holder.setText(R.id.answerType, "互评")
                }
                4 -> {
                    answerLogo.setImageResource(R.drawable.icon_majorspeak_min)
                    holder.setText(R.id.answerType, "主评")
                }
                else -> {
                    answerLogo.setImageResource(R.drawable.icon_majorspeak_min)
                    holder.setText(R.id.answerType, "  ")
                }
            }
            holder.setText(R.id.answerTime, DateUtils.toDateString(info.pjsj))
            holder.getView<TextView>(R.id.answerName).text = buildAnswerText(info)
        }
    }

    /**
     * Picks the answer text, then appends df in parentheses and colors only that part. Example: da
     * "A" with daId unlike tmId and df 2.0 gives "A(2.0分)", and the span runs from index 1 to 7 in
     * color_14d089.
     */
    fun buildAnswerText(info: ReportQuestionDetailInfo): SpannableString? {
        val answerText = StringBuilder()
        // When da is empty, sm is used whatever the ids are.
        if (TextUtils.isEmpty(info.da)) {
            answerText.append(info.sm)
        } else {
            answerText.append(//答案ID与题目ID相同时显示说明，否则显示答案
                if (info.daId == info.tmId) info.sm else info.da
            )
        }
        // A df of exactly 0.0 adds no score text and no color.
        if (info.df != 0.0) {
            //拼接分数，根据分数正负 显示颜色
            answerText.append("(${info.df}分)")
            val answerScore = SpannableString(answerText) //先拼接答案用于标识分数位置， 后续设置颜色
            val color = mContext.resources.getColor(
                    if (info.df < 0) R.color.color_ff671d else R.color.color_14d089)
            val colorSpan = ForegroundColorSpan(color)
            // lastIndexOf finds the parentheses just appended, even when the answer text itself
            // contains some.
            val colorStart = answerText.toString().lastIndexOf("(")
            val colorEnd = answerText.toString().lastIndexOf(")") + 1
            // With SPAN_EXCLUSIVE_INCLUSIVE, text later inserted at the span's end would also take
            // the color.
            answerScore.setSpan(colorSpan, colorStart, colorEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            return answerScore
        }
        return SpannableString(answerText)
    }
}
