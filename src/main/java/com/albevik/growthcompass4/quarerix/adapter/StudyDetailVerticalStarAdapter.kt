/*
 * Binds each row of a vertical study-detail list: an index name, up to four score columns and a
 * remark. The optional StudyModelBean from the second constructor controls two things. Its
 * activeType decides which score columns show and which score picks the remark. Its indexRemarks
 * supply the remark text. Every score goes through formatScore, which renders star text when the
 * row's studyType is 2, and findRemark resolves the remark for the score chosen by the activeType
 * branch.
 */
package com.albevik.growthcompass4.quarerix.adapter

import android.text.SpannableStringBuilder
import android.widget.TextView
import app.quarerix.model.StarRatingFormatter
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.base.entity.quarerix.StudyModelBean
import com.albevik.growthcompass4.quarerix.bean.StudyModelDataInfo
import com.albevik.growthcompass4.grwothreport.R

class StudyDetailVerticalStarAdapter: BaseRecyclerViewAdapter<StudyModelDataInfo, BaseViewHolder> {
    /**
     * Null when the one-argument constructor is used; then activeType is null, no branch in
     * bindView matches, and column visibility and remark text stay as the layout or an earlier
     * binding of the recycled holder left them.
     */
    private var studyModelBean: StudyModelBean? = null

    constructor(datas: List<StudyModelDataInfo?>?): super(datas)
    constructor(datas: List<StudyModelDataInfo?>?,templateBean: StudyModelBean?):this(datas){
        studyModelBean = templateBean
    }
    override fun bindView(holder: BaseViewHolder, info: StudyModelDataInfo, position: Int) {
        holder.getView<TextView>(R.id.tvIndexName).text = info.name ?: ""
        // All four columns are filled on every bind whatever the activeType; the when below only
        // decides which of them are visible.
        holder.setText(R.id.tvScore1,formatScore(info.studyType,info.selfValue))
        holder.setText(R.id.tvScore2,formatScore(info.studyType,info.mutualValue))
        holder.setText(R.id.tvScore3,formatScore(info.studyType,info.proactiveValue))
        holder.setText(R.id.tvComposite,formatScore(info.studyType,info.compositeValue))
        val tvRemark = holder.getView<TextView>(R.id.tvRemark)

        val activeType = studyModelBean?.activeType
        // Each branch sets the visibility of all four columns explicitly, so a recycled holder
        // never keeps a column shown for another type, and picks the score used for the remark.
        // For example activeType 5 shows column 1, column 3 and the composite and looks the remark
        // up with proactiveValue, while type 3 shows columns 1 and 2 and the composite but uses
        // selfValue.
        when(activeType){
            1 ->{
                holder.setVisible(R.id.tvScore1, true)
                holder.setVisible(R.id.tvScore2, false)
                holder.setVisible(R.id.tvScore3, false)
                holder.setVisible(R.id.tvComposite, false)
                tvRemark.text = findRemark(info.selfValue,info.id,position)
            }
            2 -> {
                holder.setVisible(R.id.tvScore1, false)
                holder.setVisible(R.id.tvScore2, true)
                holder.setVisible(R.id.tvScore3, false)
                holder.setVisible(R.id.tvComposite, false)
                tvRemark.text = findRemark(info.mutualValue,info.id,position)
            }
            3 -> {
                holder.setVisible(R.id.tvScore1, true)
                holder.setVisible(R.id.tvScore2, true)
                holder.setVisible(R.id.tvScore3, false)
                holder.setVisible(R.id.tvComposite, true)
                tvRemark.text = findRemark(info.selfValue,info.id,position)
            }
            4 -> {
                holder.setVisible(R.id.tvScore1, false)
                holder.setVisible(R.id.tvScore2, false)
                holder.setVisible(R.id.tvScore3, true)
                holder.setVisible(R.id.tvComposite, false)
                tvRemark.text = findRemark(info.proactiveValue,info.id,position)
            }
            5 -> {
                holder.setVisible(R.id.tvScore1, true)
                holder.setVisible(R.id.tvScore2, false)
                holder.setVisible(R.id.tvScore3, true)
                holder.setVisible(R.id.tvComposite, true)
                tvRemark.text = findRemark(info.proactiveValue,info.id,position)
            }
            6 -> {
                holder.setVisible(R.id.tvScore1, false)
                holder.setVisible(R.id.tvScore2, true)
                holder.setVisible(R.id.tvScore3, true)
                holder.setVisible(R.id.tvComposite, true)
                tvRemark.text = findRemark(info.proactiveValue,info.id,position)
            }
            7 -> {
                holder.setVisible(R.id.tvScore1, true)
                holder.setVisible(R.id.tvScore2, true)
                holder.setVisible(R.id.tvScore3, true)
                holder.setVisible(R.id.tvComposite, true)
                tvRemark.text = findRemark(info.proactiveValue,info.id,position)
            }
        }
    }

    /**
     * Row 0 acts as the header and always gets the label instead of a lookup. Other rows take the
     * first indexRemarks entry whose id equals indexId and whose level equals the score string
     * exactly, so a score of "3" matches only level "3". No match, or a null bean or list, gives
     * an empty string.
     */
    private fun findRemark(score: String?, indexId: String?, position: Int): String {
        //首行显示“描述”
        if (position==0)return "描述"
        return studyModelBean?.indexRemarks?.find { it.id == indexId && it.level == score }?.remark?:""
    }

    override fun getLayoutId(viewType: Int): Int  = R.layout.item_gc_study_detail_vertical_star_info

    /**
     * A null value yields an empty builder, so the column is blanked rather than left with a
     * recycled row's text.
     */
    private fun formatScore(studyType: Int, value: String?): SpannableStringBuilder {
        if (value==null) return SpannableStringBuilder()
        return if (studyType == 2) {
            // 星级评价
            StarRatingFormatter.buildStarRating(mContext, value)
        } else {
            // 其他类型原样显示
            SpannableStringBuilder(value)
        }
    }
}
