/*
 * View contract adding one no-argument refresh callback to IView.
 */
package app.student

import com.banzhi.lib.base.IView

interface RefreshView : IView {

    /**
     * 刷新
     */
    fun refresh()
}
