package com.albevik.growthcompass2.honor.adapter

import androidx.databinding.ViewDataBinding
import com.albevik.base.base.vm.BaseBindingViewHolder
import com.albevik.base.base.vm.BaseRecyclerViewBindingAdapter
import com.albevik.base.databinding.ItemHomeMenuNewBinding
import com.albevik.base.entity.AwardCategory
import com.albevik.growthcompass2.honor.R

/**
 * Award categories to pick from, each a logo and its name, in the base module's home menu item layout.
 */
class AwardCategoryAdapter(datas: MutableList<AwardCategory>) :
    BaseRecyclerViewBindingAdapter<AwardCategory, BaseBindingViewHolder>(datas) {

    override fun getLayoutId(viewType: Int) = R.layout.item_home_menu_new

    override fun bindView(holder: BaseBindingViewHolder, binding: ViewDataBinding?, bean: AwardCategory, position: Int) {
        (binding as? ItemHomeMenuNewBinding)?.apply {
            itemMenuLogo.setImageResource(com.albevik.base.R.drawable.icon_default_function)
            itemMenuText.text = bean.categoryName
        }
    }
}
