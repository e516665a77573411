/*
 * Requests a student's physique examination result for the given class and term, using the school
 * code and org id of the user held by the presenter. On success it passes the result to the view,
 * otherwise it shows the response message, and the subscription is bound to the view through
 * bindAutoDispose.
 */
package com.albevik.growthcompass4.quarerix.ui.physique.presenter

import androidx.annotation.Keep
import app.report2.PhysiqueReportModel
import app.signature.LoadingDialog
import com.banzhi.lib.base.BasePresenter
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.UserBean
import com.albevik.growthcompass4.quarerix.bean.PhysiqueExamBean
import quarerix.PhysiqueExamView
import observer.ApiObserver

@Keep
class PhysiqueExaminationPresenter : BasePresenter<PhysiqueExamView>() {


    /**
     * Created lazily on the first load call.
     */
    private val mModel by lazy { PhysiqueReportModel() }
    private var userBean: UserBean? = Commons.getInstance().userBean


    fun loadPhysiqueExamination(classId: String?, studentId: String?, termId: String?, termYear: String?, termType: Int) {
        mModel.loadPhysiqueExam(userBean?.schoolCode, userBean?.orgId, classId, studentId, termId, termYear, termType)
                .`as`(view.bindAutoDispose())
                .subscribe(object : ApiObserver<BaseBean<PhysiqueExamBean>>(view.context, LoadingDialog()) {
                    override fun onNext(t: BaseBean<PhysiqueExamBean>) {
                        super.onNext(t)

                        if (t.isSuccessful) {

                            view.showPhysiqueExam(t.target)


                        } else {
                            // On failure no view method is called, and only the response message
                            // is shown.
                            t.showMessage()
                        }
                    }
                })
    }
}
