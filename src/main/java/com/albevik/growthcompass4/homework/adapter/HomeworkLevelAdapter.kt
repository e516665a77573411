/*
 * Single-choice list of homework levels. A click stores the row position and rebinds every row, so
 * only that row's radio button stays checked. After setEvaluated(true), each button is disabled
 * and getSelectedLevel returns null.
 */
package com.albevik.growthcompass4.homework.adapter

import android.widget.RadioButton
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.growthcompass4.homework.R
import com.albevik.growthcompass4.homework.bean.HomeworkLevelInfo

/**
 * The school's homework levels, one to pick; once graded (evaluated) none can be picked.
 */
class HomeworkLevelAdapter constructor(datas: List<HomeworkLevelInfo>) : BaseRecyclerViewAdapter<HomeworkLevelInfo, BaseViewHolder>(datas) {

    private var evaluated = false
    /**
     * -1 means nothing is chosen yet, which getSelectedLevel also reports as null.
     */
    private var selectedPosition = -1

    override fun bindView(holder: BaseViewHolder, info: HomeworkLevelInfo, position: Int) {
        (holder.getView(R.id.rbLevel) as RadioButton).apply {
            text = info.dj
            isChecked = selectedPosition == position
            isEnabled = !evaluated
            setOnClickListener {
                selectedPosition = position
                // The full rebind is what unchecks the row chosen before, since each button sits
                // in its own row.
                notifyDataSetChanged()
            }
        }
    }

    fun setEvaluated(evaluated: Boolean) {
        this.evaluated = evaluated
        notifyDataSetChanged()
    }

    fun getSelectedLevel(): HomeworkLevelInfo? {
        return if (evaluated || selectedPosition < 0) null else mDatas[selectedPosition]
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_homework_level
    }
}
