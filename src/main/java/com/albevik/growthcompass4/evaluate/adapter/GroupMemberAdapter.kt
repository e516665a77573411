/*
 * Lists evaluation members with avatar, name and checkbox, all selected at first. Tapping a row
 * toggles its position in selectedPositions and flips the checkbox in place without a rebind.
 * getSelectedMembers later turns the selected rows into GroupMemberInfo objects.
 */
package com.albevik.growthcompass4.evaluate.adapter

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.base.entity.GroupMemberInfo
import com.albevik.base.entity.evaluate.EvaluateMemberInfo
import com.albevik.growthcompass4.evaluate.R
import app.util.PortraitLoader

class GroupMemberAdapter(datas: List<EvaluateMemberInfo>?) : BaseRecyclerViewAdapter<EvaluateMemberInfo, BaseViewHolder>(datas) {
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_dialog_group_member
    }

    /**
     * Selection is tracked by adapter position rather than by item, so it only stays correct while
     * the data list keeps the same order and size.
     */
    private val selectedPositions = mutableListOf<Int>()

    /**
     * Every initial item starts selected; null data leaves the selection empty.
     */
    init {
        datas?.forEachIndexed { index, _ ->
            selectedPositions.add(index)
        }
    }

    override fun bindView(holder: BaseViewHolder, info: EvaluateMemberInfo, position: Int) {
        holder.setCheck(R.id.cb, selectedPositions.contains(position))
        val img = holder.getView(R.id.ivPhoto) as AppCompatImageView
        PortraitLoader.loadStudentAvatar(mContext, info.image, img, info.gender)
        holder.setText(R.id.tvMemberName, info.name)

        // The listener captures the position from this bind, and each tap adds or removes exactly
        // that value.
        holder.itemView.setOnClickListener {
            if (selectedPositions.contains(position)) {
                it.findViewById<AppCompatCheckBox>(R.id.cb).isChecked = false
                // On a MutableList<Int>, remove(Int) removes the matching value, not the element
                // at that index.
                selectedPositions.remove(position)
            } else {
                selectedPositions.add(position)
                it.findViewById<AppCompatCheckBox>(R.id.cb).isChecked = true
            }
        }

    }

    // 获取选中项的方法
    fun getSelectedMembers(): List<GroupMemberInfo> {
        val selectedData = mutableListOf<GroupMemberInfo>()
        // Output follows data order, not tap order, and copies only collegeObjectId into id and
        // name.
        mDatas.forEachIndexed { index, evaluateMemberInfo ->
            if (selectedPositions.contains(index)) {
                val groupMemberInfo = GroupMemberInfo()
                groupMemberInfo.id = evaluateMemberInfo.collegeObjectId
                groupMemberInfo.name = evaluateMemberInfo.name
                selectedData.add(groupMemberInfo)
            }
        }
        return selectedData
    }


}
