/*
 * Sends a request to bind a scanned student code to a student, through ScanModel. The request
 * takes the student's ids and the school from the signed-in user. The subscription ends with the
 * view through bindAutoDispose. On success, the code id is stored on the student and the student
 * is saved again in CacheManager. Either way, the result is shown as a toast.
 */
package com.albevik.base.ui.scan

import app.data.remote.ScanModel
import app.util.CacheManager
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.BindQrCodeRequest
import com.albevik.base.entity.StudentEntity
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.utils.ToastUtils
import observer.ApiObserver

/**
 * Binds a scanned student code to a student on the server; the cached student keeps the code once
 * the server confirms it.
 */
class RqCodecapturePresenter : BasePresenter<RqCodecaptureView>() {

    fun bindQrCode(qrCodeId: String?, student: StudentEntity) {
        val request = BindQrCodeRequest()
        request.qrId = qrCodeId
        request.studentId = student.id
        request.classId = student.classId
        request.gradeId = student.gradeId
        // When no user is signed in, schoolId is sent as null.
        request.schoolId = Commons.getInstance().userBean?.orgId
        ScanModel().bindQrCode(request)
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<String>>(view.context) {
                override fun onNext(value: BaseBean<String>) {
                    if (value.isSuccessful) {
                        // The student is changed and cached only after the server confirms, so a
                        // failed bind leaves the cached student as it was.
                        student.qrCodeId = qrCodeId
                        CacheManager.getInstance().saveStudents(listOf(student))
                        ToastUtils.showShort("二维码关联成功!")
                    } else {
                        // A server reply without a message falls back to a fixed failure text.
                        ToastUtils.showShort(value.message ?: "绑定失败")
                    }
                }
            })
    }
}
