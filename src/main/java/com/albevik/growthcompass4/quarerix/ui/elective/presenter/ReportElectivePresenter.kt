/*
 * Builds a GrowthElectiveRequest from the caller's identifiers, sends it through
 * ElectiveReportRepository, and passes the result to the attached ElectiveRootView. The call goes
 * through the view's bindAutoDispose() before subscribing. A successful response shows the
 * ElectiveRoot; a failed response or an ApiException only surfaces a message.
 */
package com.albevik.growthcompass4.quarerix.ui.elective.presenter

import androidx.annotation.Keep

import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.entity.BaseBean
import com.albevik.growthcompass4.quarerix.bean.ElectiveRoot
import com.albevik.growthcompass4.quarerix.bean.GrowthElectiveRequest

import app.quarerix.view.ElectiveRootView
import app.electivereport.ElectiveReportRepository

import exception.ApiException
import observer.ApiObserver
import app.signature.LoadingDialog

/**
 * <pre>
 *     desc   : 选修报告单
 * </pre>
 */
@Keep
class ReportElectivePresenter : BasePresenter<ElectiveRootView>(){

    /**
     * Created on first use, so the repository is built only when loadElective first runs.
     */
    private val mModel by lazy { ElectiveReportRepository() }

    /**
     * termYear is sent as termYearStr; every argument may be null and is
     * passed on unchanged.
     */
    fun loadElective(schoolId: String?, studentId: String?, studentCode: String?, termId: String?, termYear: String?, gradeId: String?,
                     classId: String?, areaId: String?){
        val electiveRequest = GrowthElectiveRequest().apply {
            this.schoolId = schoolId
            this.studentId = studentId
            this.studentCode = studentCode
            this.termId = termId
            this.termYearStr = termYear
            this.schoolAreaId = areaId
            this.gradeId = gradeId
            this.classId = classId
        }
        // Each call creates a new LoadingDialog and hands it, with the view's context, to the
        // ApiObserver.
        mModel.loadReportElective(electiveRequest).`as`(view.bindAutoDispose())
                .subscribe(object : ApiObserver<BaseBean<ElectiveRoot>>(view.context, LoadingDialog()){
                    override fun onNext(bean: BaseBean<ElectiveRoot>) {
                        super.onNext(bean)
                        // isSuccessful picks the branch: target goes to the view as is, and a
                        // failed bean reports through its own showMessage.
                        if (bean.isSuccessful) {
                            view.showElectiveRoot(bean.target)
                        } else {
                            bean.showMessage()
                        }
                    }

                    override fun onApiError(e: ApiException?) {
                        // super runs first; e may be null, and then the toast text is "null".
                        super.onApiError(e)
                        ToastUtils.showShort(e.toString())
                    }
                })
    }
}
