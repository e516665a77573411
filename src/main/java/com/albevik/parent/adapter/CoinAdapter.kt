package com.albevik.parent.adapter

import android.view.View
import com.albevik.base.entity.TreeCoinBean
import com.albevik.parent.R
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder

/**
 * The coins (fruits) hanging on the parent home's tree: one per evaluation not yet picked up.
 */
class CoinAdapter(datas: MutableList<TreeCoinBean>?) : BaseRecyclerViewAdapter<TreeCoinBean, BaseViewHolder>(datas) {

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_coin
    }

    override fun bindView(holder: BaseViewHolder, item: TreeCoinBean, position: Int) {
        holder.itemView.alpha = 1f
        holder.setText(R.id.tvCoin, "+${item.score}")
    }

    /** A picked coin fades away. */
    fun animateCoin(view: View, position: Int) {
        view.animate().alpha(0f).setDuration(300).start()
    }

    /** Shows every coin again, e.g. after a pick-up was not sent. */
    fun resetCoins() {
        notifyDataSetChanged()
    }
}
