/*
 * Renders PlanRecordBean rows with the student's avatar and name, an optional tag, completion
 * time, description, a praise line and a media attachment list. Whether the praise line appears
 * depends on both the row's jsId and the adapter-wide praiseEnabled flag. That flag is read only
 * inside bindView, so calling setPraiseEnabled affects rows the next time they are bound. The
 * media view is registered as a lifecycle observer of the hosting activity when the context is an
 * AppCompatActivity.
 */
package com.albevik.growthcompass4.plan.adapter

import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import app.util.PortraitLoader

import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.banzhi.lib.widget.view.CircleImageView
import com.albevik.base.widget.MediaRecyclerView
import com.albevik.growthcompass4.plan.R
import com.albevik.growthcompass4.plan.bean.PlanRecordBean

class PlanRecordAdapter(datas: MutableList<PlanRecordBean>) : BaseRecyclerViewAdapter<PlanRecordBean, BaseViewHolder>(datas) {

    override fun getLayoutId(viewType: Int) = R.layout.item_plan_record

    /**
     * Off by default, so praise stays hidden until setPraiseEnabled(true) is called.
     */
    private var praiseEnabled = false

    override fun bindView(holder: BaseViewHolder, bean: PlanRecordBean, position: Int) {
        val head = holder.getView<CircleImageView>(R.id.studentHead)
        PortraitLoader.loadStudentAvatar(mContext, bean.zp, head, 1)
        holder.setText(R.id.studentName, bean.studentName)
        val planTag = holder.getView<TextView>(R.id.planTag)
        planTag.text = bean.wcnr
        if (TextUtils.isEmpty(bean.wcnr)) {
            // INVISIBLE keeps the tag's space, so the row layout does not shift when wcnr is
            // empty.
            planTag.visibility = View.INVISIBLE
        } else {
            planTag.visibility = View.VISIBLE
        }
        holder.setText(R.id.complateTime, bean.wcrq)

        val tvPraise = holder.getView<TextView>(R.id.tvPraise)
        // The praise line needs both a non-empty jsId and praiseEnabled; otherwise it is GONE and
        // takes no space.
        if (!TextUtils.isEmpty(bean.jsId) && praiseEnabled) {
            tvPraise.visibility = View.VISIBLE
        } else {
            tvPraise.visibility = View.GONE
        }
        // The text is filled in even when hidden, and a null teacherName is passed into the HTML
        // string as "".
        tvPraise.text = Html.fromHtml(mContext.resources.getString(R.string.plan_praise, bean.teacherName
                ?: ""))

        holder.setText(R.id.planContent, bean.ms)
        holder.setVisible(R.id.planContent, !TextUtils.isEmpty(bean.ms))

        val mediaView=holder.getView<MediaRecyclerView>(R.id.mediaView)
        // When mContext is not an AppCompatActivity, the media view receives no lifecycle events.
        if (mContext is AppCompatActivity){
            (mContext as AppCompatActivity).lifecycle.addObserver(mediaView)
        }
        // Attachments are set on every bind because view holders are reused for other rows.
        mediaView.setAttachments(bean.fjList)
    }

    fun setPraiseEnabled(praiseEnabled: Boolean) {
        this.praiseEnabled = praiseEnabled
    }
}
