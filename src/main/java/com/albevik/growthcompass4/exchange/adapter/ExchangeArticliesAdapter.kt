/*
 * Binds exchange items into rows that show a picture, name, credit price and remaining stock.
 */
package com.albevik.growthcompass4.exchange.adapter

import android.text.Html
import android.widget.ImageView
import android.widget.TextView

import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.growthcompass4.exchange.R
import com.albevik.growthcompass4.exchange.bean.ExchangeBean

import image.ImageLoader

class ExchangeArticliesAdapter(datas: MutableList<ExchangeBean>?) :
    BaseRecyclerViewAdapter<ExchangeBean, BaseViewHolder>(datas) {

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_exchange_articlies
    }

    override fun bindView(holder: BaseViewHolder, exchangeBean: ExchangeBean, position: Int) {
        val ivImage = holder.getView(R.id.iv_image) as ImageView
        ImageLoader.getInstance().loadImage(mContext, exchangeBean.pictureUrl, ivImage, R.drawable.img_spt_big)
        holder.setText(R.id.tv_name,exchangeBean.name)
        val tvPrice = holder.getView(R.id.tv_price) as TextView
        // The price becomes a string, fills the exchange_price template and is parsed as HTML so
        // markup in the template styles it; a creditsPrice of 30 fills the placeholder with "30".
        tvPrice.text = Html.fromHtml(mContext.resources.getString(R.string.exchange_price).format(""+exchangeBean.creditsPrice))
        // Shows the remaining stock; repertoryNumber 5 gives "剩 5".
        holder.setText(R.id.tv_exchange,"剩 ${exchangeBean.repertoryNumber}")
    }
}
