/*
 * Loads a student's physique form data for a class and term, shows it on the view, and then
 * fetches the grade's level bands so the view receives them together with the form's BMI. The
 * level request starts only inside the success branch of the form request, so it always follows a
 * successful form load and never runs after a failed one. Both requests are bound to the view
 * through bindAutoDispose.
 */
package com.albevik.growthcompass4.quarerix.ui.physique.presenter

import android.util.Log
import androidx.annotation.Keep
import app.report2.PhysiqueReportModel
import app.signature.LoadingDialog
import com.banzhi.lib.base.BasePresenter
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.UserBean
import com.albevik.growthcompass4.quarerix.bean.PhysiqueFormBean
import com.albevik.growthcompass4.quarerix.bean.PhysiqueLevelBean
import quarerix.PhysiqueFormView
import exception.ApiException
import observer.ApiObserver

@Keep
class PhysiqueFormPresenter : BasePresenter<PhysiqueFormView>() {
    private val mModel by lazy { PhysiqueReportModel() }
    /**
     * Taken once from Commons at construction. Its school code alone scopes the level request,
     * while the form request also uses its org id.
     */
    private var userBean: UserBean? = Commons.getInstance().userBean


    fun loadPhysiqueForm(classId: String?, studentId: String?, termId: String?, termYear: String?, termType: Int, gradeNum: Int?, type: Int) {
        mModel.loadPhysiqueForm(userBean?.schoolCode, userBean?.orgId, classId, studentId, termId, termYear, termType)
                .`as`(view.bindAutoDispose())
                .subscribe(object : ApiObserver<BaseBean<PhysiqueFormBean>>(view.context, LoadingDialog()) {
                    override fun onNext(bean: BaseBean<PhysiqueFormBean>) {
                        super.onNext(bean)
                        if (bean.isSuccessful) {
                            val target = bean.target

                            view.showPhysiqueForm(target)

                            // The form's BMI is passed on unchanged as the score shown with the
                            // levels.
                            loadPhysiqueLevel(gradeNum, type, target.bmi)

                        } else {
                            bean.showMessage()
                        }
                    }
                })
    }


    fun loadPhysiqueLevel(gradeNum: Int?, type: Int, score: Double) {
        mModel.loadPhysiqueLevels(userBean?.schoolCode, gradeNum, type).`as`(view.bindAutoDispose())
                .subscribe(object : ApiObserver<BaseBean<List<PhysiqueLevelBean>>>(view.context, LoadingDialog()) {

                    // Lets the base observer handle the error first, then logs it under the tag
                    // "TAG".
                    override fun onError(e: ApiException?) {
                        super.onError(e)
                        Log.e("TAG", e.toString())
                    }

                    override fun onNext(bean: BaseBean<List<PhysiqueLevelBean>>) {
                        super.onNext(bean)

                        if (bean.isSuccessful) {

                            view.showPhysiqueLevels(bean.target, score)

                        } else {

                            bean.showMessage()

                        }


                    }
                })
    }
}
