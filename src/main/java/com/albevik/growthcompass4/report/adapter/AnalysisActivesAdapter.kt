/*
 * Binds ActiveEntity items into item_home_menu rows that show a logo and a name. A null or empty
 * logo sets the shaky_defaultimg drawable directly; otherwise ImageLoader loads the logo, with
 * that drawable as the fallback.
 */
package com.albevik.growthcompass4.report.adapter

import android.text.TextUtils
import android.widget.ImageView
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.base.entity.evaluate.ActiveEntity
import com.albevik.growthcompass4.report.R
import image.ImageLoader

class AnalysisActivesAdapter(data: List<ActiveEntity>?) :
    BaseRecyclerViewAdapter<ActiveEntity, BaseViewHolder>(data) {

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_home_menu
    }

    override fun bindView(holder: BaseViewHolder, entity: ActiveEntity, position: Int) {
        val itemCollectImage: ImageView = holder.getView(R.id.item_menu_logo) as ImageView
        if (TextUtils.isEmpty(entity.logo)) {
            itemCollectImage.setImageResource(R.drawable.shaky_defaultimg)
        } else {
            ImageLoader.getInstance().load(mContext, entity.logo, itemCollectImage, R.drawable.shaky_defaultimg)
        }
        // The text view id comes from the base module's R class, not from this module's R.
        holder.setText(com.albevik.base.R.id.item_menu_text, entity.name)
    }
}
