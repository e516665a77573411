/*
 * Shows evaluation nodes in a vertical list, each row with a title, an arrow that rotates to show
 * whether the row is expanded, and a nested RecyclerView driven by a child adapter. A child
 * adapter is built the first time a position is bound and is then cached by that position, so its
 * state survives rebinding. Tapping a row flips isExpand on the entity and rebinds that row.
 * Clicks on child items reach the outer listener as the row position plus the child position, and
 * getAllItems gathers checked items from every cached child adapter.
 */
package com.albevik.growthcompass4.evaluate.adapter

import android.animation.ObjectAnimator
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.base.entity.evaluate.EvalutionIndexInfo
import com.albevik.growthcompass4.evaluate.R

class VerticalEvalutionExpandAdapter(datas: List<EvalutionIndexInfo>?) : BaseRecyclerViewAdapter<EvalutionIndexInfo, BaseViewHolder>(datas) {
    override fun getLayoutId(viewType: Int): Int = R.layout.item_evalution_vertical_node_expand

    /**
     * Keyed by row position; insertion order decides the order in which getAllItems returns
     * checked items.
     */
    private val childAdapters = LinkedHashMap<Int, VerticalEvalutionChildAdapter>()
    /**
     * Read only when a child adapter is first created, so setExpandAll affects only rows not yet
     * bound.
     */
    private var expandAll: Boolean = false

    override fun bindView(holder: BaseViewHolder, itemEntity: EvalutionIndexInfo, position: Int) {
        holder.setText(R.id.tvNode, itemEntity.name)
        val ivExpand = holder.getView(R.id.ivExpand) as AppCompatImageView
        // Expanded rows rotate from 0 to 90 degrees over 300 ms and collapsed rows from 90 back to
        // 0; the animation replays on every bind.
        val startValue = if (itemEntity.isExpand) 0f else 90f
        val endValue = if (itemEntity.isExpand) 90f else 0f
        ObjectAnimator.ofFloat(ivExpand, "rotation", startValue, endValue)
                .setDuration(300)
                .start()

        val expandRecyclerView = holder.getView(R.id.expandRecyclerView) as RecyclerView

        val linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.isSmoothScrollbarEnabled = true
        //自动适应高度
        linearLayoutManager.isAutoMeasureEnabled = true
        expandRecyclerView.layoutManager = linearLayoutManager
        expandRecyclerView.setHasFixedSize(true)
        expandRecyclerView.isNestedScrollingEnabled = false
        expandRecyclerView.isFocusableInTouchMode = false

        // A cached adapter is reused here, so only its visibility is refreshed from isExpand.
        val adapterChild = getChildAdapter(position, itemEntity)
        adapterChild.setListVisible(itemEntity.isExpand)
        expandRecyclerView.adapter = adapterChild
        holder.itemView.setOnClickListener {
            itemEntity.isExpand = !itemEntity.isExpand
            notifyItemChanged(position)
        }
        (holder.getView(R.id.ivCheckAll) as AppCompatImageView).setOnClickListener {
            getChildAdapter(position, itemEntity).toggleAllChecked()
        }
    }

    private var onChildClickListener: ((Int, Int) -> Unit)? = null
    fun setOnChildClickListener(listener: (Int, Int) -> Unit) {
        onChildClickListener = listener
    }

    private fun getChildAdapter(position: Int, itemEntity: EvalutionIndexInfo): VerticalEvalutionChildAdapter {
        // A position seen before returns the same adapter, even if a different entity is passed
        // this time.
        if (childAdapters.containsKey(position)) {
            return childAdapters[position]!!
        } else {
            val adapter = VerticalEvalutionChildAdapter(itemEntity.childList, expandAll)
            adapter.setOnItemChildClickListener { adapter, view, childPosition ->
                onChildClickListener?.invoke(position, childPosition)
            }
            childAdapters[position] = adapter
            return adapter
        }
    }

    fun getAllItems(): List<EvalutionIndexInfo> {
        val allItems = mutableListOf<EvalutionIndexInfo>()
        // Rows that were never bound have no adapter in the map and add nothing.
        childAdapters.forEach {
            allItems.addAll(it.value.getCheckedItems())
        }
        return allItems
    }

    fun setExpandAll(expandAll: Boolean) {
        this.expandAll = expandAll
    }
}
