package status

import android.view.View
import android.view.ViewGroup

/**
 * Switches a content view with an empty view put in its place (same parent, same layout
 * parameters): showEmpty hides the content and shows the empty view, showContent the reverse.
 */
class StatusLayoutHelper private constructor(private val contentView: View?, private val emptyView: View?) {

    /** Puts the empty view next to the content view, hidden. */
    fun bind(any: Any?) {
        val parent = contentView?.parent as? ViewGroup ?: return
        if (emptyView == null || emptyView.parent != null) return
        emptyView.visibility = View.GONE
        parent.addView(emptyView, parent.indexOfChild(contentView) + 1, contentView.layoutParams)
    }

    fun showEmpty() {
        contentView?.visibility = View.GONE
        emptyView?.visibility = View.VISIBLE
    }

    fun showContent() {
        emptyView?.visibility = View.GONE
        contentView?.visibility = View.VISIBLE
    }

    class Builder(any: Any?) {
        private var contentView: View? = null
        private var emptyView: View? = null

        fun setContentView(view: View?): Builder {
            contentView = view
            return this
        }

        fun setEmptyView(view: View?): Builder {
            emptyView = view
            return this
        }

        fun build() = StatusLayoutHelper(contentView, emptyView)
    }
}
