/*
 * Lists students who finished the homework, with avatar, name, finish date and either a grade or a
 * red label. Rows with ZYWCQK equal to 3 count as reviewed and hide their checkbox. The selection
 * is a list of row indices in selectedPositions: selectUnreviewed or toggleSelection fill it, and
 * getSelectedPositions and isAllSelected read it. notify sorts new data and clears the selection,
 * because the stored indices point into the old order.
 */
package com.albevik.growthcompass4.homework.adapter

import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.banzhi.lib.widget.view.CircleImageView
import app.util.DateUtils
import app.util.PortraitLoader
import com.albevik.growthcompass4.homework.R
import com.albevik.growthcompass4.homework.bean.HomeworkFinishedInfo

class HomeworkFinishedAdapter constructor(datas:List<HomeworkFinishedInfo>): BaseRecyclerViewAdapter<HomeworkFinishedInfo, BaseViewHolder>(datas) {


    @JvmField
    var selectedPositions: MutableList<Int> = mutableListOf()

    override fun bindView(holder: BaseViewHolder, info: HomeworkFinishedInfo, position: Int) {
        (holder.getView(R.id.headView) as CircleImageView).apply {
            PortraitLoader.loadStudentAvatar(mContext,info.ZP,this,1)
        }
        holder.setText(R.id.studentName,info.XSXM)
        holder.setText(R.id.finishedTime,DateUtils.toDateString(info.WCRQ))
        holder.setText(R.id.finishedStatus,"已完成")
        val levelView = holder.getView(R.id.homeworkLevel) as TextView
        val checkBox: CheckBox = holder.getView(R.id.checkbox) as AppCompatCheckBox
        if (info.ZYWCQK == 3) {
            // An empty grade leaves the label blank.
            levelView.text =  if (TextUtils.isEmpty(info.DJ)) "" else info.DJ
            levelView.setTextColor(mContext.resources.getColor(R.color.color_14d089))
            // INVISIBLE keeps the checkbox's layout space, so rows stay aligned.
            checkBox.visibility = View.INVISIBLE
        }else{
            levelView.text = "未评价"
            levelView.setTextColor(mContext.resources.getColor(R.color.red))
            checkBox.visibility = View.VISIBLE
        }

        // The checked state is recomputed from selectedPositions on every bind, so recycled views
        // show the stored choice rather than a stale one.
        checkBox.isChecked = selectedPositions.contains(position)
    }

    /**
     * true selects every row not equal to 3 and false clears all. For example, ZYWCQK values
     * [3,1,2] select indices 1 and 2.
     */
    fun selectUnreviewed(isCheck:Boolean){
        selectedPositions.clear()
        if (isCheck){
            datas.forEachIndexed { index, info ->
                if (info.ZYWCQK != 3)
                    selectedPositions.add(index)
            }
        }
        notifyDataSetChanged()
    }

    /**
     * This changes only the stored list, not the views. remove receives an Int element, so it
     * removes that index value, not the entry at that place.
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
     * Compares counts only, so with two unreviewed rows any two stored indices make this true.
     */
    fun isAllSelected(): Boolean {
        val unevaluatedPositions = mDatas.filterIndexed { i: Int,it: HomeworkFinishedInfo -> it.ZYWCQK != 3 }
        return unevaluatedPositions.size == selectedPositions.size
    }

    /**
     * Sorting happens in place on the passed list before the base adapter receives it.
     */
    override fun notify(datas: MutableList<HomeworkFinishedInfo>) {
        if (datas.size > 1)
            datas.sortWith(HomeworkFinishedComparator())
        selectedPositions.clear()
        super.notify(datas)
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_homework_finished
    }
}
