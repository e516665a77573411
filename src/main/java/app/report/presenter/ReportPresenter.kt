/*
 * Loads paged time and count statistics for a class report and drives a SwipeRefreshLayout around
 * each request. Both load methods build a ReportRequest whose PagerInfo holds the requested page.
 * Each calls the matching ClassReportModel endpoint and sends successful lists to ReportCountView.
 * The caller assigns refreshLayout. The observer's onStart turns on the top spinner for page 1.
 * Its onComplete, which onError also calls, switches off both the top and the pull-up indicators.
 */
package app.report.presenter

import exception.ApiException
import observer.ApiObserver
import app.classreport.model.ClassReportModel
import app.report5.ReportCountView
import app.signature.LoadingDialog
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.utils.ToastUtils
import com.banzhi.lib.widget.refresh.SwipeRefreshLayout
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.PagerInfo
import com.albevik.growthcompass4.report.bean.ReportRequest
import com.albevik.growthcompass4.report.bean.ReportTimeOrCountInfo

class ReportPresenter : BasePresenter<ReportCountView>() {
    /**
     * Assigned from outside by the screen; each observer reads it when its callback runs, not when
     * the request starts.
     */
    var refreshLayout: SwipeRefreshLayout?=null
    private val reportApi: ClassReportModel = ClassReportModel()
    /**
     * The stored user's orgId captured in init, or an empty string when no user is stored.
     */
    private val schoolId: String

    init {
        val userBean = Commons.instance.getUserBean()
        schoolId = if (userBean != null) userBean.orgId else ""
    }
    /**
     * @description 时间behavior统计
     */
    fun loadTimeReport(activeId:String?,classId:String?,courseId:String?,termId:String?,peroidType:Int,indexId:String?,page:Int){
        val request= ReportRequest()
        request.activeId=activeId
        request.classId=classId
        request.courseId=courseId
        request.termId=termId
        request.schoolId=schoolId
        request.peroidType=peroidType
        request.indexId=indexId
        // A fresh PagerInfo per call carries the page index; loading page 3 sends pageIndex 3.
        val pagerInfo= PagerInfo()
        pagerInfo.pageIndex=page
        request.pagerInfo=pagerInfo
        reportApi.loadClassTimeSeries(request)
            .`as`(view.bindAutoDispose())
            .subscribe(object :ApiObserver<BaseBean<List<ReportTimeOrCountInfo>>>(view.context,LoadingDialog()){
                override fun onNext(bean: BaseBean<List<ReportTimeOrCountInfo>>) {
                    super.onNext(bean)
                    if (bean.isSuccessful){
                        view.showTimeList(bean.target)
                    }else{
                        bean.showMessage()
                    }
                }

                override fun onError(e: ApiException?) {
                    super.onError(e)
                    ToastUtils.showShort(e.toString())
                    // Calls onComplete itself so the refresh indicators are switched off after a
                    // failure, just as after a normal finish.
                    onComplete()
                }

                override fun onComplete() {
                    super.onComplete()
                    // Both indicators are cleared whichever page was loaded, so finishing a page 2
                    // load also stops the top spinner if it was on.
                    refreshLayout?.let {
                        it.setRefreshing(false)
                        it.setPullUpRefreshing(false)
                    }
                }

                override fun onStart() {
                    super.onStart()
                    // Only the first page turns on the top spinner, and only if it is not already
                    // spinning; for page 2, onStart leaves the indicators alone.
                    if (page==1 && !refreshLayout?.isRefreshing!!){
                        refreshLayout?.setRefreshing(true)
                    }

                }
            })

    }

    /**
     * @description 频率count统计
     */
    fun loadCountReport(activeId:String?,classId:String?,courseId:String?,termId:String?,peroidType:Int,indexId:String?,page:Int){

        val request= ReportRequest()
        request.activeId=activeId
        request.classId=classId
        request.courseId=courseId
        request.termId=termId
        request.schoolId=schoolId
        request.peroidType=peroidType
        request.indexId=indexId
        val pagerInfo= PagerInfo()
        pagerInfo.pageIndex=page
        request.pagerInfo=pagerInfo
        // Mirrors loadTimeReport step for step, using loadClassCounts and showCountList instead.
        reportApi.loadClassCounts(request)
            .`as`(view.bindAutoDispose())
            .subscribe(object :ApiObserver<BaseBean<List<ReportTimeOrCountInfo>>>(view.context,LoadingDialog()){
                override fun onNext(bean: BaseBean<List<ReportTimeOrCountInfo>>) {
                    super.onNext(bean)
                    if (bean.isSuccessful){
                        view.showCountList(bean.target)
                    }else{
                        bean.showMessage()
                    }
                }

                override fun onError(e: ApiException?) {
                    super.onError(e)
                    ToastUtils.showShort(e.toString())
                    onComplete()
                }

                override fun onComplete() {
                    super.onComplete()
                    refreshLayout?.let {
                        it.setRefreshing(false)
                        it.setPullUpRefreshing(false)
                    }
                }

                override fun onStart() {
                    super.onStart()
                    if (page==1 && !refreshLayout?.isRefreshing!!){
                        refreshLayout?.setRefreshing(true)
                    }

                }
            })
    }

}
