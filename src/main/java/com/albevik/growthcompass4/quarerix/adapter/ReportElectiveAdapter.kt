/*
 * Binds elective course rows: a logo with img_nature_img as the default image, the course name,
 * the responsible teachers and the score earned, each inside a fixed sentence.
 */
package com.albevik.growthcompass4.quarerix.adapter

import android.text.TextUtils
import android.widget.ImageView

import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.growthcompass4.quarerix.bean.ElectiveBean
import com.albevik.growthcompass4.grwothreport.R
import image.ImageLoader

class ReportElectiveAdapter
(datas: List<ElectiveBean>) : BaseRecyclerViewAdapter<ElectiveBean, BaseViewHolder>(datas) {
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_report_elective
    }

    override fun bindView(holder: BaseViewHolder, bean: ElectiveBean, position: Int) {
        holder.let {
            bean.run {
                ImageLoader.getInstance().loadImage(mContext, bean.logo, it.getView(R.id.electiveLogo) as ImageView?, R.drawable.img_nature_img)
                it.setText(R.id.electiveName, bean.name)
                // TextUtils.isEmpty is true for both null and "", so either case shows "-" after
                // the label instead of an empty value.
                it.setText(R.id.teacherName, "负责教师:" + (if (TextUtils.isEmpty(bean.managers)) "-" else bean.managers))
                // studentScore is joined into the sentence by string concatenation, so a null
                // score prints as "null".
                it.setText(R.id.electiveScore, "本期共计获得" + bean.studentScore + "颗活动豆豆")
            }

        }

    }

}
