/*
 * Binds a ranked list of groups with a logo, a name, a getDF() value and a rank taken from the row
 * position, so the data must already be in rank order. The first three positions show an image
 * badge from createRankBadge; every later position shows its number as text.
 */
package com.albevik.growthcompass4.elective.adapter

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.widget.TextView
import app.util.PortraitLoader
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.banzhi.lib.widget.view.CircleImageView
import com.albevik.growthcompass4.elective.R
import com.albevik.growthcompass4.elective.bean.ElectiveGroupReportRankInfo

class ElectiveReportGroupRankAdapter(datas: List<ElectiveGroupReportRankInfo>) : BaseRecyclerViewAdapter<ElectiveGroupReportRankInfo, BaseViewHolder>(datas) {
    override fun bindView(holder: BaseViewHolder, info: ElectiveGroupReportRankInfo, position: Int) {
        val groupRank = holder.getView(R.id.groupRank) as TextView
        val groupLogo = holder.getView(R.id.groupLogo) as CircleImageView
        PortraitLoader.loadDefaultGroupIcon(mContext,info.getTB(),groupLogo)
        holder.setText(R.id.groupName,info.getMC())
        holder.setText(R.id.groupScore,info.getDF().toString())
        // position is zero-based: position 0 becomes rank 1 with a badge, and position 3 shows
        // "4".
        if (position < 3)
            groupRank.text = createRankBadge(position + 1)
        else
            groupRank.text = (position + 1).toString()
    }

    /**
     * Ranks 1 and 2 have their own icons, and any other value, including 0, gets the third-place
     * icon.
     */
    fun createRankBadge(rank: Int) : SpannableString {
        // The single "#" is only a placeholder; the span over index 0 to 1 draws the image in its
        // place.
        val rankString = SpannableString("#")
        val imageSpan = ImageSpan(mContext, when (rank) {
            1 -> R.drawable.icon_ranking_one
            2 -> R.drawable.icon_ranking_two
            else -> R.drawable.icon_ranking_three
        })
        rankString.setSpan(imageSpan,0,1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        return rankString
    }
    override fun getLayoutId(viewType: Int): Int = R.layout.item_elective_report_group_rank
}
