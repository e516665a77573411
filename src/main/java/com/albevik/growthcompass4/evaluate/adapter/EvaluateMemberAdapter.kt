/*
 * Lists members for evaluation, mixing divider rows (isDivider) with member rows. Member rows show
 * an avatar, the name with an optional bh prefix, and either an evaluated mark or the score. In
 * edit mode, taps select rows by adapter position in selectedPositions. Each addition is allowed
 * only while EvaluateCountCache reports enough remaining evaluations for the evaluateInfo and
 * activeEntity set beforehand. getSelectedPeople maps those positions to CollegePeople, and
 * leaving edit mode clears them.
 */
package com.albevik.growthcompass4.evaluate.adapter

import android.widget.ImageView
import android.widget.TextView
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.banzhi.lib.utils.ToastUtils
import com.banzhi.lib.widget.view.CircleImageView
import com.albevik.base.entity.CollegePeople
import com.albevik.base.entity.evaluate.ActiveEntity
import com.albevik.base.entity.evaluate.EvaluateMemberInfo
import com.albevik.base.entity.request.EvaluateInfo
import com.albevik.growthcompass4.evaluate.R
import app.evaluate2.EvaluateCountCache
import app.util.PortraitLoader
import app.util.ThemeManager
import java.math.BigDecimal
import java.math.RoundingMode

class EvaluateMemberAdapter(datas: List<EvaluateMemberInfo>) :
    BaseRecyclerViewAdapter<EvaluateMemberInfo, BaseViewHolder>(datas) {
    companion object {
        /**
         * View type for divider rows; getLayoutId maps it to the divider layout and every other
         * type to the member layout.
         */
        private const val TYPE_DIVIDER = 1795
    }

    /**
     * These are indices into mDatas. notifyWithOrder does not clear them, so after new data they
     * point at rows of the new list.
     */
    private val selectedPositions: MutableList<Int> = ArrayList()
    private var evaluateInfo: EvaluateInfo? = null
    private var activeEntity: ActiveEntity? = null
    private var itemClickListener: BaseRecyclerViewAdapter.OnItemClickListener? = null
    private var showSerialNumber: Boolean = false
    private var evaluateMode: Boolean = false
    override fun bindView(holder: BaseViewHolder, info: EvaluateMemberInfo, position: Int) {
        if (holder.itemViewType == TYPE_DIVIDER) {
            // A divider row displays the entity's name as its header text.
            holder.setText(R.id.tvChar, info.name)
        } else {
            bindItem(holder, info, position)
        }
    }

    fun bindItem(holder: BaseViewHolder, info: EvaluateMemberInfo, position: Int) {
        val logo = holder.getView<CircleImageView>(R.id.item_logo)
        PortraitLoader.loadUserAvatarForContext(
            mContext,
            info.image,
            logo,
            info.userType,
            info.gender
        )
        val scoreView = holder.getView<TextView>(R.id.item_score)
        if (evaluateMode) {
            scoreView.text = if (info.isEvaluate) "已评" else ""
        } else {
            // Rounds to one decimal half-up, so a score of 4.25 shows as 4.3 and a score of 3
            // shows as 3.0.
            val bigDecimal = BigDecimal(info.score.toDouble())
            scoreView.text = bigDecimal.setScale(1, RoundingMode.HALF_UP).toString()
        }
        scoreView.setTextColor(ThemeManager.getInstance().getThemeColor())
        // bh is prepended with no separator, and a null bh adds nothing.
        holder.setText(
            R.id.item_name,
            if (showSerialNumber) info.bh.orEmpty() + info.name else info.name
        )
        if (isEdit) {
            holder.setVisible(R.id.item_check, true)
        } else {
            holder.setVisible(R.id.item_check, false)
        }
        val checkView = holder.getView<ImageView>(R.id.item_check)
        // The icon follows selectedPositions, not the entity's isCheck flag.
        updateCheckIcon(checkView, selectedPositions.contains(position))
        // Outside edit mode, or on a divider, the tap is forwarded to the listener. Deselecting a
        // row needs no quota check.
        holder.itemView.setOnClickListener { v ->
            if (!isEdit || info.isDivider) {
                itemClickListener?.onItemClickListener(v, position)
                return@setOnClickListener
            }
            if (selectedPositions.contains(position)) {
                selectedPositions.remove(position)
            } else {
                // Example: 3 remaining with 2 selected gives 1, so a third row may be added. With
                // 3 selected it gives 0, and the toast shows the remaining count.
                if (!hasRemainingQuota()) {
                    ToastUtils.showShort(
                        "剩余评价次数不足!余:" + EvaluateCountCache
                            .remainingCount(evaluateInfo, activeEntity) + "次."
                    )
                    return@setOnClickListener
                } else {
                    selectedPositions.add(position)
                }
            }
            updateCheckIcon(checkView, selectedPositions.contains(position))
        }
    }

    /**
     * Selecting all adds every non-divider position without the quota check and sets isCheck.
     * Unchecking only clears the positions and leaves isCheck as it was.
     */
    fun setAllChecked(checkAll: Boolean) {
        if (!checkAll) {
            selectedPositions.clear()
        } else {
            for ((position, item) in mDatas.withIndex()) {
                if (item.isDivider) continue
                item.isCheck = checkAll
                if (!selectedPositions.contains(position)) {
                    selectedPositions.add(position)
                }
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Resets both selection records but does not notify the adapter itself.
     */
    fun clearSelection() {
        selectedPositions.clear()
        for (item in mDatas) {
            item.isCheck = false
        }
    }

    /**
     * People come out in the order their rows were selected, each with collegeObjectId, name and
     * courseName.
     */
    fun getSelectedPeople(): MutableList<CollegePeople> {
        val selectedPeople: MutableList<CollegePeople> = ArrayList()
        for (position in selectedPositions) {
            val info = mDatas[position]
            val people = CollegePeople(info.collegeObjectId, info.name)
            people.courseName = info.courseName
            selectedPeople.add(people)
        }
        return selectedPeople
    }

    fun setActiveEntity(activeEntity: ActiveEntity?) {
        this.activeEntity = activeEntity
    }

    fun hasRemainingQuota(): Boolean {
        return EvaluateCountCache.remainingCount(evaluateInfo, activeEntity) - selectedPositions.size >= 1
    }

    fun updateCheckIcon(checkView: ImageView, checked: Boolean) {
        val resId = if (checked) R.drawable.icon_opt_sty else R.drawable.icon_opt
        checkView.setImageResource(resId)
    }

    override fun getLayoutId(viewType: Int): Int {
        if (viewType == TYPE_DIVIDER) {
            return R.layout.item_member_divider
        }
        return R.layout.item_evaluate_member
    }

    override fun getItemViewType(position: Int): Int {
        val info = getDatas()[position]
        if (info.isDivider) {
            return TYPE_DIVIDER
        }
        return super.getItemViewType(position)
    }

    fun setEvaluateInfo(info: EvaluateInfo?) {
        evaluateInfo = info
    }

    fun setShowSerialNumber(order: Boolean) {
        showSerialNumber = order
    }

    fun setMOnItemClickListener(listener: BaseRecyclerViewAdapter.OnItemClickListener?) {
        itemClickListener = listener
    }

    override fun setOnItemClickListener(onItemClickListener: BaseRecyclerViewAdapter.OnItemClickListener?) {
        super.setOnItemClickListener(onItemClickListener)
        itemClickListener = onItemClickListener
    }

    fun setEvaluateMode(evaluateMode: Boolean) {
        this.evaluateMode = evaluateMode
    }

    fun notifyWithOrder(datas: MutableList<EvaluateMemberInfo>, order: Boolean) {
        showSerialNumber = order
        super.notify(datas)
    }

    /**
     * Selection is cleared before the base edit flag changes, so no selection survives leaving
     * edit mode.
     */
    override fun setEdit(edit: Boolean) {
        if (!edit) {
            clearSelection()
        }
        super.setEdit(edit)
    }
}
