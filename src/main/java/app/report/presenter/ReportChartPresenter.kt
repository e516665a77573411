/*
 * Fetches chart statistics and the course table for a class report. Both chart methods build the
 * same ReportRequest from their arguments plus the school id fixed at construction. They differ
 * only in the model call and the view method: loadChartsHierarchy feeds the pie chart and
 * loadChartsBasic the bar chart. Successful responses go to ReportChartView, failed ones show the
 * response's message, and errors also appear as a short toast.
 */
package app.report.presenter

import exception.ApiException
import observer.ApiObserver
import app.classreport.model.ClassReportModel
import app.report5.ReportChartView
import app.signature.LoadingDialog
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.CourseTableInfo
import com.albevik.growthcompass4.report.bean.ReportChartInfo
import com.albevik.growthcompass4.report.bean.ReportRequest

class ReportChartPresenter : BasePresenter<ReportChartView>() {
    private val reportApi: ClassReportModel = ClassReportModel()
    /**
     * Taken from the stored user's orgId in init, or an empty string when no user is stored; every
     * request from this presenter reuses it.
     */
    val schoolId: String

    init {
        val userBean = Commons.instance.getUserBean()
        schoolId = if (userBean != null) userBean.orgId else ""
    }
    /**
     * @description 饼图统计
     */
    fun loadChartReport(activeId:String?, classId:String?, courseId:String?, termId:String?, peroidType:Int, evaluateType:Int){

        val request= ReportRequest()
        request.activeId=activeId
        request.classId=classId
        request.courseId=courseId
        request.termId=termId
        request.schoolId=schoolId
        request.peroidType=peroidType
        request.evaluatType=evaluateType
        reportApi.loadChartsHierarchy(request)
            .`as`(view.bindAutoDispose())
            .subscribe(object :ApiObserver<BaseBean<List<ReportChartInfo>>>(view.context,LoadingDialog()){
                override fun onNext(bean: BaseBean<List<ReportChartInfo>>) {
                    super.onNext(bean)
                    if (bean.isSuccessful){
                        view.showPieChart(bean.target)
                    }else{
                        bean.showMessage()
                    }
                }

                // Runs ApiObserver's own error handling first, then also shows the exception's
                // text as a short toast.
                override fun onError(e: ApiException?) {
                    super.onError(e)
                    ToastUtils.showShort(e.toString())
                }

            })

    }
    /**
     * @description 获取课程表
     */
    fun loadCourseTable(classId:String?,termId: String?,allCourse:MutableList<String>?,permissionType:Int){
        // The school id comes from the presenter, not the caller; allCourse and permissionType
        // pass through unchanged.
        reportApi.loadCourseTable(classId,termId,schoolId,allCourse,permissionType)
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<List<CourseTableInfo>>(view.context,LoadingDialog()){
                // This stream emits the list itself rather than a BaseBean, so there is no success
                // check: every emitted list reaches showCourseTable.
                override fun onNext(bean:List<CourseTableInfo>) {
                    super.onNext(bean)
                    view.showCourseTable(bean)
                }

            })
    }

    /**
     * @description 柱状图统计
     */
    fun loadPeriodChart(activeId:String?, classId:String?, courseId:String?, termId:String?, peroidType:Int, evaluateType:Int){

        val request= ReportRequest()
        request.activeId=activeId
        request.classId=classId
        request.courseId=courseId
        request.termId=termId
        request.schoolId=schoolId
        request.peroidType=peroidType
        request.evaluatType=evaluateType
        // Given the same arguments, this sends the same request as loadChartReport; only the
        // endpoint and the target chart differ.
        reportApi.loadChartsBasic(request)
            .`as`(view.bindAutoDispose())
            .subscribe(object :ApiObserver<BaseBean<List<ReportChartInfo>>>(view.context,LoadingDialog()){
                override fun onNext(bean: BaseBean<List<ReportChartInfo>>) {
                    super.onNext(bean)
                    if (bean.isSuccessful){
                        view.showBarChart(bean.target)
                    }else{
                        bean.showMessage()
                    }
                }

                override fun onError(e: ApiException?) {
                    super.onError(e)
                    ToastUtils.showShort(e.toString())
                }

            })

    }

}
