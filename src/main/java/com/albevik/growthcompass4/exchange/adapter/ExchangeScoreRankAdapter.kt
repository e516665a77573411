/*
 * Binds student score-rank rows: a rank marker, an avatar, a name and a class. The first three
 * positions show a medal image instead of the number. Every row sets the visibility of both views,
 * so a recycled holder does not keep the previous row's state.
 */
package com.albevik.growthcompass4.exchange.adapter

import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.banzhi.lib.widget.view.CircleImageView
import com.albevik.growthcompass4.exchange.R
import com.albevik.growthcompass4.exchange.bean.StudentScoreInfo

import app.util.PortraitLoader

class ExchangeScoreRankAdapter(datas: MutableList<StudentScoreInfo>?) :
    BaseRecyclerViewAdapter<StudentScoreInfo, BaseViewHolder>(datas) {

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_exchange_score_rank
    }

    override fun bindView(holder: BaseViewHolder, t: StudentScoreInfo, position: Int) {
        val ivRank = holder.getView(R.id.ivRank) as AppCompatImageView
        // Rank is one-based: position 0 shows "1" and position 7 shows "8".
        holder.setText(R.id.tvRank, (position + 1).toString())
        val tvRank = holder.getView(R.id.tvRank) as TextView
        // INVISIBLE rather than GONE keeps the hidden view's space, so every row stays aligned.
        when(position){
            0-> {
                ivRank.setImageResource(R.drawable.icon_rank_first)
                ivRank.visibility = View.VISIBLE
                tvRank.visibility = View.INVISIBLE
            }
            1->{
                ivRank.visibility = View.VISIBLE
                tvRank.visibility = View.INVISIBLE
                ivRank.setImageResource(R.drawable.icon_rank_second)
            }
            2->{
                ivRank.setImageResource(R.drawable.icon_rank_third)
                ivRank.visibility = View.VISIBLE
                tvRank.visibility = View.INVISIBLE
            }
            else->{
                ivRank.visibility = View.INVISIBLE
                tvRank.visibility = View.VISIBLE
                // The image is hidden for these rows; the number text is what the user sees.
                ivRank.setImageResource(R.drawable.icon_rank_third)
            }
        }
        val ivHead = holder.getView(R.id.ivHead) as CircleImageView
        // Gender is passed along with the photo to the avatar loader.
        PortraitLoader.loadStudentAvatar(mContext, t.photo, ivHead, t.gender)
        val tvStudentName = holder.getView(R.id.tvStudentName) as TextView
        // A null studentName shows "-"; clazzName has no fallback.
        tvStudentName.text = t.studentName ?: "-"
        holder.setText(R.id.tvClass,t.clazzName)
    }
}
