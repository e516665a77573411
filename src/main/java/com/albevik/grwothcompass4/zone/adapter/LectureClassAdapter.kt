package com.albevik.grwothcompass4.zone.adapter

import android.widget.CheckBox
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.grwothcompass4.zone.R

/**
 * The classes a teacher may post a daily to, each given as "name:id": a box per class, showing
 * the name; the ids of the ticked ones are what the daily is posted to.
 */
class LectureClassAdapter(datas: MutableList<String>) : BaseRecyclerViewAdapter<String, BaseViewHolder>(datas) {
    private val selected = mutableSetOf<String>()

    override fun getLayoutId(viewType: Int): Int = R.layout.item_lecture_class

    override fun bindView(holder: BaseViewHolder, item: String, position: Int) {
        val box = holder.getView<CheckBox>(R.id.cbClass)
        val id = item.substringAfterLast(':')
        box.text = item.substringBeforeLast(':')
        box.isChecked = selected.contains(id)
        box.setOnClickListener {
            if (box.isChecked) selected.add(id) else selected.remove(id)
        }
    }

    /** Ticks the classes of a daily being edited. */
    fun setSelectedClasses(ids: List<String>?) {
        selected.clear()
        ids?.let { selected.addAll(it) }
        notifyDataSetChanged()
    }

    /** The ids of the ticked classes, in the list's order. */
    fun getSelectedClasses(): List<String> = mDatas.map { it.substringAfterLast(':') }.filter { selected.contains(it) }
}
