/*
 * Shows a ranked list of ClassesRankBean entries, each with a rank number, a student avatar, a
 * name and the jf score.
 */
package com.albevik.grwothcompass4.zone.adapter

import app.util.PortraitLoader
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.grwothcompass4.zone.R
import com.albevik.grwothcompass4.zone.bean.ClassesRankBean

class ContributionAdapter : BaseRecyclerViewAdapter<ClassesRankBean, BaseViewHolder> {
    constructor(datas: MutableList<ClassesRankBean>) : super(datas)

    override fun bindView(holder: BaseViewHolder, bean: ClassesRankBean, position: Int) {
        // The rank comes only from list order, with position 0 shown as 1, so the list must
        // already be sorted by rank.
        holder.setText(R.id.tvOrder,(position + 1).toString())
        PortraitLoader.loadStudentAvatar(mContext,bean.photo,holder.getView(R.id.ivHead),bean.gender)
        holder.setText(R.id.tvName,bean.name)
        // jf is converted to a String before being set as the text.
        holder.setText(R.id.tvScore,bean.jf.toString())
    }


    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_contribution
    }
}
