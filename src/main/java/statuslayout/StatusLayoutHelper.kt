/*
 * Holds one content view and one empty view, built through StatusLayoutBuilder. showEmpty inserts
 * the empty view into the content's parent on first use and switches visibility; showContent only
 * switches back. Taps on the empty view do nothing until setListener is called.
 */
package statuslayout

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import marker.RefreshMarker

/**
 * Swaps a screen's content view for an empty view and back: the empty view takes the content's
 * place in its parent. A tap on the empty view calls the listener's @RefreshMarker method.
 */
class StatusLayoutHelper private constructor(private val contentView: View?, private val emptyView: View?) {
    private var listener: Any? = null

    fun setListener(listener: Any?) {
        this.listener = listener
        emptyView?.setOnClickListener { refresh() }
    }

    private fun refresh() {
        val target = listener ?: return
        // Only public methods with no parameters count, and the annotation must be kept at
        // runtime. With several marked methods, the one that runs is not fixed, because getMethods
        // returns them in no set order.
        target.javaClass.methods.firstOrNull { it.isAnnotationPresent(RefreshMarker::class.java) && it.parameterTypes.isEmpty() }
            ?.invoke(target)
    }

    fun showEmpty() {
        val content = contentView ?: return
        val empty = emptyView ?: return
        // Inserted only once, at the content's index. For example, content at index 2 puts the
        // empty view at 2 and moves the content to 3. Later calls only switch visibility.
        if (empty.parent == null) {
            val parent = content.parent as? ViewGroup ?: return
            parent.addView(empty, parent.indexOfChild(content), content.layoutParams)
        }
        content.visibility = View.GONE
        empty.visibility = View.VISIBLE
    }

    fun showContent() {
        contentView?.visibility = View.VISIBLE
        emptyView?.visibility = View.GONE
    }

    class StatusLayoutBuilder(val activity: Activity) {
        private var contentView: View? = null
        private var emptyView: View? = null

        fun setContentView(view: View?): StatusLayoutBuilder {
            contentView = view
            return this
        }

        fun setEmptyView(view: View?): StatusLayoutBuilder {
            emptyView = view
            return this
        }

        fun build(): StatusLayoutHelper = StatusLayoutHelper(contentView, emptyView)
    }
}
