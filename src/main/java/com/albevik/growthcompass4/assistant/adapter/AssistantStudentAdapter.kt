/*
 * Binds each AssistantActiveBean to a cell of the item_home_menu layout, showing a logo image and
 * a label built from the bean's name and optional course name.
 */
package com.albevik.growthcompass4.assistant.adapter

import android.text.TextUtils
import android.widget.ImageView
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.base.R
import com.albevik.growthcompass4.assistant.bean.AssistantActiveBean
import image.ImageLoader

class AssistantStudentAdapter(datas: List<AssistantActiveBean>) : BaseRecyclerViewAdapter<AssistantActiveBean, BaseViewHolder>(datas) {

    override fun bindView(holder: BaseViewHolder, bean: AssistantActiveBean, position: Int) {

        val imageView = holder.getView<ImageView>(R.id.item_menu_logo)

        // A null or empty logo shows the default drawable at once; otherwise ImageLoader fetches
        // the logo and uses the default drawable as its fallback.
        if (TextUtils.isEmpty(bean.logo)) {
            imageView.setImageResource(R.drawable.shaky_defaultimg)
        } else {
            ImageLoader.getInstance().loadImage(mContext, bean.logo, imageView, com.albevik.growthcompass4.assistant.R.drawable.shaky_defaultimg)
        }

        // The label is the name alone when courseName is null or empty; otherwise the name and
        // course are joined by a dash, so name Reading with course Math shows as Reading-Math.
        if (TextUtils.isEmpty(bean.courseName)) {
            holder.setText(R.id.item_menu_text, bean.name)
        } else {
            holder.setText(R.id.item_menu_text, bean.name + "-" + bean.courseName)
        }
    }

    override fun getLayoutId(viewType: Int): Int {
        return com.albevik.growthcompass4.assistant.R.layout.item_home_menu
    }
}
