/*
 * Shows a list of students with divider entries mixed in. getItemViewType gives entries marked
 * isDivider their own view type. getLayoutId maps that type to the divider layout, and bindView
 * branches on it again. A divider shows the entry's name as its heading text. A student row shows
 * the name, a check box tied to isEdited and isSelect, and the avatar.
 */
package com.albevik.base.adapter

import android.view.View
import androidx.databinding.ViewDataBinding
import app.util.PortraitLoader
import com.albevik.base.R
import com.albevik.base.base.vm.BaseBindingViewHolder
import com.albevik.base.base.vm.BaseRecyclerViewBindingAdapter
import com.albevik.base.databinding.ItemManageStudentBindingBinding
import com.albevik.base.databinding.ItemMemberDividerBindingBinding
import com.albevik.base.entity.StudentEntity

class StudentsBindingAdapter(students: MutableList<StudentEntity>) :
    BaseRecyclerViewBindingAdapter<StudentEntity, BaseBindingViewHolder>(students) {
    /**
     * This value must differ from whatever super.getItemViewType returns for normal rows. If they
     * matched, student rows would get the divider layout.
     */
    @JvmField
    val dividerViewType = 1795
    override fun getItemViewType(position: Int): Int {
        val studentEntity = datas[position]
        return if (studentEntity.isDivider) {
            dividerViewType
        } else {
            super.getItemViewType(position)
        }
    }

    override fun getLayoutId(viewType: Int): Int {
        return if (viewType == dividerViewType) R.layout.item_member_divider_binding else R.layout.item_manage_student_binding
    }

    override fun bindView(
        baseViewHolder: BaseBindingViewHolder,
        viewDataBinding: ViewDataBinding?,
        data: StudentEntity,
        index: Int
    ) {
        // The branch uses the holder's view type instead of data.isDivider. Both come from
        // getItemViewType, so they agree for the bound position.
        if (baseViewHolder.itemViewType == dividerViewType) {
            if (viewDataBinding is ItemMemberDividerBindingBinding) {
                viewDataBinding.tvChar.text = data.getName()
            }
        } else {
            if (viewDataBinding is ItemManageStudentBindingBinding) {
                val student = data
                viewDataBinding.itemStudentName.text = student.name
                // The check box is hidden with INVISIBLE rather than GONE, so the row layout doesn't shift
                // when isEdited changes.
                viewDataBinding.itemStudentCheck.visibility = if (isEdited) View.VISIBLE else View.INVISIBLE
                // The checked state follows isSelect even while the box is hidden, so it is
                // already correct when edit mode shows it.
                viewDataBinding.itemStudentCheck.isChecked = student.isSelect

                PortraitLoader.loadUserAvatarForContext(mContext, student.photo, viewDataBinding.itemStudentPhoto, 2, student.gender)
            }
        }
    }
}
