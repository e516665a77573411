/*
 * View contract that receives class analysis detail beans, which may be null.
 */
package report4

import com.banzhi.lib.base.IView
import com.albevik.growthcompass4.report.bean.ClassAnalysisDetailBean

interface ClassAnalysisDetailView : IView {

    fun showClassAnalysisDetails(list: List<ClassAnalysisDetailBean>?)
}
