/*
 * Shows evaluation index entries as rows with a picture, a name and a score. indexType controls
 * both the text color and the sign in front of the score, and the same rule is applied to the name
 * and the score so they match.
 */
package com.albevik.base.adapter

import android.widget.TextView
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.banzhi.lib.widget.view.CircleImageView
import image.ImageLoader
import com.albevik.base.R
import com.albevik.base.entity.evaluate.EvalutionIndexInfo

class ScanEvalutionAdapter(datas: MutableList<EvalutionIndexInfo>?) :
    BaseRecyclerViewAdapter<EvalutionIndexInfo, BaseViewHolder>(datas) {
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_evalution_scan
    }

    override fun bindView(holder: BaseViewHolder, data: EvalutionIndexInfo, position: Int) {
        val item = data
        val logo = holder.getView<CircleImageView>(R.id.item_indexLogo)
        ImageLoader.getInstance().loadImage(
            mContext,
            item.getPicture(),
            logo,
            R.drawable.icon_index_default
        )
        holder.setText(R.id.item_indexName, item.getName())
        // indexType 1 gives color_14d089, indexType 2 gives red, and any other value gives
        // textColorLight.
        holder.getView<TextView>(R.id.item_indexName)
            .setTextColor(
                mContext.resources.getColor(
                    if (item.indexType == 1) R.color.color_14d089 else if (item.indexType == 2) R.color.red else R.color.textColorLight
                )
            )
        // Example: with a score of 3, indexType 1 shows "+3", indexType 2 shows "-3", and any
        // other type shows "3" with no sign.
        holder.setText(
            R.id.item_indexScore,
            (if (item.indexType == 1) "+" else if (item.indexType == 2) "-" else "") + data.getScore()
        )
        // This repeats the color choice used for the name, so a row's score and name always share
        // one color.
        holder.getView<TextView>(R.id.item_indexScore)
            .setTextColor(
                mContext.resources.getColor(
                    if (item.indexType == 1) R.color.color_14d089 else if (item.indexType == 2) R.color.red else R.color.textColorLight
                )
            )
    }

}
