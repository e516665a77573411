/*
 * Shows the picked-up coins in the dialog, one text line per coin built from the student's name,
 * the coin's names and its score.
 */
package com.albevik.parent.adapter

import com.albevik.base.entity.TreeCoinBean
import com.albevik.parent.R
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder

/**
 * The evaluations behind the coins picked up, one line each, in the pick-up dialog.
 */
class CoinDialogAdapter(datas: MutableList<TreeCoinBean>?, private val studentName: String?) :
    BaseRecyclerViewAdapter<TreeCoinBean, BaseViewHolder>(datas) {

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_coin_dialog
    }

    override fun bindView(holder: BaseViewHolder, item: TreeCoinBean, position: Int) {
        // Nulls become empty text but the spaces stay. For example, student A with activeName
        // null, indexName X and score 2 shows "A  X +2".
        holder.setText(R.id.tvContent, "${studentName ?: ""} ${item.activeName ?: ""} ${item.indexName ?: ""} +${item.score}")
    }
}
