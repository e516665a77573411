/*
 * Declares a view callback through which a presenter asks its screen to refresh.
 */
package app.evaluation.view

import com.banzhi.lib.base.IView

interface RefreshView : IView{
    fun refresh()
}
