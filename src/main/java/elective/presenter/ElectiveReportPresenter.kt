/*
 * Loads the group report chart for one elective course and class, then shows it on
 * ElectiveGroupReportView. A successful response goes to showGroupReport and a failed one calls
 * showMessage. An API error is handled by the base observer and then also toasted with the
 * exception's text.
 */
package elective.presenter

import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.utils.ToastUtils
import app.signature.LoadingDialog
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.growthcompass4.elective.bean.ElectiveGroupReportBean
import com.albevik.growthcompass4.elective.bean.ElectiveGroupReportRequest
import elective.ElectiveGroupReportView
import elective2.ElectiveGroupReportModel
import exception.ApiException
import observer.ApiObserver

class ElectiveReportPresenter : BasePresenter<ElectiveGroupReportView>() {

    val model by lazy {
        ElectiveGroupReportModel()
    }

    /**
     * Read once at construction, and empty when there is no user.
     */
    private var schoolId = Commons.instance.getUserBean()?.orgId ?: ""

    /**
     * No group id or paging is sent here, unlike the rank detail request built in
     * ElectiveRankPresenter.
     */
    fun loadGroupReport(
        curriculaId: String?,
        termId: String?,
        classId: String?,
        peroidType: Int
    ) {
        val request = ElectiveGroupReportRequest()
        request.setCurriculaId(curriculaId)
        request.setTermId(termId)
        request.setSchoolId(schoolId)
        request.setClassId(classId)
        request.setRQLX(peroidType)//日期类型

        model.loadGroupChart(request).`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<ElectiveGroupReportBean>>(
                view.context,
                LoadingDialog()
            ) {
                override fun onNext(bean: BaseBean<ElectiveGroupReportBean>) {
                    super.onNext(bean)
                    if (bean.isSuccessful) {
                        view.showGroupReport(bean.target)
                    } else {
                        bean.showMessage()
                    }
                }

                override fun onApiError(e: ApiException?) {
                    super.onApiError(e)
                    ToastUtils.showShort(e.toString())
                }
            })
    }

}
