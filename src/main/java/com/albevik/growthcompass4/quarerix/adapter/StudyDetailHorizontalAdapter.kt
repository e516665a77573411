/*
 * Binds rows of a study table: an index name plus four score columns (self, mutual, proactive and
 * composite). Each value is formatted by buildValueText according to the row's own studyType.
 * Which columns are visible is decided by activeType, which is fixed for the whole adapter when it
 * is constructed. Every column gets its text on every bind, and visibility is applied after that.
 */
package com.albevik.growthcompass4.quarerix.adapter

import android.text.SpannableStringBuilder
import android.widget.TextView

import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.growthcompass4.quarerix.bean.StudyModelDataInfo
import com.albevik.growthcompass4.grwothreport.R
import app.quarerix.model.StarRatingFormatter

class StudyDetailHorizontalAdapter  :BaseRecyclerViewAdapter<StudyModelDataInfo, BaseViewHolder> {
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_gc_study_detail_horizontal_info
    }


    /**
     * Stays 1 (only the first column visible) when the one-argument constructor is used.
     */
    private var activeType = 1
    /**
     * Delegates to the one-argument constructor first, then overrides the default activeType.
     */
    constructor(datas: MutableList<StudyModelDataInfo?>, activeType: Int):this(datas) {
        this.activeType = activeType
    }

    constructor(datas: MutableList<StudyModelDataInfo?>):super(datas){

    }


    override fun bindView(holder: BaseViewHolder, info: StudyModelDataInfo, position: Int) {
        (holder.getView(R.id.tvIndexName)as TextView).run {
            // A null name shows as an empty string.
            text = info.name?:""
        }
        info.run {
           // All four columns are filled on every bind, even hidden ones, so switching visibility
           // never exposes text left over from a recycled row.
           holder.setText(
               R.id.tvScore1,
               buildValueText(studyType, selfValue)
           )
            holder.setText(
                R.id.tvScore2,
                buildValueText(studyType, mutualValue)
            )
            holder.setText(
                R.id.tvScore3,
                buildValueText(studyType, proactiveValue)
            )
            (holder.getView(R.id.tvScoreComposite) as TextView).setText(
                buildValueText(
                    studyType, compositeValue
                )
            )
            // Visible score columns for each active type
            when(activeType) {
                // The cases follow a bit pattern: bit 1 shows self (tvScore1), bit 2 shows mutual
                // (tvScore2) and bit 4 shows proactive (tvScore3). The composite column appears
                // only when more than one bit is set. So 5 = 1 + 4 shows self, proactive and
                // composite.
                1 -> {
                    holder.setVisible(R.id.tvScore1, true)
                    holder.setVisible(R.id.tvScore2, false)
                    holder.setVisible(R.id.tvScore3, false)
                    holder.setVisible(R.id.tvScoreComposite, false)
                }
                2 -> {
                    holder.setVisible(R.id.tvScore1, false)
                    holder.setVisible(R.id.tvScore2, true)
                    holder.setVisible(R.id.tvScore3, false)
                    holder.setVisible(R.id.tvScoreComposite, false)
                }
                3 -> {
                    holder.setVisible(R.id.tvScore1, true)
                    holder.setVisible(R.id.tvScore2, true)
                    holder.setVisible(R.id.tvScore3, false)
                    holder.setVisible(R.id.tvScoreComposite, true)
                }
                4 -> {
                    holder.setVisible(R.id.tvScore1, false)
                    holder.setVisible(R.id.tvScore2, false)
                    holder.setVisible(R.id.tvScore3, true)
                    holder.setVisible(R.id.tvScoreComposite, false)
                }
                5 -> {
                    holder.setVisible(R.id.tvScore1, true)
                    holder.setVisible(R.id.tvScore2, false)
                    holder.setVisible(R.id.tvScore3, true)
                    holder.setVisible(R.id.tvScoreComposite, true)
                }

                6 -> {
                    holder.setVisible(R.id.tvScore1, false)
                    holder.setVisible(R.id.tvScore2, true)
                    holder.setVisible(R.id.tvScore3, true)
                    holder.setVisible(R.id.tvScoreComposite, true)
                }
                // Any value outside 1 to 7 reaches the empty else branch. Visibility is then left
                // as the layout or the previous bound row set it.
                7 -> {
                    holder.setVisible(R.id.tvScore1, true)
                    holder.setVisible(R.id.tvScore2, true)
                    holder.setVisible(R.id.tvScore3, true)
                    holder.setVisible(R.id.tvScoreComposite, true)
                }
                else -> {}
            }

        }


    }

    /**
     * A null value gives an empty builder, which blanks the column. studyType 2 draws the value as
     * stars. Any other type shows the value as plain text.
     */
    fun buildValueText(studyType: Int, value: String?): SpannableStringBuilder = if (value == null) {
        SpannableStringBuilder()
    } else if (studyType == 2) {
        StarRatingFormatter.buildStarRating(mContext, value)
    } else {
        SpannableStringBuilder(value)
    }


}
