/*
 * Binds group ranking rows with the group icon, MC, DF and a rank taken from the adapter position,
 * so the shown rank follows the list order. The top three rows get a drawable instead of a number,
 * built by buildRankSpan.
 */
package com.albevik.growthcompass4.report.adapter

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.widget.TextView
import app.util.PortraitLoader
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.banzhi.lib.widget.view.CircleImageView
import com.albevik.growthcompass4.report.R
import com.albevik.growthcompass4.report.bean.ReportGroupRankInfo

class ReportGroupRankAdapter(datas: MutableList<ReportGroupRankInfo>) : BaseRecyclerViewAdapter<ReportGroupRankInfo, BaseViewHolder>(datas) {
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_report_group_rank
    }

    override fun bindView(holder: BaseViewHolder, info: ReportGroupRankInfo, position: Int) {
        val rank = holder.getView<TextView>(R.id.groupRank)
        val icon = holder.getView<CircleImageView>(R.id.groupLogo)!!
        PortraitLoader.loadDefaultGroupIcon(mContext, info.TB, icon)

        holder.setText(R.id.groupName, info.MC)
        holder.setText(R.id.groupScore, info.DF.toString())
        // Positions 0 to 2 become ranks 1 to 3 and are drawn as images. Position 4, for example,
        // shows the text "5".
        if (position < 3) {
            rank.text = buildRankSpan(position+1)
        } else {
            rank.text = (position + 1).toString()
        }
    }

    private fun buildRankSpan(rank: Int): SpannableString {
        // The ImageSpan covers the one character of this string, from index 0 to 1, so the
        // drawable is shown in its place.
        val spannableString = SpannableString("#")
        spannableString.setSpan(ImageSpan(mContext, when (rank) {
            // Any rank other than 1 or 2 gets the third drawable. bindView passes only 1 to 3.
            1 -> {
                R.drawable.icon_ranking_one
            }
            2 -> {
                R.drawable.icon_ranking_two
            }
            else -> {
                R.drawable.icon_ranking_three
            }
        }), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

        return spannableString
    }
}
