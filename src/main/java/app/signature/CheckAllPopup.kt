/*
 * A bar that floats along the bottom edge and forwards its two buttons' taps to the one listener
 * set last. Until setOnViewClickListener runs, taps do nothing. The popup keeps no selection
 * state, so the caller relabels the toggle through setButtonText when the state flips.
 */
package app.signature

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.PopupWindow

/**
 * 多选时浮在底部的操作条：全选/取消全选 和 评价 两个按钮，点按交给 [CheckAllListener]。
 */
class CheckAllPopup(context: Context) : PopupWindow(context) {

    interface CheckAllListener {
        fun onSubmitClick()
        fun onToggleAllClick()
    }

    private var listener: CheckAllListener? = null
    /**
     * This button is kept as a field, unlike the submit button, because setButtonText changes its
     * label after construction.
     */
    private val toggleButton = Button(context).apply { text = "全选" }

    init {
        val submitButton = Button(context).apply { text = "评价" }
        toggleButton.setOnClickListener { listener?.onToggleAllClick() }
        submitButton.setOnClickListener { listener?.onSubmitClick() }
        contentView = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            // Width 0 with weight 1 on both buttons splits the row into two equal halves, whatever
            // their labels.
            addView(toggleButton, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            addView(submitButton, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    fun setOnViewClickListener(listener: CheckAllListener) {
        this.listener = listener
    }

    fun setButtonText(text: String) {
        toggleButton.text = text
    }

    /** Shows the bar at the bottom of the window of [view]. */
    fun showAt(view: View?) {
        view?.let { showAtLocation(it, Gravity.BOTTOM, 0, 0) }
    }
}
