package statuslayout

import android.app.Activity
import android.view.View
import android.view.ViewGroup

/**
 * Switches a screen part between its content and an empty view: the empty view takes the content
 * view's place in its parent while shown.
 */
class StatusLayoutHelper private constructor(private val target: View?, private val empty: View?) {

    /** Puts the empty view (hidden) next to the content view. */
    fun attach(activity: Activity) {
        val parent = target?.parent as? ViewGroup ?: return
        if (empty == null || empty.parent != null) return
        empty.visibility = View.GONE
        parent.addView(empty, parent.indexOfChild(target) + 1, target.layoutParams)
    }

    fun showEmpty() {
        target?.visibility = View.GONE
        empty?.visibility = View.VISIBLE
    }

    fun showContent() {
        empty?.visibility = View.GONE
        target?.visibility = View.VISIBLE
    }

    class StatusLayoutBuilder(private val activity: Activity) {
        private var target: View? = null
        private var empty: View? = null

        fun targetView(view: View?): StatusLayoutBuilder {
            target = view
            return this
        }

        fun emptyView(view: View?): StatusLayoutBuilder {
            empty = view
            return this
        }

        fun build(): StatusLayoutHelper = StatusLayoutHelper(target, empty)
    }
}
