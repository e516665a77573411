/*
 * Shows one row per member, each with a nested wrapping list of answer options handled by a
 * TeacherEvalutionAnswerAdapter. Child adapters are cached by row position, so a row's selections
 * survive rebinding. countByOption keeps a running total, across all rows, of selected options per
 * tmqz prefix, and the optional rules list limits the total for one prefix. notify rebuilds the
 * totals and child adapters from the data. onAnswerClick and setOptionChecked adjust the totals
 * before the child adapter changes its selection. A blocked selection shows an arrow popup under
 * the clicked option.
 */
package com.albevik.growthcompass4.evaluate.adapter

import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.PopupWindow
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.util.PortraitLoader
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.banzhi.lib.widget.view.CircleImageView
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.gson.Gson
import com.albevik.base.entity.evaluate.EvaluateMemberInfo
import com.albevik.base.entity.evaluate.QuestionAnswer
import com.albevik.growthcompass4.evaluate.R
import kotlin.math.max

/**
 * 评价答案设置列表适配器
 */
class TeacherEvalutionMemberAnswerAdapter(
    datas: List<EvaluateMemberInfo>?,
    var answers: List<QuestionAnswer>,
    var answerMode: Int,
    var maxSelect: Int,
    var rules: List<String>?
) :
    BaseRecyclerViewAdapter<EvaluateMemberInfo, BaseViewHolder>(datas) {
    /**
     * Child answer adapters keyed by row position. bindView, notify and setOptionChecked read from
     * it, and bindView and notify write to it.
     */
    private val adapterByPosition = mutableMapOf<Int, TeacherEvalutionAnswerAdapter>()
    /**
     * Number of selected answers per tmqz prefix, summed over all member rows.
     */
    private val countByOption = mutableMapOf<String, Int>()
    private var selectionCallback: (() -> Unit)? = null
    /**
     * Prefix passed to the most recent setOptionChecked(true), or null after an unchecking call;
     * it is handed to updateOption on the next call.
     */
    private var activePrefix: String? = null

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_teacner_evalution_member
    }

    override fun bindView(helper: BaseViewHolder, item: EvaluateMemberInfo, position: Int) {
        helper.setText(R.id.tvOrder, (position + 1).toString())
        helper.setText(R.id.tvName, item.name)
        val ivHead = helper.getView<CircleImageView>(R.id.ivHead)
        PortraitLoader.loadUserAvatarForContext(mContext, item.image, ivHead, item.userType, item.gender)

        val rvAnswer = helper.getView<RecyclerView>(R.id.rvAnswer)
        val flexboxLayoutManager = FlexboxLayoutManager(mContext).apply {
            flexWrap = FlexWrap.WRAP
            flexDirection = FlexDirection.ROW
            alignItems = AlignItems.STRETCH
            justifyContent = JustifyContent.FLEX_START
        }
        rvAnswer.layoutManager = flexboxLayoutManager

        // Reuses the cached child adapter so its selection is kept. Without one, a new adapter
        // starts from item.answerIds.
        val answerAdapter = adapterByPosition.getOrElse(position) {
            TeacherEvalutionAnswerAdapter(this.answers, answerMode, maxSelect, item.answerIds)
        }
        // The listener is attached again on each bind because it captures this row's child
        // adapter.
        answerAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClickListener(view: View, position: Int) {
                onAnswerClick(answerAdapter, view, position)
            }
        })
        adapterByPosition[position] = answerAdapter
        rvAnswer.adapter = answerAdapter
    }

    private fun onAnswerClick(
        answerAdapter: TeacherEvalutionAnswerAdapter,
        view: View,
        position: Int
    ) {
        Log.e("count", Gson().toJson(countByOption))
        val item = answerAdapter.getItem(position)
        // Selection of this row taken before the toggle; the count changes below compare against
        // it.
        val list = answerAdapter.getSelectedAnswers()
        // Rules are checked only when the row does not already hold this prefix, so deselecting is
        // never blocked.
        if (list.none { it.tmqz == item.tmqz } && !canSelectOption(item.tmqz)) {
            showArrowPopup(view.findViewById(R.id.tvSpace), null)
            return
        }

        if (list.isEmpty()) {
            // With nothing selected in the row, the click adds one to this prefix.
            countByOption[item.tmqz] = (countByOption[item.tmqz] ?: 0) + 1
        } else {
            val selectTargetImage = list.firstOrNull { it.tmqz == item.tmqz }
            when {
                selectTargetImage != null -> {
                    // The row already holds this prefix, so the click removes it and the count
                    // goes down, floored at 0.
                    countByOption[item.tmqz] = max((countByOption[item.tmqz] ?: 0) - 1, 0)
                }

                answerMode == 1 -> {
                    countByOption[item.tmqz] = (countByOption[item.tmqz] ?: 0) + 1
                }

                // In mode 2 a new prefix is counted only while the row is below maxSelect
                // selections.
                answerMode == 2 && list.size != maxSelect -> {
                    countByOption[item.tmqz] = (countByOption[item.tmqz] ?: 0) + 1
                }
            }
            // In mode 1 a new choice takes the place of the row's old ones. For example, with A
            // selected, clicking B gives A minus one and B plus one.
            if (selectTargetImage == null && answerMode == 1) {
                list.forEach {
                    countByOption[it.tmqz] = max((countByOption[it.tmqz] ?: 0) - 1, 0)
                }
            }
        }
        answerAdapter.toggleSelection(position)
        selectionCallback?.invoke()
    }


    override fun notify(datas: MutableList<EvaluateMemberInfo>) {
        // Totals are rebuilt from scratch. Each pair of member and answer counts once when the
        // member's answerIds holds that answer's id.
        countByOption.clear()
        datas.forEachIndexed { _, item ->
            answers.forEachIndexed { index, groupItem ->
                if (item.answerIds?.contains(groupItem.id) == true) {
                    countByOption[groupItem.tmqz] = (countByOption[groupItem.tmqz] ?: 0) + 1
                }
            }
        }
        // Every cached child adapter is replaced, so selections made before this call are dropped
        // in favour of answerIds.
        datas.forEachIndexed { index, item ->
            adapterByPosition[index] =
                TeacherEvalutionAnswerAdapter(answers, answerMode, maxSelect, item.answerIds)
        }
        super.notify(datas)
    }

    fun getCount(answerPrefix: String?): Int {
        // Returns 0 for a prefix that has never been counted, and for null.
        return countByOption[answerPrefix] ?: 0
    }

    /**
     * 检测答案是否符合评语规则
     */
    fun isRuleSatisfied(): Boolean {
        if (rules.isNullOrEmpty()) return true
        // Fields of rules as read here: [1] is the prefix, [2] is the comparison, [3] equal to "1"
        // makes [4] a percentage of the member count, otherwise [4] is an absolute count.
        val ruleSelectType = rules!![1]
        val ruleItem = answers.firstOrNull { item ->
            item.tmqz == ruleSelectType
        }
        if (ruleItem == null) {
            // When no answer uses the ruled prefix, the rule passes.
            return true
        }
        val totalSelect = countByOption[ruleSelectType] ?: 0
        val totalCount = if (rules!![3] == "1") {
            (rules!![4].toInt() / 100f * mDatas.size).toInt()
        } else {
            rules!![4].toInt()
        }
        // "1" needs the total to equal the limit, "2" allows at most the limit, "3" needs at least
        // the limit. Any other value passes.
        when (rules!![2]) {
            "1" -> {
                if (totalSelect != totalCount) {
                    return false
                }
            }

            "2" -> {
                if (totalSelect > totalCount) {
                    return false
                }
            }

            "3" -> {
                if (totalSelect < totalCount) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * 检测答案是否符合评语规则
     */
    fun canSelectOption(preOption: String): Boolean {
        if (rules.isNullOrEmpty()) return true
        // Only the ruled prefix can be blocked; every other prefix returns true at once.
        val ruleSelectType = rules!![1]
        if (ruleSelectType != preOption) return true
        val totalCount = if (rules!![3] == "1") {
            (rules!![4].toInt() / 100f * mDatas.size).toInt()
        } else {
            rules!![4].toInt()
        }
        // Checks the total as it would be after adding this selection.
        val totalSelect = (countByOption[ruleSelectType] ?: 0) + 1

        // Only limits "1" and "2" stop a selection here. The minimum for "3" is checked only by
        // isRuleSatisfied.
        when (rules!![2]) {
            "1" -> {
                if (totalSelect > totalCount) {
                    return false
                }
            }

            "2" -> {
                if (totalSelect > totalCount) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * 批量设置标签状态
     */
    fun setOptionChecked(answerPrefix: String, isChecked: Boolean) {
        // Goes through every row, using the cached child adapter or a new one built from answerIds
        // when none is cached.
        datas.forEachIndexed { index, item ->
            val answerAdapter = adapterByPosition.getOrElse(index) {
                TeacherEvalutionAnswerAdapter(answers, answerMode, maxSelect, item.answerIds)
            }
            val selectedImages = answerAdapter.getSelectedAnswers()
            if (isChecked) {
                when (answerMode) {
                    1 -> {
                        // In mode 1, checking adds one only for rows with no selection yet.
                        if (selectedImages.size == 0) countByOption[answerPrefix] =
                            (countByOption[answerPrefix] ?: 0) + 1
                    }

                    2 -> {
                        // In mode 2, checking adds one only for rows whose selection count differs
                        // from maxSelect.
                        if (selectedImages.size != maxSelect) countByOption[answerPrefix] =
                            (countByOption[answerPrefix] ?: 0) + 1
                    }
                }
            } else {
                /**
                 * 减去
                 */
                selectedImages.forEach {
                    // Unchecking takes one off for each answer in the row that has this prefix,
                    // floored at 0.
                    if (it.tmqz == answerPrefix) {
                        countByOption[it.tmqz] = max((countByOption[it.tmqz] ?: 0) - 1, 0)
                    }
                }
            }
            answerAdapter.updateOption(answerPrefix, isChecked, activePrefix)
        }
        activePrefix = if (isChecked) {
            answerPrefix
        } else {
            null
        }
    }

    fun getAnswersAt(position: Int): List<QuestionAnswer>? {
        // Returns null when no child adapter is cached for the position yet.
        return adapterByPosition[position]?.getSelectedAnswers()
    }

    fun setSelectionCallback(callback: (() -> Unit)?) {
        this.selectionCallback = callback
    }

    private fun showArrowPopup(clickView: View, listener: View.OnClickListener?): PopupWindow {
        val inflater = LayoutInflater.from(clickView.context)
        // Shown when canSelectOption rejects an answer; here no click listener is passed.
        val popContentLayout = inflater.inflate(R.layout.pop_content_arrow_layout, null)

        // 测量内容尺寸
        popContentLayout.measure(0, 0)
        val popupWindow = PopupWindow(
            popContentLayout,
            popContentLayout.measuredWidth,
            popContentLayout.measuredHeight,
            false
        )
        // Tapping the popup closes it before passing the click to the optional listener.
        popContentLayout.setOnClickListener {
            popupWindow.dismiss()
            listener?.onClick(it)
        }


        // The arrow can only be placed once the content has screen coordinates, so this runs after
        // the first layout and then removes itself.
        popContentLayout.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                refreshArrow(popupWindow, popContentLayout, clickView)
                popContentLayout.viewTreeObserver.removeGlobalOnLayoutListener(this)
            }
        })
        popupWindow.setBackgroundDrawable(ColorDrawable())
        popupWindow.isOutsideTouchable = true
        popupWindow.isTouchable = true
        // Not focusable, so it does not take focus; with outside touch enabled and a background
        // set, touches outside it can close it.
        popupWindow.isFocusable = false
        popupWindow.showAsDropDown(clickView)
        return popupWindow
    }

    private fun refreshArrow(
        popupWindow: PopupWindow,
        popContentLayout: View,
        clickView: View
    ) {
        updateArrowPosition(popupWindow, popContentLayout, clickView)
    }

    /**
     * 更新箭头位置
     */
    private fun updateArrowPosition(
        window: PopupWindow,
        popContentLayout: View,
        srcView: View
    ) {
        val arrowUp = popContentLayout.findViewById<View>(R.id.up_arrow)
        val arrowDown = popContentLayout.findViewById<View>(R.id.down_arrow)

        // 计算锚点View中心与内容区域左边界的水平距离
        val elementLocation = IntArray(2)
        popContentLayout.getLocationOnScreen(elementLocation)
        val popRootViewLeft = elementLocation[0]
        srcView.getLocationOnScreen(elementLocation)
        // Horizontal offset that puts the arrow's centre under the anchor's centre. For example,
        // popup left 100, anchor left 140 and width 60, arrow width 20 gives 140 − 100 + 30 − 10 =
        // 60.
        val marginLeft = elementLocation[0] - popRootViewLeft + srcView.width / 2 - arrowUp.width / 2

        // 更新UI
        arrowUp.visibility = if (window.isAboveAnchor) View.INVISIBLE else View.VISIBLE
        // The up arrow shows when the popup drops below the anchor, and the down arrow when it
        // sits above.
        arrowDown.visibility = if (!window.isAboveAnchor) View.INVISIBLE else View.VISIBLE
        (arrowUp.layoutParams as RelativeLayout.LayoutParams).run {
            leftMargin = marginLeft
        }
        (arrowDown.layoutParams as RelativeLayout.LayoutParams).run {
            leftMargin = marginLeft
        }
    }
}
