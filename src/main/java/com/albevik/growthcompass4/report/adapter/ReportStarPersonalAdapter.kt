/*
 * Binds each personal star record into a row with a time line, pjnr text, a nested list of
 * indexList items, attachments and an hdxs icon. bindView builds the heading with buildTimeText,
 * then calls bindChildRecycler. bindChildRecycler configures the inner RecyclerView and takes its
 * adapter from getChildAdapter, keyed by row position. showEvaluation and childAdapters are the
 * state held across rows.
 */
package com.albevik.growthcompass4.report.adapter

import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.base.widget.MediaRecyclerView
import com.albevik.growthcompass4.report.R
import com.albevik.growthcompass4.report.bean.ReportStarPersonalRecordInfo

import app.util.DateUtils

/**
 * @New: 个人星级报告适配器
 */
class ReportStarPersonalAdapter(datas: MutableList<ReportStarPersonalRecordInfo>) : BaseRecyclerViewAdapter<ReportStarPersonalRecordInfo, BaseViewHolder>(datas) {

    /**
     * When true, buildTimeText puts pjnr and two tabs before the date.
     */
    private var showEvaluation = true

    /**
     * Keyed by adapter position, not by record.
     */
    private val childAdapters = mutableMapOf<Int, ReportStarPersonalChildAdapter>()

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_report_star_personal_record
    }

    override fun bindView(holder: BaseViewHolder, info: ReportStarPersonalRecordInfo, position: Int) {
        holder.getView<TextView>(R.id.evalutionTime).text = buildTimeText(info)
        holder.setText(R.id.evalutionContent, info.pjnr)
        holder.setVisible(R.id.evalutionContent, !TextUtils.isEmpty(info.pjnr))
        bindChildRecycler(holder, info, position)
        val mediaRecyclerView: MediaRecyclerView = holder.getView(R.id.mediaView)
        if (mContext is AppCompatActivity) {
            (mContext as AppCompatActivity).lifecycle.addObserver(mediaRecyclerView)
        }
        mediaRecyclerView.setHasAdded(false)
        mediaRecyclerView.setAttachments(info.fjList)
        holder.getView<ImageView>(R.id.ivActitveType).setImageResource(when(info.hdxs) {
            1 -> R.drawable.icon_discuss_self
            2 -> R.drawable.icon_discuss_mutual
            else -> R.drawable.icon_discuss_proactive
        })
    }

    private fun bindChildRecycler(holder: BaseViewHolder, data: ReportStarPersonalRecordInfo, position: Int) {
        val childRecycler = holder.getView<RecyclerView>(R.id.childRecycler)
        // A new layout manager is set on each bind; auto-measure lets the inner list size itself
        // to its content.
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.isSmoothScrollbarEnabled = true
        layoutManager.isAutoMeasureEnabled = true
        childRecycler.layoutManager = layoutManager
        childRecycler.setHasFixedSize(true)
        // With nested scrolling off, the inner list does not scroll on its own inside the outer
        // list. Turning off touch-mode focus keeps it from taking focus.
        childRecycler.isNestedScrollingEnabled = false
        childRecycler.isFocusableInTouchMode = false
        childRecycler.adapter = getChildAdapter(data, position)
    }

    /**
     * Returns the adapter stored for this position if there is one, otherwise a new
     * ReportStarPersonalChildAdapter over data.indexList.
     */
    private fun getChildAdapter(data: ReportStarPersonalRecordInfo, position: Int): ReportStarPersonalChildAdapter? {
        return if (childAdapters.containsKey(position)) childAdapters[position]
        else ReportStarPersonalChildAdapter(data.indexList) //缓存中没有时创建adapter
    }

    /**
     * Example with showEvaluation on: pjnr, two tabs, the formatted pjsj date, then "在" +
     * courseName + "课上获得" right after the date when courseName is set.
     */
    private fun buildTimeText(data: ReportStarPersonalRecordInfo): StringBuilder {
        val timeText = StringBuilder()
        if (showEvaluation) {
            timeText.append(data.pjnr)
            timeText.append("\t\t")
        }
        timeText.append(DateUtils.toDateString(data.pjsj))
        if (!data.courseName.isNullOrEmpty()) {
            timeText.append("在${data.courseName}课上获得")
        }
        return timeText
    }
}
