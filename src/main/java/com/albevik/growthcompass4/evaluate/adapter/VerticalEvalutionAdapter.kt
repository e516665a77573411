/*
 * Shows a flat list of EvalutionIndexInfo as three row kinds, chosen per entry: node headers when
 * isNode is set, custom rows when isCustom is set, and scorable index items for everything else.
 * On item rows the name checkbox toggles isChecked and a ComputeView edits inputScore, and both
 * changes are written straight into the entities that getCheckedItems later reads. The adapter
 * keeps the RecyclerView it is attached to, so the score listener can see which positions are on
 * screen. setShowRemark only changes rows bound after the call, because it does not notify the
 * adapter.
 */
package com.albevik.growthcompass4.evaluate.adapter

import android.animation.ObjectAnimator
import android.content.res.ColorStateList
import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.google.gson.Gson
import com.albevik.base.entity.evaluate.EvalutionIndexInfo
import com.albevik.base.widget.ComputeView
import com.albevik.growthcompass4.evaluate.R
import constants.IntConstants

class VerticalEvalutionAdapter(datas: MutableList<EvalutionIndexInfo>?) :
        BaseRecyclerViewAdapter<EvalutionIndexInfo, BaseViewHolder>(datas) {
    /**
     * Read on every item bind; a remark is shown only when this is true and the entity's remark is
     * non-empty.
     */
    private var showRemark: Boolean = false
    /**
     * Set on attach and cleared on detach; the score listener reads its LinearLayoutManager to
     * find the visible position range.
     */
    private var recyclerView: RecyclerView? = null
    /**
     * Text colours of the first scored ComputeView bound, captured before any colour is set on it,
     * and reused for rows whose inputScore is zero.
     */
    private var defaultScoreColors: ColorStateList? = null
    /**
     * The layout is picked by the same constants that getItemViewType returns, so each row kind
     * gets its own item layout.
     */
    override fun getLayoutId(viewType: Int): Int {
        return if (IntConstants.getFirstValue() == viewType) {
            R.layout.item_evalution_vertical_node
        } else if (IntConstants.getSecondValue() == viewType) {
            R.layout.item_evalution_vertical_custom
        } else {
            R.layout.item_evalution_vertical
        }
    }


    /**
     * isNode is checked before isCustom, so an entry with both flags set is treated as a node; all
     * other entries use the default view type.
     */
    override fun getItemViewType(position: Int): Int {
        val it = mDatas[position]
        return if (it.isNode) { //节点
            IntConstants.getFirstValue()
        } else if (it.isCustom) {
            IntConstants.getSecondValue()
        } else {
            super.getItemViewType(position)
        }
    }

    /**
     * Binds a scorable index row: its name, checked state, remark, the colour for its indexType,
     * and a score editor whose range and text come from the entity.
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
        holder.setVisible(R.id.tvRemark, isShow)
        holder.addClickListener(R.id.item_edit)
        val view = holder.getView(R.id.item_name) as AppCompatCheckBox
        // indexType 1 colours the name color_14d089, indexType 2 colours it red, and any other
        // value uses textColorLight.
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
        // The click flips isChecked on the entity itself, and the setCheck call above reapplies
        // that state whenever a recycled view is bound.
        view.setOnClickListener {
            toggleChecked(itemEntity, it)
        }

        val scoreView = holder.getView(R.id.item_score) as ComputeView
        val scoringManner = itemEntity.scoringManner
        // When scoringManner is 1 the score is fixed: the view holds defaultScore in define mode
        // and is INVISIBLE, so it keeps its layout space.
        if (scoringManner == 1) {
            scoreView.setDefine(true)
            scoreView.text = itemEntity.defaultScore.toString()
            scoreView.visibility = View.INVISIBLE
        } else {
            scoreView.visibility = View.VISIBLE

            // The range bound is maxScore unless maxScore is 0.0; for example, maxScore 0.0, score
            // 5.0 and indexType 2 give a range of -5.0 to 0.0 and the default text "-5.0".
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
            // Deductive items (indexType 2) show the score with a leading minus; any non-zero
            // inputScore replaces this default text, and an inputScore of 0.0 counts as not
            // entered.
            val scoreStr = if (itemEntity.indexType == 2) {
                "-${itemEntity.score}"
            } else {
                itemEntity.score.toString()
            }
            scoreView.setText(if (itemEntity.inputScore != 0.0) itemEntity.inputScore.toString() else scoreStr)
            if (defaultScoreColors == null) defaultScoreColors = scoreView.textColors
            // At bind time a negative input is coloured color_ff671d, a positive one color_14d089,
            // and zero gets the captured default colours.
            when {
                itemEntity.inputScore < 0 -> scoreView.setTextColor(mContext.resources.getColor(R.color.color_ff671d))
                itemEntity.inputScore > 0 -> scoreView.setTextColor(mContext.resources.getColor(R.color.color_14d089))
                else -> scoreView.setTextColor(defaultScoreColors)
            }

            Log.e("TAG_SCORE", "inputscore===" + position + "====>" + itemEntity.inputScore)

            scoreView.tag = position
            // The listener is reset and then replaced with one that captures this row's entity and
            // position.
            scoreView.setOnScoreChangeListener(null)
            // A change is stored only when the captured position lies between the first and last
            // visible positions, so it is written to inputScore and mDatas only for on-screen
            // rows; here zero is coloured color_14d089, unlike at bind time.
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
        // Node rows show their name and animate the arrow over 100 ms, from 0 to 90 degrees when
        // expanded and back to 0 otherwise, and the animation replays on every bind; custom rows
        // bind nothing.
        if (IntConstants.getFirstValue() == holder.itemViewType) {
            holder.setText(R.id.tvNode, itemEntity.name)

            val view = holder.getView(R.id.ivExpand) as AppCompatImageView
            val rotateAnimation = ObjectAnimator.ofFloat(
                view, "rotation",
                if (itemEntity.isExpand) 0F else 90F,
                if (itemEntity.isExpand) 90F else 0F
            )
            rotateAnimation.duration = 100
            rotateAnimation.start()
        } else if (IntConstants.getSecondValue() == holder.itemViewType) {

        } else {
            bindItem(holder, itemEntity, position)
        }


    }

    /**
     * Builds a new list of checked entries, skipping nodes and custom rows, and never returns null
     * despite the nullable type.
     */
    fun getCheckedItems(): MutableList<EvalutionIndexInfo>? {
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

    /**
     * Flips the entity's flag first and then mirrors it onto the clicked checkbox, so the entity
     * stays the source of truth.
     */
    private fun toggleChecked(itemEntity: EvalutionIndexInfo, view: View?) {
        itemEntity.isChecked = !itemEntity.isChecked
        (view as AppCompatCheckBox).isChecked = itemEntity.isChecked
    }


    fun setShowRemark(showRemark: Boolean) {
        this.showRemark = showRemark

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
