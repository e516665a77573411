/*
 * Builds a PopupWindow from options gathered by a Builder: content view, size, focus, outside
 * touches and a background colour resource. Defaults are WRAP_CONTENT in both directions, not
 * focusable, outside touchable and no background. Each setter returns the builder, so the calls
 * chain, and build creates a new window from the current values every time.
 */
package com.albevik.base.widget

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.content.ContextCompat

/**
 * PopupWindow built step by step: content view, size, background colour (a colour resource), focus, outside touches.
 */
class CustomPopupWindow private constructor(contentView: View?, width: Int, height: Int, focusable: Boolean) :
    PopupWindow(contentView, width, height, focusable) {

    class Builder(private val context: Context?) {
        private var contentView: View? = null
        private var width = ViewGroup.LayoutParams.WRAP_CONTENT
        private var height = ViewGroup.LayoutParams.WRAP_CONTENT
        /**
         * Holds a colour resource id, not a colour value. Zero means no background.
         */
        private var backgroundColor = 0
        private var focusable = false
        private var outsideTouchable = true

        fun setContentView(view: View) = apply { contentView = view }
        fun setWidth(width: Int) = apply { this.width = width }
        fun setHeight(height: Int) = apply { this.height = height }
        /**
         * Pass a colour resource such as R.color.x; the value is resolved by ContextCompat in
         * build.
         */
        fun setBackgroundColor(colorRes: Int) = apply { backgroundColor = colorRes }
        fun setFocusable(focusable: Boolean) = apply { this.focusable = focusable }
        fun setOutsideTouchable(touchable: Boolean) = apply { outsideTouchable = touchable }

        fun build(): CustomPopupWindow {
            val popup = CustomPopupWindow(contentView, width, height, focusable)
            // Skipped when no colour was set or there is no context, so no background drawable is
            // set then.
            if (backgroundColor != 0 && context != null) {
                popup.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(context, backgroundColor)))
            }
            // Applied after construction because the PopupWindow constructor takes no
            // outside-touch argument.
            popup.isOutsideTouchable = outsideTouchable
            return popup
        }
    }
}
