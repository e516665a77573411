/*
 * Lists college people, each row showing an avatar loaded by PortraitLoader from head, userType
 * and gender, and the peopleName text.
 */
package com.albevik.growthcompass4.evaluate.adapter

import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.banzhi.lib.widget.view.CircleImageView
import com.albevik.base.entity.CollegePeople
import com.albevik.growthcompass4.evaluate.R
import app.util.PortraitLoader

class TeacherEvaluateInputAdapter(datas:MutableList<CollegePeople>) : BaseRecyclerViewAdapter<CollegePeople, BaseViewHolder>(datas) {


    override fun getLayoutId(viewType: Int): Int {
        return  R.layout.item_teacher_evaluate_input
    }

    override fun bindView(holder: BaseViewHolder, info: CollegePeople, position: Int) {
        val head = holder.getView(R.id.ivHead) as CircleImageView
        // userType and gender are passed through so the loader can choose the avatar for this kind
        // of person.
        PortraitLoader.loadUserAvatarForContext(mContext, info.head, head, info.userType, info.gender)
        holder.setText(R.id.tvName, info.peopleName)
    }
}
