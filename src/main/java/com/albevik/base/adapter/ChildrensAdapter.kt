package com.albevik.base.adapter

import androidx.appcompat.widget.AppCompatImageView
import app.util.PortraitLoader
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.base.R
import com.albevik.base.entity.StudentEntity

/**
 * selectedPosition is -1 when nothing is selected, and getSelected then returns null.
 */
class ChildrensAdapter(datas: List<StudentEntity>?) :
    BaseRecyclerViewAdapter<StudentEntity, BaseViewHolder>(datas) {

    @JvmField
    var selectedPosition = -1

    override fun bindView(holder: BaseViewHolder, entity: StudentEntity, position: Int) {
        // The check state is set on every bind so recycled rows don't keep an old selection.
        holder.setCheck(R.id.cb, selectedPosition == position)
        PortraitLoader.loadStudentAvatar(
            mContext,
            entity.photo,
            holder.getView(R.id.ivChildrenPhoto) as AppCompatImageView,
            entity.gender
        )
        holder.setText(R.id.tvChildrenName,entity.name)
    }

    fun getSelected(): StudentEntity? {
        return if (selectedPosition == -1) null else mDatas[selectedPosition]
    }

    /**
     * Only the first entity with a matching id is selected. With no match nothing is selected (an
     * old position may point past or into a changed list) and nothing is refreshed.
     */
    fun selectById(childrenId: String?) {
        selectedPosition = -1
        for ((i, entity) in mDatas.withIndex()) {
            if (entity.id == childrenId) {
                selectedPosition = i
                notifyDataSetChanged()
                break
            }
        }
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_dialog_children
    }
}
