/*
 * Binds menu entries into home-menu rows. An entry marked isManage always shows the fixed manage
 * icon, whatever its logo. Any other entry loads its logo, or shows the default function drawable
 * when the logo is empty. Rows whose binding is not ItemHomeMenuNewBinding are left unchanged.
 */
package com.albevik.base.adapter

import android.text.TextUtils
import androidx.databinding.ViewDataBinding
import image.ImageLoader
import com.albevik.base.R
import com.albevik.base.base.vm.BaseBindingViewHolder
import com.albevik.base.base.vm.BaseRecyclerViewBindingAdapter
import com.albevik.base.databinding.ItemHomeMenuNewBinding
import com.albevik.base.entity.MenuEntity

class HomeMenuBindingAdapter(datas: MutableList<MenuEntity?>?) :
    BaseRecyclerViewBindingAdapter<MenuEntity, BaseBindingViewHolder>(datas) {
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_home_menu_new
    }

    override fun bindView(
        baseViewHolder: BaseBindingViewHolder,
        viewDataBinding: ViewDataBinding?,
        data: MenuEntity,
        i: Int
    ) {
        if (viewDataBinding is ItemHomeMenuNewBinding) {
            val menu = data
            var logo = menu.logo
            // isManage is checked before the logo, so a manage entry with a non-empty logo still
            // shows the manage icon.
            if (menu.isManage) {
                viewDataBinding.itemMenuLogo.setImageResource(R.drawable.icon_home_function_manage)
            } else {
                // An empty or null logo skips the loader. Otherwise the default drawable is passed
                // along with the URL to the loader.
                if (TextUtils.isEmpty(logo)) {
                    viewDataBinding.itemMenuLogo.setImageResource(R.drawable.icon_default_function)
                } else {
                    ImageLoader.getInstance().loadImage(
                        viewDataBinding.itemMenuText.context,
                        logo,
                        viewDataBinding.itemMenuLogo,
                        R.drawable.icon_default_function
                    )
                }
            }
            viewDataBinding.itemMenuText.text = menu.name
        }
    }
}
