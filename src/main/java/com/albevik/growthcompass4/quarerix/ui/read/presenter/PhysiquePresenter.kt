/*
 * Fetches a student's physique report and passes it to a PhysiqueView. loadPhysique joins the
 * caller's class, student and term values with the school code and org id of the cached user into
 * one PhysiqueRequest, then subscribes to PhysiqueReportModel. The subscription is bound to the
 * view with bindAutoDispose, and ApiObserver gets the view's context and a new LoadingDialog. A
 * successful response reaches showPhysique, and any other response shows its own message.
 */
package com.albevik.growthcompass4.quarerix.ui.read.presenter

import android.util.Log

import androidx.annotation.Keep

import com.banzhi.lib.base.BasePresenter
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.UserBean
import com.albevik.growthcompass4.quarerix.bean.PhysiqueBean
import com.albevik.growthcompass4.quarerix.bean.PhysiqueRequest

import quarerix.PhysiqueView

import app.report2.PhysiqueReportModel

import observer.ApiObserver

import app.signature.LoadingDialog

import exception.ApiException

@Keep
class PhysiquePresenter : BasePresenter<PhysiqueView>() {

    /**
     * The model is built lazily, on the first loadPhysique call.
     */
    private val mModel by lazy { PhysiqueReportModel() }

    /**
     * The user is read from Commons once, when the presenter is created, so a user set later is
     * not seen here.
     */
    private var userBean: UserBean? = Commons.instance.userBean

    fun loadPhysique(classId: String?,
                     studentId: String?,
                     termId: String?,
                     termYear: String?,
                     termType: Int) {
        val request = PhysiqueRequest()
        request.schoolCode = userBean?.schoolCode
        request.schoolId = userBean?.orgId
        request.classId = classId
        request.studentId = studentId
        request.termId = termId
        request.termYear = termYear
        request.termType = termType

        // If userBean is null, schoolCode and schoolId go into the request as null.
        mModel.loadPhysiqueReport(request)
                .`as`(view.bindAutoDispose())
                .subscribe(object : ApiObserver<BaseBean<PhysiqueBean>>(view.context, LoadingDialog()) {
                    override fun onError(e: ApiException?) {
                        super.onError(e)
                        // After the base error handling, the message is logged under tag "EE"; a
                        // null exception logs the text "null".
                        Log.e("EE", e?.message.toString())
                    }

                    override fun onNext(t: BaseBean<PhysiqueBean>) {
                        super.onNext(t)
                        // An unsuccessful response never reaches the view; the bean shows its own
                        // message.
                        if (t.isSuccessful) view.showPhysique(t.target)
                        else t.showMessage()
                    }
                })
    }
}
