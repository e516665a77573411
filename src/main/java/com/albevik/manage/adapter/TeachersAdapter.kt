/*
 * Shows teachers in a single row layout with no divider rows. Each row shows the name, an avatar
 * loaded from picture and sex, and a checkbox that is visible only in edit mode.
 */
package com.albevik.manage.adapter

import app.util.PortraitLoader
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.banzhi.lib.widget.view.CircleImageView
import com.albevik.base.entity.TeacherEntity
import com.albevik.manage.R

class TeachersAdapter(students: MutableList<TeacherEntity>) :
    BaseRecyclerViewAdapter<TeacherEntity, BaseViewHolder>(students) {
    override fun bindView(holder: BaseViewHolder, t: TeacherEntity, position: Int) {
        holder.setText(R.id.item_student_name, t.name)
        // Only the checkbox's visibility is set, and no click is registered on it.
        holder.setVisible(R.id.item_student_check, isEdit)
        val civ = holder.getView(R.id.item_student_photo) as CircleImageView
        PortraitLoader.loadUserAvatarForContext(mContext, t.picture, civ, 2, t.sex)
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_manage_student
    }
}
