/*
 * Shows students mixed with divider header rows using plain view holders. getItemViewType gives
 * entries whose isDivider is set the type 1795, and getLayoutId maps it to the divider layout.
 * bindView writes the entity's name as the header text on divider rows and hands other rows to
 * bindItem. A student row shows the name, a checkbox that is visible in edit mode and checked from
 * isSelect, and an avatar.
 */
package com.albevik.manage.adapter

import app.util.PortraitLoader
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.banzhi.lib.widget.view.CircleImageView
import com.albevik.base.entity.StudentEntity
import com.albevik.manage.R

class StudentsAdapter(students: MutableList<StudentEntity>) :
    BaseRecyclerViewAdapter<StudentEntity, BaseViewHolder>(students) {
    private val dividerViewType = 1795
    override fun bindView(holder: BaseViewHolder, info: StudentEntity, position: Int) {
        if (holder.getItemViewType() == dividerViewType) {
            holder.setText(R.id.tvChar, info.name)
        } else {
            bindItem(holder, info, position)
        }
    }

    private fun bindItem(holder: BaseViewHolder, t: StudentEntity, position: Int) {
        holder.setText(R.id.item_student_name, t.name)
        // The checked state is set on every bind, so a recycled row does not keep the previous
        // student's selection.
        holder.setVisible(R.id.item_student_check, isEdit)
        holder.setCheck(R.id.item_student_check, t.isSelect)
        val civ = holder.getView(R.id.item_student_photo) as CircleImageView
        PortraitLoader.loadUserAvatarForContext(mContext, t.photo, civ, 2, t.gender)
        // This registers the checkbox click so the adapter's item child click handling receives
        // it.
        holder.addClickListener(R.id.item_student_check)
    }

    override fun getItemViewType(position: Int): Int {
        // The cast assumes every entry in datas is a StudentEntity.
        return if ((datas[position] as StudentEntity).isDivider) {
            dividerViewType
        } else super.getItemViewType(position)
    }

    override fun getLayoutId(viewType: Int): Int {
        return if (viewType == dividerViewType) {
            R.layout.item_member_divider
        } else
            R.layout.item_manage_student
    }
}
