/*
 * Binds evaluation indexes to rows that show a name, an optional remark and a RatingBar. The stars
 * show each index's inputScore, and a change made by the user writes the new rating back into that
 * score before the listener is told. Remarks appear only after setShowRemark(true) and a later
 * rebind.
 */
package com.albevik.growthcompass4.evaluate.adapter

import android.widget.RatingBar
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.base.entity.evaluate.EvalutionIndexInfo
import com.albevik.growthcompass4.evaluate.R

/**
 * Star evaluation indexes: each row's stars set the index's input score (the number of stars);
 * the listener hears the stars given and the row.
 */
class StarsEvalutionAdapter(datas: MutableList<EvalutionIndexInfo>?) :
    BaseRecyclerViewAdapter<EvalutionIndexInfo, BaseViewHolder>(datas) {
    private var showRemark = false
    private var onStarSelectListener: ((Int, Int) -> Unit)? = null

    override fun getLayoutId(viewType: Int): Int = R.layout.item_evalution_stars

    override fun bindView(holder: BaseViewHolder, info: EvalutionIndexInfo, position: Int) {
        holder.setText(R.id.item_name, info.name)
        holder.setText(R.id.tvRemark, info.remark)
        holder.setVisible(R.id.tvRemark, showRemark && !info.remark.isNullOrEmpty())
        val stars = holder.getView(R.id.item_stars) as RatingBar
        // Detaching first keeps the rating set below from reaching a listener left on a recycled
        // view.
        stars.setOnRatingBarChangeListener(null)
        stars.rating = info.inputScore.toFloat()
        stars.setOnRatingBarChangeListener { _, rating, fromUser ->
            if (fromUser) {
                info.inputScore = rating.toDouble()
                // The listener gets the rating truncated to an Int, so 3.5 stars gives 3, along
                // with the position captured when the row was bound.
                onStarSelectListener?.invoke(rating.toInt(), position)
            }
        }
    }

    fun setShowRemark(showRemark: Boolean) {
        // This does not redraw anything; rows pick up the new value when they are next bound.
        this.showRemark = showRemark
    }

    fun setOnStarSelectListener(listener: (Int, Int) -> Unit) {
        onStarSelectListener = listener
    }
}
