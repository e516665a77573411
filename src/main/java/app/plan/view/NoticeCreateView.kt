/*
 * View contract adding one callback, showPlanList, to the base IView.
 */
package app.plan.view

import com.banzhi.lib.base.IView

interface NoticeCreateView : IView {

    fun showPlanList()
}
