/*
 * Binds MineFunctionBean items into item_mine_function rows with a title, a logo and an optional
 * separator line, and keeps the tip view hidden.
 */
package com.albevik.growthcompass4.setting.adapter

import android.view.View
import android.widget.TextView
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.base.entity.MineFunctionBean
import com.albevik.growthcompass4.setting.R

class MinefunctionAdapter(datas : List<MineFunctionBean>) : BaseRecyclerViewAdapter<MineFunctionBean, BaseViewHolder>(datas){
    override fun bindView(holder: BaseViewHolder, item: MineFunctionBean, position: Int) {
        holder.setText(R.id.tv_name,item.title)
        holder.setImage(R.id.iv_logo,item.logo)
        // Both branches set visibility because a recycled holder keeps the previous row's state.
        if (item.isShowLine) {
            holder.getView<View>(R.id.tv_line).visibility= View.VISIBLE
        } else {
            holder.getView<View>(R.id.tv_line).visibility= View.GONE
        }
        // The tip is always hidden, but INVISIBLE still reserves its space, unlike GONE.
        holder.getView<TextView>(R.id.tvTip).visibility = View.INVISIBLE
    }

    override fun getLayoutId(viewType: Int): Int = R.layout.item_mine_function
}
