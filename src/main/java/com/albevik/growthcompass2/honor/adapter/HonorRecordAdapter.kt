/*
 * Renders award records in item_honor_list_item rows with the same fields as HonorAuditAdapter,
 * including the audit badge chosen from auditStatus. It also forwards taps on each row's delete
 * button to the base adapter's onItemChildClickListener.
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

class HonorRecordAdapter(datas: MutableList<AwardBean>) :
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
            // The badge is hidden here and made visible again below without condition, so it
            // always shows.
            itemHonorListItemCheck.visibility = View.GONE
            itemHonorListItemRole.text = t.categoryName
            itemHonorListItemRole.visibility =
                if (t.categoryName.isNullOrEmpty()) View.GONE else View.VISIBLE
            itemHonorListItemGrade.text = t.levelName
            itemHonorListItemGrade.visibility =
                if (t.levelName.isNullOrEmpty()) View.GONE else View.VISIBLE
            // A null or empty createUserName gives just the time. Otherwise the row shows the
            // creator, two tabs, then the minute-precision time.
            if (TextUtils.isEmpty(t.createUserName)) {
                itemHonorListItemTime.text = DateUtils.toMinuteString(t.createTime)
            } else {
                itemHonorListItemTime.text =
                    t.createUserName + "\t\t" + DateUtils.toMinuteString(t.createTime)

            }

            itemHonorListItemCheck.visibility = View.VISIBLE

            // Status 2 maps to img_audit_pass and 3 maps to img_audit_unpass. Every other value
            // maps to img_audit_none.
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
            // Each bind replaces the previous listener. The listener reports the adapter, the
            // clicked button and the position captured at bind time. A handler that removes items
            // therefore sees that bind-time index until the rows are rebound.
            btnDelete.setOnClickListener {
                onItemChildClickListener?.onItemClick(this@HonorRecordAdapter,it,position)
            }
        }
    }

    override fun getLayoutId(viewType: Int) =  R.layout.item_honor_list_item
}
