/*
 * Loads a student's reading report for one term and hands it to a ReportReadView. The request gets
 * the school id from the cached user, plus the given student and term ids, and is sent through
 * QuareRixModel. The subscription is tied to the view through bindAutoDispose. No onError override
 * is present, so errors get only ApiObserver's handling.
 */
package com.albevik.growthcompass4.quarerix.ui.read.presenter

import androidx.annotation.Keep

import com.banzhi.lib.base.BasePresenter
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.UserBean
import com.albevik.growthcompass4.quarerix.bean.QuareRixRequest
import com.albevik.growthcompass4.quarerix.bean.ReportReadBean

import quarerix.ReportReadView

import app.report2.QuareRixModel

import observer.ApiObserver

import app.signature.LoadingDialog

@Keep
class ReadPresenter : BasePresenter<ReportReadView>() {

    private val mModel by lazy { QuareRixModel() }

    /**
     * The user is captured once, when the presenter is created; a null user sends a null schoolId.
     */
    private var userBean: UserBean? = Commons.instance.userBean

    fun loadRead(studentId: String?, termId: String?) {
        val request = QuareRixRequest()
        request.schoolId = userBean?.orgId
        request.termId = termId
        request.studentId = studentId

        mModel.loadReadReport(request)
                .`as`(view.bindAutoDispose())
                .subscribe(object : ApiObserver<BaseBean<ReportReadBean>>(view.context, LoadingDialog()) {
                    override fun onNext(t: BaseBean<ReportReadBean>) {
                        super.onNext(t)
                        // Only a successful response reaches showReportRead, and its target may
                        // still be null.
                        if (t.isSuccessful) view.showReportRead(t.target)
                        else t.showMessage()
                    }
                })
    }
}
