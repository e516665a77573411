/*
 * Shows award members as a photo and a name in item_award_member rows. The base data-binding
 * adapter inflates that layout and passes each row's binding to bindView.
 */
package com.albevik.growthcompass2.honor.adapter

import androidx.databinding.ViewDataBinding
import com.albevik.base.base.vm.BaseBindingViewHolder
import com.albevik.base.base.vm.BaseRecyclerViewBindingAdapter
import com.albevik.growthcompass2.honor.R
import com.albevik.growthcompass2.honor.bean.AwardMemberBean
import com.albevik.growthcompass2.honor.databinding.ItemAwardMemberBinding
import image.ImageLoader

class AwardMemberAdapter(
    datas: MutableList<AwardMemberBean>?
) : BaseRecyclerViewBindingAdapter<AwardMemberBean, BaseBindingViewHolder>(datas) {
    override fun getLayoutId(viewType: Int) = R.layout.item_award_member


    override fun bindView(
        holder: BaseBindingViewHolder,
        binding: ViewDataBinding?,
        t: AwardMemberBean,
        position: Int
    ) {
        (binding as? ItemAwardMemberBinding)?.apply {
            // Unlike the menu adapters, nothing checks the photo URL for emptiness before loading
            // it. icon_default_head_elective is the drawable passed to ImageLoader for this row.
            ImageLoader.getInstance()
                .loadImage(mContext, t.photo, photo, R.drawable.icon_default_head_elective)
            name.text = t.xm
        }
    }
}
