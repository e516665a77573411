/*
 * Shows students with divider header rows in the item_manage_student_pwd layout. Entries whose
 * isDivider is set get the view type 1795, which getLayoutId maps to the divider layout and
 * bindView fills with the entity's name as the header. Other rows get a name, an avatar and a
 * checkbox that is visible in edit mode. This adapter never sets the checkbox's checked state and
 * registers no click on it.
 */
package com.albevik.manage.adapter

import app.util.PortraitLoader
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.banzhi.lib.widget.view.CircleImageView
import com.albevik.base.entity.StudentEntity
import com.albevik.manage.R

class StudentsPwdAdapter(students: MutableList<StudentEntity>) :
    BaseRecyclerViewAdapter<StudentEntity, BaseViewHolder>(students) {
    override fun bindView(holder: BaseViewHolder, info: StudentEntity, position: Int) {
        // The value 1795 must match the one in getItemViewType and getLayoutId.
        if (holder.getItemViewType() == 1795) {
            holder.setText(R.id.tvChar, info.name)
        } else {
            bindItem(holder, info, position)
        }
    }

    private fun bindItem(holder: BaseViewHolder, t: StudentEntity, position: Int) {
        holder.setText(R.id.item_student_name, t.name)
        // Only visibility is set here, so the checkbox's checked state comes from the layout or
        // the recycled row.
        holder.setVisible(R.id.item_student_check, isEdit)
        val civ = holder.getView(R.id.item_student_photo) as CircleImageView
        PortraitLoader.loadUserAvatarForContext(mContext, t.photo, civ, 2, t.gender)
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
            R.layout.item_manage_student_pwd
    }
}
