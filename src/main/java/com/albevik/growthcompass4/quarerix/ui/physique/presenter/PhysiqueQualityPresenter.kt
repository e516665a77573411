/*
 * Fetches a student's physique quality result for a class and term, scoped by the school code and
 * org id of the user captured when the presenter was created. It hands the result to the view on
 * success or shows the response message on failure.
 */
package com.albevik.growthcompass4.quarerix.ui.physique.presenter

import androidx.annotation.Keep
import app.report2.PhysiqueReportModel
import app.signature.LoadingDialog
import com.banzhi.lib.base.BasePresenter
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.UserBean
import com.albevik.growthcompass4.quarerix.bean.PhysiqueQualityBean
import quarerix.PhysiqueQualityView
import observer.ApiObserver

@Keep
class PhysiqueQualityPresenter : BasePresenter<PhysiqueQualityView>() {

    private val mModel by lazy { PhysiqueReportModel() }
    private var userBean: UserBean? = Commons.getInstance().userBean

    /**
     * Unlike the enginery and form presenters, no level request follows here, so one call yields
     * at most one view update.
     */
    fun loadPhysiqueQuality(classId: String?, studentId: String?, termId: String?, termYear: String?, termType: Int) {
        mModel.loadPhysiqueQuality(userBean?.schoolCode, userBean?.orgId, classId, studentId, termId, termYear, termType)
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<PhysiqueQualityBean>>(view.context, LoadingDialog()) {
                override fun onNext(t: BaseBean<PhysiqueQualityBean>) {
                    super.onNext(t)

                    if (t.isSuccessful) {
                        view.showPhysiqueQuality(t.target)

                    } else {
                        t.showMessage()
                    }
                }
            })
    }
}
