/*
 * Renders award records in item_honor_list_item rows without an audit badge. Rows show the same
 * avatar, member, award title, category and level tags, and creator/time line as
 * HonorAuditAdapter. The check image stays hidden and no click handling is wired.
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

class HonorListAdapter(
    datas: MutableList<AwardBean>
) : BaseRecyclerViewBindingAdapter<AwardBean, BaseBindingViewHolder>(datas) {
    override fun bindView(
        holder: BaseBindingViewHolder,
        binding: ViewDataBinding?,
        bean: AwardBean,
        position: Int
    ) {
        (binding as? ItemHonorListItemBinding)?.apply {
            PortraitLoader.loadStudentAvatar(
                mContext, bean.photo,
                photo,
                1
            )


            itemHonorAuditText.text = bean.memberName
            itemHonorListItemTitle.text = bean.awardName
            // The badge is set on every bind and nothing here shows it again, so it stays hidden
            // for all rows of this list.
            itemHonorListItemCheck.visibility = View.GONE
            itemHonorListItemRole.text = bean.categoryName
            // Category and level tags collapse when null or empty. Both branches run on each bind,
            // which keeps recycled views consistent.
            itemHonorListItemRole.visibility =
                if (bean.categoryName.isNullOrEmpty()) View.GONE else View.VISIBLE
            itemHonorListItemGrade.text = bean.levelName
            itemHonorListItemGrade.visibility =
                if (bean.levelName.isNullOrEmpty()) View.GONE else View.VISIBLE
            // A null or empty creator leaves only the minute-precision time. Otherwise two tabs
            // join the name and the time.
            if (TextUtils.isEmpty(bean.createUserName)) {
                itemHonorListItemTime.text = DateUtils.toMinuteString(bean.createTime)
            } else {
                itemHonorListItemTime.text =
                    bean.createUserName + "\t\t" + DateUtils.toMinuteString(bean.createTime)

            }

        }
    }

    override fun getLayoutId(viewType: Int)= R.layout.item_honor_list_item

}
