/*
 * Binds AwardManagerBean entries into the base module's item_home_menu_new layout, showing one
 * icon and one label per item. The data-binding base adapter takes the layout id from getLayoutId
 * and calls bindView for each row.
 */
package com.albevik.growthcompass2.honor.adapter

import android.text.TextUtils
import androidx.databinding.ViewDataBinding
import com.albevik.base.base.vm.BaseBindingViewHolder
import com.albevik.base.base.vm.BaseRecyclerViewBindingAdapter
import com.albevik.base.databinding.ItemHomeMenuNewBinding
import com.albevik.growthcompass2.honor.R
import com.albevik.growthcompass2.honor.bean.AwardManagerBean
import image.ImageLoader

class AwardManagerAdapter(datas: MutableList<AwardManagerBean>) :
    BaseRecyclerViewBindingAdapter<AwardManagerBean, BaseBindingViewHolder>(datas) {

    override fun getLayoutId(viewType: Int)= R.layout.item_home_menu_new

    override fun bindView(
        holder: BaseBindingViewHolder,
        binding: ViewDataBinding?,
        bean: AwardManagerBean,
        position: Int
    ) {
        (binding as? ItemHomeMenuNewBinding)?.apply {
            // The bundled drawable id in logo is used only when logoPath is null or empty.
            // Otherwise the remote image is loaded, with icon_default_function as the placeholder.
            if (TextUtils.isEmpty(bean.logoPath))
            itemMenuLogo.setImageResource(bean.logo)
            else
            ImageLoader.getInstance().loadImage(mContext, bean.logoPath, itemMenuLogo, com.albevik.base.R.drawable.icon_default_function)
            itemMenuText.text = bean.name
        }
    }
}
