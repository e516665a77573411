/*
 * Captures a single photo of a face and sends it to the presenter. The capture view is set to
 * still-image mode with preview, and it is registered as a lifecycle observer. When the user
 * confirms a shot, its file path goes to one of two presenter calls, chosen by the face-update
 * flag in ThemeManager. The presenter replies through the StudentView callbacks. A found student
 * is cached and leads to another route; the other callback shows a toast and closes the screen.
 */
package com.albevik.base.ui.face

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.databinding.ViewDataBinding
import app.ui.presenter.FaceUploadPresenter
import app.ui.view.StudentView
import app.util.SessionCache
import app.util.ThemeManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.R
import com.albevik.base.base.BaseActivity
import com.albevik.base.entity.StudentEntity
import com.albevik.base.ui.RecordActivity
import com.albevik.base.widget.RecordVideoView
import kotlinx.android.synthetic.main.activity_face.*
import router.RouterHelper

/**
 * The ARouter path lets other screens open this activity by route instead of by class.
 */
@Route(path = "/base/FaceActivity")
class FaceActivity : BaseActivity<StudentView, FaceUploadPresenter, ViewDataBinding>(), StudentView {

    override fun processClick(v: View) {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_face
    }

    override fun hasToolbarLayout(): Boolean {
        return false
    }

    override fun initListener() {
        // Closing uses the same path as the system back button.
        recordVideoView.setOnCloseClickListener {
            onCloseClick()
        }
        recordVideoView.setOnCompleteClickListener {
            onCompleteClick(it)
        }
    }

    private fun onCloseClick() {
        onBackPressed()
    }

    private fun onCompleteClick(path: String) {
        Log.e(RecordActivity.TAG, "onComplete: ++++++++++++++++>>>$path")

        // The captured photo either updates face data or looks up the student by face
        if (ThemeManager.getInstance().isFaceUpdateMode()) {
            mPresenter.detectFaces(path)
        } else {
            mPresenter.queryStudentByFace(path)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        recordVideoView.setEnablePhotoPreview(true)
        recordVideoView.setMode(RecordVideoView.CaptureMode.IMAGE)
        // Observing the activity lifecycle lets the capture view react to pause and destroy
        // events.
        lifecycle.addObserver(recordVideoView)
    }

    override fun initData() {

    }

    override fun showStudent(studentEntity: StudentEntity?) {
        // The capture view is released before leaving this screen for the next route.
        recordVideoView.release()
        // The student, possibly null, is stored under the key "studentInfo" before navigation.
        SessionCache.getInstance().put("studentInfo", studentEntity)
        RouterHelper.getInstance().build("/evaluate/ActiveScanActivity").navigation()
    }

    override fun showStudentsEmpty() {
        ToastUtils.showShort("人脸信息更新成功!")
        onBackPressed()
    }
}
