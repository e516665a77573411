/*
 * Fills one item_index_item row for each EvalutionIndexInfo. The name and the score are set as
 * text, with the score turned into a string by toString. The picture is loaded into the row's
 * CircleImageView, with icon_defaultindex passed to ImageLoader as the default image.
 */
package com.albevik.growthcompass4.index.adapter

import com.albevik.base.entity.evaluate.EvalutionIndexInfo
import com.albevik.growthcompass4.index.R
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.banzhi.lib.widget.view.CircleImageView
import image.ImageLoader

/** The first-level indexes of an activity: logo, name and full score. */
class FirstIndexAdapter(datas: List<EvalutionIndexInfo>) : BaseRecyclerViewAdapter<EvalutionIndexInfo, BaseViewHolder>(datas) {

    override fun getLayoutId(viewType: Int): Int = R.layout.item_index_item

    override fun bindView(holder: BaseViewHolder, item: EvalutionIndexInfo, position: Int) {
        holder.setText(R.id.item_lessons_name, item.name)
        holder.setText(R.id.item_lessons_count, item.score.toString())
        ImageLoader.getInstance().loadImage(mContext, item.picture, holder.getView<CircleImageView>(R.id.item_lessons_logo), R.drawable.icon_defaultindex)
    }
}
