/*
 * Shows students for management with divider rows and a per-student status label. getItemViewType
 * returns the literal 1795 for entries whose isDivider is set, and both bindView and getLayoutId
 * test that same literal. Student rows show a name, an avatar and a delete button that is visible
 * in edit mode. The status label shows only outside edit mode and only after
 * setShowFaceStatus(true), and its text and background depend on sfcjrl.
 */
package com.albevik.manage.adapter

import android.view.View
import android.widget.TextView
import app.util.PortraitLoader
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.banzhi.lib.widget.view.CircleImageView
import com.albevik.base.entity.StudentEntity
import com.albevik.manage.R

class StudentsManagerAdapter(students: MutableList<StudentEntity>) :
    BaseRecyclerViewAdapter<StudentEntity, BaseViewHolder>(students) {
    private var isShowFaceStatus = false
    override fun bindView(holder: BaseViewHolder, info: StudentEntity, position: Int) {
        // The value 1795 must match the one in getItemViewType and getLayoutId, or divider rows
        // would be bound as students.
        if (holder.getItemViewType() == 1795) {
            holder.setText(R.id.tvChar, info.name)
        } else {
            bindItem(holder, info, position)
        }
    }

    private fun bindItem(holder: BaseViewHolder, t: StudentEntity, position: Int) {
        holder.setText(R.id.item_student_name, t.name)
        holder.setVisible(R.id.item_student_delete, isEdit)
        val civ = holder.getView(R.id.item_student_photo) as CircleImageView
        PortraitLoader.loadUserAvatarForContext(mContext, t.photo, civ, 2, t.gender)
        // The delete click is registered even when the button is hidden.
        holder.addClickListener(R.id.item_student_delete)
        val statusTv = holder.getView(R.id.tvStatus) as TextView
        // Each branch below sets the label's visibility, because recycled rows keep whatever state
        // they last showed.
        if (isEdit) {
            statusTv.visibility = View.GONE
        } else {
            if (isShowFaceStatus) {
                // An sfcjrl of 1 shows the label on the green shape, and 3 shows it on the origin
                // shape. Any other value, such as 2, hides the label.
                when (t.sfcjrl) {
                    1 -> {
                        statusTv.visibility = View.VISIBLE
                        statusTv.text = "已采集"
                        statusTv.setBackgroundResource(R.drawable.shape_status_green)
                    }
                    3 -> {
                        statusTv.visibility = View.VISIBLE
                        statusTv.text = "校验中"
                        statusTv.setBackgroundResource(R.drawable.shape_status_origin)
                    }
                    else -> {
                        statusTv.visibility = View.GONE
                    }
                }
            } else{
                statusTv.visibility = View.GONE
            }
        }
    }

    fun setShowFaceStatus(showFaceStatus: Boolean) {
        // This only stores the flag. Rows already on screen change when they are next bound.
        isShowFaceStatus = showFaceStatus
    }

    override fun getItemViewType(position: Int): Int {
        // The cast assumes every entry in datas is a StudentEntity.
        return if ((datas[position] as StudentEntity).isDivider) {
            1795
        } else super.getItemViewType(position)
    }

    override fun getLayoutId(viewType: Int): Int {
        return if (viewType == 1795) {
            R.layout.item_member_divider
        } else
            R.layout.item_manage_student_manage
    }
}
