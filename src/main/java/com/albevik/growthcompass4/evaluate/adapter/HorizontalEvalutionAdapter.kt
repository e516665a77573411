/*
 * Binds evaluation indexes into horizontal items with a picture, a name and a signed score.
 * indexType selects the styling: 1 uses color_14d089 and a "+" prefix, 2 uses red and a "-"
 * prefix, and any other value uses textColorLight with no prefix.
 */
package com.albevik.growthcompass4.evaluate.adapter

import android.widget.TextView
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.banzhi.lib.widget.view.CircleImageView
import com.albevik.base.entity.evaluate.EvalutionIndexInfo
import com.albevik.growthcompass4.evaluate.R
import image.ImageLoader

class HorizontalEvalutionAdapter(datas:MutableList<EvalutionIndexInfo>?): BaseRecyclerViewAdapter<EvalutionIndexInfo, BaseViewHolder>(datas) {
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_evalution_horizontal
    }

    override fun bindView(holder: BaseViewHolder, index: EvalutionIndexInfo, position: Int) {
        val indexLogo=holder.getView(R.id.item_indexLogo)as CircleImageView
        // icon_index_default is handed to the loader for when the index has no usable picture.
        ImageLoader.getInstance().loadImage(mContext,index.picture,indexLogo,R.drawable.icon_index_default)
        holder.setText(R.id.item_indexName,index.name)
        val indexName=holder.getView(R.id.item_indexName)as TextView
        indexName.setTextColor(mContext.resources.getColor(when(index.indexType){
            1-> R.color.color_14d089
            2-> R.color.red
            else-> R.color.textColorLight
        }))
        val prefix=when(index.indexType){
            1->"+"
            2->"-"
            else -> ""
        }
        // Example: indexType 2 and score 5 show "-5"; indexType 0 shows "5".
        holder.setText(R.id.item_indexScore,prefix+index.score)
        val indexScore=holder.getView(R.id.item_indexScore)as TextView
        indexScore.setTextColor(mContext.resources.getColor(when(index.indexType){
            1-> R.color.color_14d089
            2-> R.color.red
            else-> R.color.textColorLight
        }))
    }
}
