/*
 * Lists students who have not finished, each with avatar, name, a fixed status label and a
 * checkbox. The selection is a list of row indices in selectedPositions. selectAll sets it all at
 * once, toggleSelection changes one index, and notify clears it whenever new data loads.
 */
package com.albevik.growthcompass4.homework.adapter

import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.banzhi.lib.widget.view.CircleImageView
import app.util.PortraitLoader
import com.albevik.growthcompass4.homework.R
import com.albevik.growthcompass4.homework.bean.HomeworkFinishedInfo

class HomeworkUnFinishedAdapter constructor(datas:MutableList<HomeworkFinishedInfo>): BaseRecyclerViewAdapter<HomeworkFinishedInfo, BaseViewHolder>(datas) {


    @JvmField
    var selectedPositions: MutableList<Int> = mutableListOf()

    override fun bindView(holder: BaseViewHolder, info: HomeworkFinishedInfo, position: Int) {
        (holder.getView(R.id.headView) as CircleImageView).apply {
            PortraitLoader.loadStudentAvatar(mContext,info.ZP,this,1)
        }
        holder.setText(R.id.studentName,info.XSXM)
        holder.setText(R.id.finishedStatus,"未完成")
        // Rebinding reads the stored indices, so recycled rows show the right check state.
        holder.setCheck(R.id.checkbox, selectedPositions.contains(position))
    }

    /**
     * true fills indices 0 through size-1, so 3 rows give [0,1,2]; false leaves the list empty.
     */
    fun selectAll(isCheck:Boolean){
        selectedPositions.clear()
        if (isCheck){
            datas.forEachIndexed { index, info ->
                selectedPositions.add(index)
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Updates only the stored list; the row reflects it on its next bind.
     */
    fun toggleSelection(position: Int) {
        if (selectedPositions.contains(position)) {
            selectedPositions.remove(position)
        } else {
            selectedPositions.add(position)
        }
    }

    fun getSelectedPositions(): List<Int> {
        return selectedPositions
    }

    /**
     * Equal sizes count as all selected; toggleSelection never stores the same index twice.
     */
    fun isAllSelected(): Boolean {
        return selectedPositions.size == mDatas.size
    }

    override fun notify(datas: MutableList<HomeworkFinishedInfo>) {
        selectedPositions.clear()
        super.notify(datas)
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_homework_unfinished
    }
}
