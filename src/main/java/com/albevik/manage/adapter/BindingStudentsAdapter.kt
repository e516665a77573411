/*
 * Binds a list of students that mixes divider header rows with student rows through data binding.
 * getItemViewType marks entries whose isDivider is set with type 1795, getLayoutId maps that type
 * to the divider layout, and bindView fills each row by the type its holder carries. On a divider
 * row the entity's name becomes the header text. Student rows show the name, a checkbox that is
 * shown only when isEdited is set, and an avatar.
 */
package com.albevik.manage.adapter

import androidx.core.view.isVisible
import androidx.databinding.ViewDataBinding
import app.util.PortraitLoader
import com.albevik.base.base.vm.BaseBindingViewHolder
import com.albevik.base.base.vm.BaseRecyclerViewBindingAdapter
import com.albevik.base.databinding.ItemManageStudentBinding
import com.albevik.base.entity.StudentEntity
import com.albevik.manage.R

class BindingStudentsAdapter(students: MutableList<StudentEntity>) :
    BaseRecyclerViewBindingAdapter<StudentEntity, BaseBindingViewHolder>(students) {
    private val dividerViewType = 1795
    override fun bindView(
        holder: BaseBindingViewHolder,
        binding: ViewDataBinding?,
        info: StudentEntity,
        position: Int
    ) {
        // The holder's type comes from getItemViewType, so a divider row never reaches the binding
        // branch.
        if (holder.itemViewType == dividerViewType) {
            holder.setText(R.id.tvChar, info.name)
        } else {
            // If the binding is not an ItemManageStudentBinding, the row is left unbound.
            if (binding is ItemManageStudentBinding) {
                binding.apply {
                    itemStudentName.text = info.name
                    itemStudentCheck.isVisible = isEdited
                    itemStudentCheck.isChecked = info.isSelect
                    PortraitLoader.loadUserAvatarForContext(
                        mContext,
                        info.photo, itemStudentPhoto, 2, info.gender
                    )
                }
                // The checkbox click is registered with the holder, so a click listener on the
                // adapter receives it.
                holder.addClickListener(R.id.item_student_check)
            }
        }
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
