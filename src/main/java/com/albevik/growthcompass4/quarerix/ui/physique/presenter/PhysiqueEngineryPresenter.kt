/*
 * Loads a student's physique "enginery" results for a class and term, shows them on the view, then
 * requests the grade's level bands and hands them to the view with the FVC value as the score. The
 * level request is issued only from the success branch of the first request, so the two calls
 * always run in that order. A failed first call shows its message and skips the levels.
 */
package com.albevik.growthcompass4.quarerix.ui.physique.presenter

import androidx.annotation.Keep
import app.report2.PhysiqueReportModel
import app.signature.LoadingDialog
import com.banzhi.lib.base.BasePresenter
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.UserBean
import com.albevik.growthcompass4.quarerix.bean.PhysiqueEngineryBean
import com.albevik.growthcompass4.quarerix.bean.PhysiqueLevelBean
import quarerix.PhysiqueEnergyView
import observer.ApiObserver

@Keep
class PhysiqueEngineryPresenter : BasePresenter<PhysiqueEnergyView>() {


    private val mModel by lazy { PhysiqueReportModel() }
    /**
     * The reference is read from Commons once, when the presenter is built, and its school code
     * and org id scope every request below.
     */
    private var userBean: UserBean? = Commons.getInstance().userBean


    fun loadPhysiqueEnginery(classId: String?, studentId: String?, termId: String?, termYear: String?, termType: Int, gradeNum: Int?, type: Int) {
        mModel.loadPhysiqueEnergy(userBean?.schoolCode, userBean?.orgId, classId, studentId, termId, termYear, termType)
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<PhysiqueEngineryBean>>(view.context, LoadingDialog()) {
                override fun onNext(t: BaseBean<PhysiqueEngineryBean>) {
                    super.onNext(t)

                    if (t.isSuccessful) {
                        val target = t.target

                        view.showPhysiqueEnergy(target)

                        // A missing target or a missing fvc falls back to 0.0, so the levels are
                        // still loaded, with a zero score.
                        loadPhysiqueLevel(gradeNum, type, target?.fvc ?: 0.0)

                    } else {
                        t.showMessage()
                    }
                }
            })
    }


    fun loadPhysiqueLevel(gradeNum: Int?, type: Int, score: Double) {
        mModel.loadPhysiqueLevels(userBean?.schoolCode, gradeNum, type).`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<List<PhysiqueLevelBean>>>(view.context, LoadingDialog()) {

                override fun onNext(t: BaseBean<List<PhysiqueLevelBean>>) {
                    super.onNext(t)

                    if (t.isSuccessful) {

                        view.showPhysiqueLevels(t.target, score)

                    } else {

                        t.showMessage()

                    }


                }
            })
    }
}
