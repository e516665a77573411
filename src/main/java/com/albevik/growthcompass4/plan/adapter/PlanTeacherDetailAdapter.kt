/*
 * Shows PlanCompletionBean student rows whose layout depends on two adapter-wide values, mode and
 * currentState. Both are set through setters that do not refresh the list, so they must be set
 * before the rows are bound or rebound. currentState decides whether the completion time, the
 * praise icon and which counter text appear. The counter is shown only when mode is 1.
 */
package com.albevik.growthcompass4.plan.adapter

import android.text.TextUtils
import android.widget.TextView

import app.util.PortraitLoader

import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.banzhi.lib.widget.view.CircleImageView
import com.albevik.growthcompass4.plan.R
import com.albevik.growthcompass4.plan.bean.PlanCompletionBean

class PlanTeacherDetailAdapter(datas: MutableList<PlanCompletionBean>) : BaseRecyclerViewAdapter<PlanCompletionBean, BaseViewHolder>(datas) {

    override fun getLayoutId(viewType: Int) = R.layout.item_plan_teacher_detail

    /**
     * Defaults to 1, and 1 is the only value the binding checks.
     */
    private var mode = 1
    fun setMode(mode: Int) {
        this.mode = mode
    }

    /**
     * Stays at -1 until set; the binding compares it with 0, 1 and 2.
     */
    private var currentState=-1
    fun setCurrentState(currentState: Int) {
        this.currentState = currentState
    }

    override fun bindView(holder: BaseViewHolder, bean: PlanCompletionBean, position: Int) {
        val head = holder.getView<CircleImageView>(R.id.studentHead)
        PortraitLoader.loadStudentAvatar(mContext, bean.zp, head, 1)
        holder.setText(R.id.studentName, bean.xsxm)
        holder.setText(R.id.planTag, bean.wcnr).setVisible(R.id.planTag, !TextUtils.isEmpty(bean.wcnr))
        // When currentState is not 2 and mode is not 1, visibility is left as the reused view last
        // had it.
        if (currentState==2){
            holder.setVisible(R.id.complateTime, false)
        } else  if (mode==1){
            holder.setVisible(R.id.complateTime, true)
        }
        if (currentState==0){
            // The praise icon appears only in state 0, and only when jshd is 1.
            holder.setVisible(R.id.ivPrase, bean.jshd==1)
        }else{
            holder.setVisible(R.id.ivPrase, false)
        }
        holder.setText(R.id.complateTime, bean.wcrq)

        val tvPlanCount=holder.getView<TextView>(R.id.tvPlanCount)
        // Shown only in mode 1 and outside state 0; the text below is still filled in when it is
        // hidden.
        holder.setVisible(R.id.tvPlanCount,mode == 1&&currentState!=0)
        if (currentState==1){

            tvPlanCount.setTextColor(mContext.resources.getColor(R.color.yellow_exchange))
            tvPlanCount.text = "延时完成${bean.delayCount}次"
        }else{
            tvPlanCount.setTextColor(mContext.resources.getColor(R.color.red))
            // Counts the remaining times. For example, totalCount 10, delayCount 2 and finishCount
            // 5 gives "未完成3次".
            tvPlanCount.text = "未完成${bean.totalCount-bean.delayCount-bean.finishCount}次"
        }

    }
}
