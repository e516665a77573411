/*
 * Shows group members in a list whose last row can be an add button. getItemViewType gives the
 * last position type 1795 while isShowAddButton is true, and getLayoutId maps that type to the add
 * layout. bindView skips that row and fills every other row with an avatar, a name and a delete
 * button. The delete button is visible and clickable only in edit mode.
 */
package com.albevik.manage.adapter

import app.util.PortraitLoader
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.banzhi.lib.widget.view.CircleImageView
import com.albevik.base.entity.request.GroupMember
import com.albevik.manage.R

class GroupMemberAdapter(datas: MutableList<GroupMember>) : BaseRecyclerViewAdapter<GroupMember, BaseViewHolder>(datas) {
    private val addViewType = 1795
    private val memberViewType = 774
    private var isShowAddButton = true

    override fun bindView(holder: BaseViewHolder, t: GroupMember, position: Int) {
        // The add row is left unbound, so the last entry's own data is never shown while the add
        // button is on.
        if (holder.itemViewType != addViewType) {
            val mCiv = holder.getView(R.id.item_member_head) as CircleImageView
            PortraitLoader.loadStudentAvatar(mContext, t.photo, mCiv, t.gender)
            holder.setText(R.id.item_member_name, t.name)
            holder.setVisible(R.id.item_member_delete, isEdit)
            if (isEdit) {
                // The delete click is registered only in edit mode, which matches the visibility
                // set just above.
                holder.addClickListener(R.id.item_member_delete)
            }
        }
    }

    fun setShowAddButton(showAddButton: Boolean) {
        // This only stores the flag, which getItemViewType reads the next time rows are laid out.
        isShowAddButton = showAddButton
    }

    override fun getItemViewType(position: Int): Int {
        // With five entries, position 4 becomes the add row and positions 0 to 3 are members.
        return if (isShowAddButton && mDatas != null && position == mDatas.lastIndex) {
            addViewType
        } else super.getItemViewType(position)
    }

    override fun getLayoutId(viewType: Int): Int {
        return if (addViewType == viewType) R.layout.item_manage_added else R.layout.item_mamage_member
    }
}
