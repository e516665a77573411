/*
 * Declares the view callback that receives a possibly null list of activity analysis details.
 */
package app.growthchart

import com.banzhi.lib.base.IView
import com.albevik.growthcompass4.quarerix.bean.ChartActiveIndexDetailBean

interface ChartActiveView: IView {
    /*-显示活动分析*/
    fun showActiveDetails(list: List<ChartActiveIndexDetailBean>?)
}
