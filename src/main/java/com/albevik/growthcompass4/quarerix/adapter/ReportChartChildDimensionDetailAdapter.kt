/*
 * Binds activity rows with a round logo, a name and a signed score, coloured by sign.
 */
package com.albevik.growthcompass4.quarerix.adapter

import android.widget.TextView

import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.banzhi.lib.widget.view.CircleImageView
import com.albevik.growthcompass4.quarerix.bean.ReportChartActiveInfo
import com.albevik.growthcompass4.grwothreport.R
import image.ImageLoader

class ReportChartChildDimensionDetailAdapter : BaseRecyclerViewAdapter<ReportChartActiveInfo, BaseViewHolder> {
    override fun getLayoutId(viewType: Int): Int {
        return  R.layout.item_report_chart_child_dimension_detail
    }

    constructor(datas: List<ReportChartActiveInfo>) : super(datas)

    override fun bindView(holder: BaseViewHolder, bean: ReportChartActiveInfo, position: Int) {
        bean.run {
            ImageLoader.getInstance().loadImage(mContext, bean.logo, holder.getView(R.id.ivLogo) as CircleImageView?, R.drawable.shaky_defaultimg)
            (holder.getView(R.id.tvActive) as TextView).setText(bean.name)
            var tvScore = (holder.getView(R.id.tvScore) as TextView)
            // A negative score keeps its own minus sign and turns red. Zero and positive scores
            // get a "+" prefix and turn green, so -2 shows "-2", 0 shows "+0" and 3 shows "+3".
            if(bean.score<0){
                tvScore.text = bean.score.toString()
                tvScore.setTextColor(mContext.resources.getColor(R.color.red))
            }else {
                tvScore.text = "+" + bean.score
                tvScore.setTextColor(mContext.resources.getColor(R.color.color_14d089))
            }
        }

    }
}
