/*
 * Callback for a long click on a list item, returning a Boolean to the caller.
 */
package app.listener

import android.view.View

interface ItemLongClickListener {
    fun onItemLongClickListener(view: View, position: Int): Boolean
}
