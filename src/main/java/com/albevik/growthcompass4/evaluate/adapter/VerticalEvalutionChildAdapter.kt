/*
 * Binds EvalutionIndexInfo entries as scorable index rows only, with the same checkbox, remark and
 * score editor behaviour as the item rows of VerticalEvalutionAdapter. getItemCount reports zero
 * until setListVisible(true), so the list collapses without losing its data, and callers must
 * notify the adapter themselves after changing this. toggleAllChecked flips a select-all flag and
 * applies it to every non-node, non-custom entry, and unchecking any single row clears that flag.
 * Checked states and entered scores are written straight into the entities that getCheckedItems
 * reads.
 */
package com.albevik.growthcompass4.evaluate.adapter

import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.google.gson.Gson
import com.albevik.base.entity.evaluate.EvalutionIndexInfo
import com.albevik.base.widget.ComputeView
import com.albevik.growthcompass4.evaluate.R

class VerticalEvalutionChildAdapter(datas: MutableList<EvalutionIndexInfo>?,isShowRemark:Boolean) :
        BaseRecyclerViewAdapter<EvalutionIndexInfo, BaseViewHolder>(datas) {
    /**
     * Last select-all state: after a select-all sets it to true, unchecking one row resets it to
     * false, so the next toggleAllChecked checks every row again instead of clearing them.
     */
    private var allChecked: Boolean = false
    /**
     * Fixed at construction, since no setter changes it; a remark shows only when this is true and
     * the remark is non-empty.
     */
    private var showRemark = isShowRemark
    /**
     * Every row uses the same item layout, because this adapter has only one row kind.
     */
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_evalution_vertical
    }
    /**
     * 列表
     */
    private var listVisible = false
    /**
     * Set on attach and cleared on detach; the score listener reads its LinearLayoutManager to
     * find the visible position range.
     */
    private var recyclerView: RecyclerView? = null

    /**
     * A count of zero hides all rows while mDatas keeps its entries.
     */
    override fun getItemCount(): Int {
        return if (!listVisible) {
            0
        } else super.getItemCount()
    }

    /**
     * Differs from VerticalEvalutionAdapter's item binding in two ways: checkbox clicks go through
     * toggleChecked, which also updates allChecked, and no score text colour is set at bind time.
     */
    private fun bindItem(
            holder: BaseViewHolder,
            itemEntity: EvalutionIndexInfo,
            position: Int
    ) {
        holder.setText(R.id.item_name, itemEntity.name)
        holder.setCheck(R.id.item_name, itemEntity.isChecked)
        holder.setText(R.id.tvRemark, itemEntity.remark)
        val isShow = showRemark && !itemEntity.remark.isNullOrEmpty()
        holder.setVisible(R.id.tvRemark,isShow)
        holder.addClickListener(R.id.item_edit)
        val view = holder.getView(R.id.item_name) as AppCompatCheckBox
        view.setTextColor(
                mContext.resources.getColor(
                        if (itemEntity.indexType == 1) {
                            R.color.color_14d089
                        } else if (itemEntity.indexType == 2) {
                            R.color.red
                        } else {
                            R.color.textColorLight
                        }
                )
        )
        view.setOnClickListener {
            toggleChecked(itemEntity, this, it)
        }

        val scoreView = holder.getView(R.id.item_score) as ComputeView
        val scoringManner = itemEntity.scoringManner
        // When scoringManner is 1 the score is fixed: the view holds defaultScore in define mode
        // and is INVISIBLE, so it keeps its space.
        if (scoringManner == 1) {
            scoreView.setDefine(true)
            scoreView.setText(itemEntity.defaultScore.toString())
            scoreView.visibility = View.INVISIBLE
        } else {
            scoreView.visibility = View.VISIBLE

            // The range bound is maxScore unless it is 0.0; for example, maxScore 0.0, score 3.0
            // and indexType 1 give a range of 0.0 to 3.0 and the text "3.0".
            val score = if (itemEntity.maxScore == 0.0) itemEntity.score else itemEntity.maxScore

            if (itemEntity.indexType == 1) {
                scoreView.setRange(0.0, score)
                scoreView.setInterval(itemEntity.intervalScore)
            } else if (itemEntity.indexType == 2) {
                scoreView.setRange(-score, 0.0)
                scoreView.setInterval(itemEntity.intervalScore)
            } else {
                scoreView.setRange(-score, score)
                scoreView.setInterval(itemEntity.intervalScore)
            }
            val scoreStr = if (itemEntity.indexType == 2) {
                "-${itemEntity.score}"
            } else {
                itemEntity.score.toString()
            }
            // A non-zero inputScore replaces the default text, and 0.0 counts as not entered.
            scoreView.setText(if (itemEntity.inputScore != 0.0) itemEntity.inputScore.toString() else scoreStr)

            Log.e("TAG_SCORE", "inputscore===" + position + "====>" + itemEntity.inputScore)

            scoreView.tag = position
            scoreView.setOnScoreChangeListener(null)
            // Only positions inside the visible range store the value into inputScore and mDatas;
            // a negative value is coloured color_ff671d, and anything else color_14d089.
            scoreView.setOnScoreChangeListener { d ->
                val linearLayoutManager = recyclerView?.layoutManager as LinearLayoutManager
                if (position >= linearLayoutManager.findFirstVisibleItemPosition()
                        && position <= linearLayoutManager.findLastVisibleItemPosition()
                ) {
                    Log.e("TAG_SCORE", "setOnScoreChangeListener====" + position + "===>" + d)
                    itemEntity.inputScore = d
                    mDatas[position] = itemEntity

                    if (d < 0) {
                        scoreView.setTextColor(mContext.resources.getColor(R.color.color_ff671d))
                    } else {
                        scoreView.setTextColor(mContext.resources.getColor(R.color.color_14d089))
                    }
                    Log.e("TAG_SCORE", "setOnScoreChangeListener=======>" + Gson().toJson(mDatas))

                }
            }

        }
    }

    override fun bindView(
            holder: BaseViewHolder,
            itemEntity: EvalutionIndexInfo,
            position: Int
    ) {
        bindItem(holder, itemEntity, position)
    }

    /**
     * Returns a new, never-null list of checked entries, excluding nodes and custom rows.
     */
    fun getCheckedItems(): MutableList<EvalutionIndexInfo> {
        val list = mutableListOf<EvalutionIndexInfo>()
        getDatas().forEach {
            if (!it.isNode && !it.isCustom) {
                if (it.isChecked) {
                    list.add(it)
                }
            }
        }
        return list
    }
    fun setListVisible(listVisible: Boolean) {
        this.listVisible = listVisible
    }
    /**
     * Checking a row never sets allChecked, even when every row ends up checked; only unchecking
     * changes the flag.
     */
    private fun toggleChecked(
            itemEntity: EvalutionIndexInfo,
            adapter: VerticalEvalutionChildAdapter,
            view: View?
    ) {
        itemEntity.isChecked = !itemEntity.isChecked

        if (!itemEntity.isChecked) {
            adapter.allChecked = false
        }
        (view as AppCompatCheckBox).isChecked = itemEntity.isChecked
    }
    /**
     * 全选
     */
    fun toggleAllChecked() {
        // The flag flips first and is then copied to each eligible entry, and notifyDataSetChanged
        // rebinds the checkboxes from the entities.
        allChecked = !allChecked
        getDatas().forEach {
            if (!it.isNode && !it.isCustom) {
                it.isChecked = allChecked
            }
        }
        notifyDataSetChanged()
    }
    /**
     * The attached RecyclerView is kept so the score listeners can query its visible range.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }
}
