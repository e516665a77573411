/*
 * Binds AwardManagerBean menu entries into item_home_menu rows. It uses the view-holder base
 * adapter and looks views up by id instead of through data binding. Its protected constructor
 * passes null as the initial data.
 */
package com.albevik.growthcompass2.honor.adapter

import android.text.TextUtils
import android.widget.ImageView
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.growthcompass2.honor.R
import com.albevik.growthcompass2.honor.bean.AwardManagerBean
import image.ImageLoader

class HonorManagerAdapter protected constructor(
) :
    BaseRecyclerViewAdapter<AwardManagerBean, BaseViewHolder>(null) {



    override fun getLayoutId(viewType: Int): Int {

        return R.layout.item_home_menu
    }

    override fun bindView(
        holder: BaseViewHolder,
        bean: AwardManagerBean,
        position: Int
    ) {
        holder.getView<ImageView>(R.id.item_menu_logo).apply {
            // An empty logoPath falls back to the bundled logo resource. A non-empty one is loaded
            // remotely, with shaky_defaultimg as the placeholder.
            if (TextUtils.isEmpty(bean.logoPath)) {
                setImageResource(bean.logo)
            } else {

                ImageLoader.getInstance().loadImage(
                    mContext,
                    bean.logoPath,
                    this,
                    com.albevik.base.R.drawable.shaky_defaultimg
                )
            }
        }
        holder.setText(R.id.item_menu_text, bean.name)
    }
}
