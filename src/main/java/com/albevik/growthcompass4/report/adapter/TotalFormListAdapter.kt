/*
 * Shows a ranked list of TotalFormBean rows with a rank number, name, score, avatar and a medal
 * background for the top three. sortByActive stores the selected active id and reorders mDatas.
 * getBeanScore reads that same stored id while binding, so the displayed score follows the last
 * sort. refreshData swaps the data and sets memberType, which decides whether avatars load as
 * student portraits or as group icons.
 */
package com.albevik.growthcompass4.report.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.util.PortraitLoader
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.base.entity.MenuType
import com.albevik.growthcompass4.report.R
import com.albevik.growthcompass4.report.bean.TotalFormBean
import java.text.DecimalFormat

class TotalFormListAdapter(datas: MutableList<TotalFormBean>?) :
    BaseRecyclerViewAdapter<TotalFormBean, BaseViewHolder>(datas) {
    /**
     * Null, empty or "0" means no activity filter; the value survives refreshData calls until
     * sortByActive changes it.
     */
    private var activeId: String? = null
    /**
     * 1 loads student avatars using gender; any other value loads group icons.
     */
    private var memberType = 1
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_total_form
    }

    @SuppressLint("SetTextI18n")
    override fun bindView(holder: BaseViewHolder, bean: TotalFormBean, position: Int) {
        // The rank comes from the position, so it is right only when mDatas is already in score
        // order.
        holder.setText(R.id.tvOrder, (position + 1).toString())
        holder.getView<TextView>(R.id.tvName).text = bean.name ?: ""
        // "#.##" prints at most two decimals and drops trailing zeros: 3.456 shows as "3.46", and
        // 4.0 shows as "4".
        holder.setText(R.id.tvScore, DecimalFormat("#.##").format(getBeanScore(bean)))
        if (memberType == 1) {
            PortraitLoader.loadStudentAvatar(
                mContext,
                bean.path,
                holder.getView(R.id.ivHead),
                bean.gender
            )
        } else {
            PortraitLoader.loadDefaultGroupIcon(mContext, bean.path, holder.getView(R.id.ivHead))
        }
        val ivHeadBg = holder.getView<ImageView>(R.id.ivHeadBg)
        // Positions 0 to 2 get medal backgrounds; later rows use INVISIBLE, so the view keeps its
        // space and the rows stay aligned.
        when (position) {
            0 -> {
                ivHeadBg.setImageResource(R.drawable.icon_total_formfirst)
                ivHeadBg.visibility = View.VISIBLE
            }
            1 -> {
                ivHeadBg.setImageResource(R.drawable.icon_total_formsecond)
                ivHeadBg.visibility = View.VISIBLE
            }
            2 -> {
                ivHeadBg.visibility = View.VISIBLE
                ivHeadBg.setImageResource(R.drawable.icon_total_formthird)
            }
            else -> {
                ivHeadBg.visibility = View.INVISIBLE
                ivHeadBg.setImageResource(R.drawable.icon_total_formthird)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun sortByActive(activeId: String?) {
        this.activeId = activeId
        // Without a filter, rows sort by their overall df, highest first.
        if (activeId.isNullOrEmpty() || activeId == "0") {
            mDatas.sortByDescending { it.df }
        } else {
            // With a filter, tempScore is rebuilt for each row as the sum of df over activiList
            // entries whose activeId matches the code lookup. Matching entries with df 2.0 and 1.5
            // give 3.5, and a row with no match gets 0.0.
            for (data in mDatas) {
                data.tempScore = 0.0
                data.activiList.filter { it.activeId == MenuType.findTypeByCode(this.activeId) }.forEach {
                    data.tempScore += it.df
                }
            }
            mDatas.sortByDescending { it.tempScore }
        }
        // The whole list is redrawn because any row may have moved.
        notifyDataSetChanged()
    }

    /**
     * Recomputes the same filtered sum as sortByActive instead of reading tempScore, so the shown
     * score matches the sort key while the data is unchanged.
     */
    private fun getBeanScore(bean: TotalFormBean): Double {
        return if (activeId.isNullOrEmpty() || activeId == "0") {
            bean.df
        } else {
            var df = 0.0
            bean.activiList.forEach {
                if (MenuType.findTypeByCode(activeId) == it.activeId) {
                    df += it.df
                }
            }
            df
        }
    }

    /**
     * memberType is set before notify, so the rebinding that notify triggers already uses the new
     * avatar mode.
     */
    fun refreshData(datas: MutableList<TotalFormBean>, memberType: Int) {
        this.memberType = memberType
        super.notify(datas)
    }
}
