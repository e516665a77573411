/*
 * Shows award teams in item_manage_student rows: the team name, a group icon loaded by
 * PortraitLoader, and a check mark whose visibility follows the adapter's isEdit flag.
 */
package com.albevik.growthcompass2.honor.adapter

import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.banzhi.lib.widget.view.CircleImageView
import app.util.PortraitLoader
import com.albevik.growthcompass2.honor.R
import com.albevik.growthcompass2.honor.bean.AwardTeam

class TeamAdapter(students: MutableList<AwardTeam>) :
    BaseRecyclerViewAdapter<AwardTeam, BaseViewHolder>(students) {

    override fun bindView(
        holder: BaseViewHolder,
        t: AwardTeam,
        position: Int
    ) {
        holder.setText(R.id.item_student_name, t.teamName)
        // isEdit is read only during binding, so a change to edit mode shows up only after the
        // rows are rebound.
        holder.setVisible(R.id.item_student_check, isEdit)
        holder.getView<CircleImageView>(R.id.item_student_photo).apply {
            PortraitLoader.loadDefaultGroupIcon(mContext, t.logo, this)
        }
    }

    override fun getLayoutId(viewType: Int) = R.layout.item_manage_student

}
