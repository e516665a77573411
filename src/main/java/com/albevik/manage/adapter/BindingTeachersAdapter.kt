/*
 * Binds a list of teachers the same way the student binding adapter does, with divider rows of
 * type 1795 and teacher rows that reuse ItemManageStudentBinding. getItemViewType picks the
 * divider type for entries whose isDivider is set, getLayoutId turns that type into a layout, and
 * bindView fills the row. The avatar comes from picture and sex instead of photo and gender. The
 * checkbox is shown only when isEdited is set and reflects the entity's isSelect.
 */
package com.albevik.manage.adapter

import androidx.core.view.isVisible
import androidx.databinding.ViewDataBinding
import app.util.PortraitLoader
import com.albevik.base.base.vm.BaseBindingViewHolder
import com.albevik.base.base.vm.BaseRecyclerViewBindingAdapter
import com.albevik.base.databinding.ItemManageStudentBinding
import com.albevik.base.entity.TeacherEntity
import com.albevik.manage.R

class BindingTeachersAdapter(    teachers: MutableList<TeacherEntity>):BaseRecyclerViewBindingAdapter<TeacherEntity, BaseBindingViewHolder>(teachers) {
    private val dividerViewType = 1795
    override fun bindView(
        holder: BaseBindingViewHolder,
        binding: ViewDataBinding?,
        info: TeacherEntity,
        position: Int
    ) {
        // A divider row shows only the entity's name as its header text.
        if (holder.itemViewType == dividerViewType) {
            holder.setText(R.id.tvChar, info.name)
        } else {
            // Teacher rows reuse the student item binding, so any other binding type leaves the
            // row empty.
            if (binding is ItemManageStudentBinding) {
                binding.apply {
                    itemStudentName.text = info.name
                    itemStudentCheck.isVisible = isEdited
                    itemStudentCheck.isChecked = info.isSelect
                    PortraitLoader.loadUserAvatarForContext(
                        mContext,
                        info.picture, itemStudentPhoto, 2, info.sex
                    )
                }
                // This registers the checkbox click so the adapter's click listener can toggle the
                // selection.
                holder.addClickListener(R.id.item_student_check)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The cast assumes every entry in datas is a TeacherEntity.
        return if ((datas[position] as TeacherEntity).isDivider) {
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
