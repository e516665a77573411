package com.albevik.base.ui.scan

import com.albevik.base.entity.QRCodeBean
import com.albevik.base.entity.StudentEntity

/**
 * Hands the student found for a scanned binding code to the scan screen's presenter.
 */
class BindQrcodeCallback(private val info: QRCodeBean, private val activity: CodeCaptureActivity) : (StudentEntity) -> Unit {
    override fun invoke(student: StudentEntity) {
        activity.mPresenter?.bindQrCode(info.id, student)
    }
}
