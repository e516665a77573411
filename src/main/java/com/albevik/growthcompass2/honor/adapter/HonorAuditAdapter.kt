/*
 * Renders award records in item_honor_list_item rows for an audit view. Each row shows an avatar,
 * the member, the award title, optional category and level tags, the creator and time, and an
 * audit badge. HonorListAdapter and HonorRecordAdapter share this layout and nearly the same
 * bindView; here the badge is always visible and its image depends on auditStatus.
 */
package com.albevik.growthcompass2.honor.adapter

import android.text.TextUtils
import android.view.View
import androidx.databinding.ViewDataBinding
import app.util.DateUtils
import app.util.PortraitLoader
import com.albevik.base.base.vm.BaseBindingViewHolder
import com.albevik.base.base.vm.BaseRecyclerViewBindingAdapter
import com.albevik.growthcompass2.honor.R
import com.albevik.growthcompass2.honor.bean.AwardBean
import com.albevik.growthcompass2.honor.databinding.ItemHonorListItemBinding

class HonorAuditAdapter(datas: MutableList<AwardBean>) :
    BaseRecyclerViewBindingAdapter<AwardBean, BaseBindingViewHolder>(datas) {


    override fun bindView(
        holder: BaseBindingViewHolder,
        binding: ViewDataBinding?,
        t: AwardBean,
        position: Int
    ) {
        (binding as? ItemHonorListItemBinding)?.apply {
            PortraitLoader.loadStudentAvatar(
                mContext, t.photo,
                photo,
                1
            )


            itemHonorAuditText.text = t.memberName
            itemHonorListItemTitle.text = t.awardName
            itemHonorListItemCheck.visibility = View.GONE
            itemHonorListItemRole.text = t.categoryName
            // Category and level tags collapse when their text is null or empty. Both branches set
            // visibility on every bind, so a recycled row shows the right state.
            itemHonorListItemRole.visibility =
                if (t.categoryName.isNullOrEmpty()) View.GONE else View.VISIBLE
            itemHonorListItemGrade.text = t.levelName
            itemHonorListItemGrade.visibility =
                if (t.levelName.isNullOrEmpty()) View.GONE else View.VISIBLE
            // With no creator name, the time appears alone. Otherwise two tab characters join the
            // name and the minute-precision time from toMinuteString(createTime).
            if (TextUtils.isEmpty(t.createUserName)) {
                itemHonorListItemTime.text = DateUtils.toMinuteString(t.createTime)
            } else {
                itemHonorListItemTime.text =
                    t.createUserName + "\t\t" + DateUtils.toMinuteString(t.createTime)

            }
            // This overrides the GONE set above, so every row of this adapter shows the badge.
            itemHonorListItemCheck.visibility = View.VISIBLE

            // Status 2 selects img_audit_pass, 3 selects img_audit_unpass, and any other value
            // selects img_audit_none.
            when (t.auditStatus) {
                2 -> {
                    itemHonorListItemCheck.setImageResource(R.drawable.img_audit_pass)
                }

                3 -> {

                    itemHonorListItemCheck.setImageResource(R.drawable.img_audit_unpass)
                }

                else -> {
                    itemHonorListItemCheck.setImageResource(R.drawable.img_audit_none)

                }
            }
        }
    }

    override fun getLayoutId(viewType: Int) = R.layout.item_honor_list_item

}
