/*
 * Shows the members of an evaluation group with portrait, name and either a score or an evaluated
 * label. In edit mode (isEdit from the base adapter), a tap toggles that entity's isCheck and
 * redraws only that row's icon. Outside edit mode, taps go to the listener kept in
 * itemClickListener. getCheckedPeople later turns the checked entities into CollegePeople.
 */
package com.albevik.growthcompass4.evaluate.adapter

import android.view.View
import android.widget.ImageView
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.banzhi.lib.widget.view.CircleImageView
import com.albevik.base.entity.CollegePeople
import com.albevik.base.entity.evaluate.EvaluateMemberInfo
import com.albevik.growthcompass4.evaluate.R
import app.util.PortraitLoader

/**
 * 评价小组 Adapter
 */
class EvaluateGroupAdapter(datas: List<EvaluateMemberInfo>) :
    BaseRecyclerViewAdapter<EvaluateMemberInfo, BaseViewHolder>(datas) {

    /**
     * This is read only during bind, so a change shows after the rows are rebound.
     */
    private var showEvaluated = false
    private var itemClickListener: BaseRecyclerViewAdapter.OnItemClickListener? = null

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_evaluate_group
    }

    override fun bindView(holder: BaseViewHolder, info: EvaluateMemberInfo, position: Int) {
        val logo = holder.getView<CircleImageView>(R.id.item_logo)
        PortraitLoader.loadDefaultGroupIcon(mContext, info.image, logo)
        if (showEvaluated) {
            holder.setText(R.id.item_score, if (info.isEvaluate) "已评" else "未评")
        } else {
            holder.setText(R.id.item_score, info.score.toString())
        }
        holder.setText(R.id.item_name, info.name)

        // The check icon is hidden outside edit mode, but its image is still set from isCheck on
        // every bind.
        holder.setVisible(R.id.item_check, isEdit)
        val checkView = holder.getView<View>(R.id.item_check)
        updateCheckIcon(checkView as ImageView, info.isCheck)

        holder.itemView.setOnClickListener { v ->
            if (isEdit) {
                info.isCheck = !info.isCheck
                // Writes back the same object, and the icon is updated directly without notifying
                // the adapter.
                mDatas[position] = info
                updateCheckIcon(checkView, info.isCheck)
            } else {
                itemClickListener?.onItemClickListener(v, position)
            }
        }
    }

    fun getCheckedPeople(): List<CollegePeople> {
        val list = mutableListOf<CollegePeople>()
        for (info in mDatas) {
            // Divider entries are skipped even if they are flagged as checked.
            if (info.isDivider) continue
            if (info.isCheck) {
                val people = CollegePeople(info.collegeObjectId, info.name)
                list.add(people)
            }
        }
        return list
    }

    fun updateCheckIcon(checkView: ImageView, checked: Boolean) {
        val resId = if (checked) R.drawable.icon_opt_sty else R.drawable.icon_opt
        checkView.setImageResource(resId)
    }

    fun setShowEvaluated(show: Boolean) {
        showEvaluated = show
    }

    fun setMOnItemClickListener(listener: BaseRecyclerViewAdapter.OnItemClickListener?) {
        itemClickListener = listener
    }

    /**
     * Both setters fill itemClickListener, which the row click uses; this one also registers the
     * listener with the base adapter.
     */
    override fun setOnItemClickListener(onItemClickListener: BaseRecyclerViewAdapter.OnItemClickListener?) {
        super.setOnItemClickListener(onItemClickListener)
        itemClickListener = onItemClickListener
    }
}
