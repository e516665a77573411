/*
 * Binds growth records into timeline rows. Each bind sets the connector line margin and shows the
 * time header only when this record's friendly time label differs from the previous item's in
 * mDatas. It also formats the signed score, joins the name fields into a title, and loads
 * attachments into a MediaRecyclerView registered with the host lifecycle.
 */
package com.albevik.parent.adapter

import android.text.TextUtils
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.util.DateUtils
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.banzhi.lib.utils.SizeUtils
import com.banzhi.lib.utils.TimeUtils
import com.albevik.base.widget.MediaRecyclerView
import com.albevik.parent.R
import com.albevik.parent.bean.GrowthTreeRecordBean

/**
 * 成长记录
 */
class GrowthTreeRecordAdapter(datas: MutableList<GrowthTreeRecordBean>) : BaseRecyclerViewAdapter<GrowthTreeRecordBean, BaseViewHolder>(datas) {
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_record_tree
    }

    /**
     * Registers the media view with the host lifecycle only when mContext is a FragmentActivity or
     * Fragment. It runs on every bind, so recycled views are passed again.
     */
    fun addMediaLifecycleObserver(mediaView: MediaRecyclerView) {
        if (mContext is FragmentActivity) {
            (mContext as FragmentActivity).lifecycle.addObserver(mediaView)
        } else if (mContext is Fragment) {
            (mContext as Fragment).lifecycle.addObserver(mediaView)
        }
    }

    override fun bindView(holder: BaseViewHolder, bean: GrowthTreeRecordBean, position: Int) {
        val line=holder.getView<TextView>(R.id.line)
        val layoutParams = line.layoutParams
        layoutParams as ConstraintLayout.LayoutParams
        // Only the first row gets an 18dp top margin. Other rows set 0 explicitly because a
        // recycled holder may keep the first row's value.
        if (position==0){
            layoutParams.topMargin= SizeUtils.dp2px(18f)
        }else{
            layoutParams.topMargin=0
        }
        line.layoutParams=layoutParams

        //-----------------------------时间相关

        val lastDate = TimeUtils.getFriendlyTimeSpanByNow(bean.fssj, DateUtils.dateTimeFormat)
        holder.setText(R.id.tvTime, lastDate)
        // Later rows show the header only if their label differs from the one for position - 1, so
        // adjacent records with the same label share one header.
        if (position == 0) {
            holder.setVisible(R.id.groupTime, true)
        } else {
            val preDate = TimeUtils.getFriendlyTimeSpanByNow(mDatas[position - 1].fssj, DateUtils.dateTimeFormat)
            holder.setVisible(R.id.groupTime, preDate != lastDate)
        }

        //-----------------------------分数相关

        val scoreTv =holder.getView<TextView>(R.id.tvScore)
        scoreTv.setBackgroundResource(if (bean.df<0) R.drawable.dot_big_sub else R.drawable.dot_big)
        // Two decimals, with a plus sign only above zero: 3.5 gives +3.50, -1 gives -1.00 and 0
        // gives 0.00.
        var score=String.format("%.2f",bean.df)
        score=if (bean.df<0){
            score
        }else{
            if (bean.df>0){
                "+$score"
            }else{
                score
            }
        }
        scoreTv.text=score

        //-----------------------------内容相关
        val title = StringBuilder()
        // parentName is skipped when it is empty or equal to hdmc, so the name is not repeated.
        // With parentName A, hdmc B, courseName C and a null xq, the title is A-B-C followed by
        // three tabs.
        if (!TextUtils.isEmpty(bean.parentName) && bean.parentName != bean.hdmc) {
            title.append(bean.parentName).append("-")
        }
        if (!TextUtils.isEmpty(bean.hdmc)) {
            title.append(bean.hdmc)
        }
        if (!TextUtils.isEmpty(bean.courseName)) {
            title.append("-").append(bean.courseName)
        }
        title.append("\t\t\t").append(bean.xq?:"")
        holder.setText(R.id.tvTitle, title.toString())
        holder.setText(R.id.createTime, DateUtils.formatShortTime(bean.fssj))
        holder.setText(R.id.tvContent, bean.ms)
        holder.setVisible(R.id.tvContent, !bean.ms.isNullOrEmpty())
        val mediaView = holder.getView<MediaRecyclerView>(R.id.mediaRecyclerView)
        mediaView.setHasAdded(false)
        mediaView.setAttachments(bean.fjList)
        holder.setVisible(R.id.mediaRecyclerView, !bean.fjList.isNullOrEmpty())
        addMediaLifecycleObserver(mediaView)
    }
}
