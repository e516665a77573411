/*
 * Renders exchange-management entries in the home-menu cell layout, each as an icon above a label.
 */
package com.albevik.growthcompass4.exchange.adapter

import android.text.TextUtils
import android.widget.ImageView

import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.base.R as BaseR
import com.albevik.growthcompass4.exchange.R
import com.albevik.growthcompass4.exchange.bean.ExchangeManagerBean

import image.ImageLoader

class ExchangeCenterManagerAdapter(datas:MutableList<ExchangeManagerBean>) : BaseRecyclerViewAdapter<ExchangeManagerBean,BaseViewHolder>(datas) {

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_home_menu
    }

    override fun bindView(holder: BaseViewHolder, bean: ExchangeManagerBean, position: Int) {
        val itemMenuLogo = holder.getView(R.id.item_menu_logo) as ImageView
        // A null or empty logoPath uses the bundled resource id in logo. Otherwise the image is
        // loaded from the path, with the base module's default function icon passed as the default
        // image.
        if (TextUtils.isEmpty(bean.logoPath)) {
            itemMenuLogo.setImageResource(bean.logo)
        } else {
            ImageLoader.getInstance().loadImage(mContext, bean.logoPath, itemMenuLogo, BaseR.drawable.icon_default_function)
        }
        holder.setText(R.id.item_menu_text,bean.name)
    }
}
