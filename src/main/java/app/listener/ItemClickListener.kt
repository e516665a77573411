/*
 * Callback for a click on a list item, given its view and position.
 */
package app.listener

import android.view.View

interface ItemClickListener {
    fun onItemClickListener(view: View, position: Int)
}
