/*
 * Callback for item clicks from a binding adapter; adapter and view may be null.
 */
package app.listener

import android.view.View
import com.albevik.base.base.vm.BaseRecyclerViewBindingAdapter

interface  AdapterItemClickListener{
    fun onItemClick(adapter: BaseRecyclerViewBindingAdapter<*, *>?, view: View?, position: Int)
}
