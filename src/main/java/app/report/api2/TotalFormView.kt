/*
 * View callbacks that receive combined-form lists, with memberType and isShared passed back, and
 * per-class activity forms; either list may be null.
 */
package app.report.api2

import com.banzhi.lib.base.IView
import com.albevik.growthcompass4.report.bean.TotalFormActiveBean
import com.albevik.growthcompass4.report.bean.TotalFormBean

interface TotalFormView:IView {
    /**
     * 加载综合表
     */
    fun showTotalForms(formList: List<TotalFormBean>?,memberType:Int,isShared:Boolean)

    /**
     * 单个班级活动综合表
     */
    fun showActiveForms(list: List<TotalFormActiveBean>?)
}
