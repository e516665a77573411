/*
 * Captures a face photo from the camera, crops it to the on-screen frame, and then either sends it
 * to find a matching student (search mode) or uploads it as the student's face record, optionally
 * reusing it as the student's avatar. handleIntent sets the mode flags, and initData opens the
 * first dialog. Accepting that dialog requests camera permission, which creates the
 * CameraController, registers its callback and starts the preview. Each decoded frame passes
 * through processFrame into capturedBitmap, the state shared by every upload path. tvSure then
 * calls the presenter, whose results come back through showStudentPhoto, onUploadFinished and
 * showUploadPath.
 */
package com.albevik.base.ui.face

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.hardware.camera2.params.Face
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import androidx.databinding.ViewDataBinding

import app.ui.presenter.FacePresenter
import app.ui.view.StudentUploadView
import app.util.CameraController
import app.util.MediaUploader
import app.util.ServerUrls
import app.util.SessionCache
import app.util.ThemeManager
import app.rx.SchedulerUtils

import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.utils.AppUtils
import com.banzhi.lib.utils.BarUtils
import com.banzhi.lib.utils.LogUtils
import com.banzhi.lib.utils.ResHelper
import com.banzhi.lib.utils.ScreenUtils
import com.banzhi.permission_kt.AndPermisstion
import com.banzhi.permission_kt.PermissionCallback
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.albevik.base.R
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.StudentEntity
import com.albevik.base.entity.request.UploadBean
import com.albevik.base.ui.PrivacyPolicyActivity
import com.albevik.base.widget.AutoFitTextureView
import com.albevik.base.widget.CustomProgressDialog

import java.io.ByteArrayOutputStream
import java.io.IOException

import com.alibaba.android.arouter.launcher.ARouter

import kotlin.math.min

import io.reactivex.disposables.Disposable

/**
 * 人脸采集/搜索页
 * 入口：/base/FaceDetectionActivity2
 * 参数：isSearch=true 搜索模式 / studentId 上传绑定学生 / isFaceRegister 已采集状态
 */
@Route(path = "/base/FaceDetectionActivity2")
class FaceDetectionActivity2 : BaseActivity<StudentUploadView, FacePresenter, ViewDataBinding>(), StudentUploadView {
    /**
     * Chooses what tvSure does: face recognition when true, face upload when false.
     */
    private var isSearchMode = false  // 是否为搜索模式（注册 vs 搜索）
    private var studentId: String? = null
    /**
     * When true, startup asks whether to collect again instead of showing the agreement, so
     * matchStudent is not called on that path.
     */
    private var isFaceRegister = false
    private var cameraController: CameraController? = null
    /**
     * Set only to false in this class: when no student matches, and on retake in search mode.
     */
    private var canSubmit = false
    /**
     * Replaced on every processed frame and read by both upload paths; if it is still null, the
     * uploads send an empty string or empty byte array.
     */
    private var capturedBitmap: Bitmap? = null  // 拍照后裁剪好的位图
    /**
     * Holds only the latest avatar upload, which onDestroy disposes.
     */
    private var uploadDisposable: Disposable? = null
    /**
     * Created lazily on first use and reused for later syncs.
     */
    private var progressDialog: CustomProgressDialog? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_face_detection2
    }

    /**
     * A missing extra keeps the default of false or null, and a null intent leaves all three
     * fields unchanged.
     */
    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.let {
            isSearchMode = it.getBooleanExtra("isSearch", false)
            studentId = it.getStringExtra("studentId")
            isFaceRegister = it.getBooleanExtra("isFaceRegister", false)
        }
    }

    override fun initData() {
        if (isFaceRegister) {
            showConfirmDialog("已采集,是否重新采集?", false)
        } else {  // 生物识别协议
            showAgreementDialog()
        }
    }

    override fun initListener() {
        setOnClick(findViewById<AppCompatImageView>(R.id.ivClose))
        setOnClick(findViewById<AppCompatImageView>(R.id.ivTip))
        setOnClick(findViewById<AppCompatTextView>(R.id.tvReTake))
        setOnClick(findViewById<AppCompatTextView>(R.id.tvSure))
        setOnClick(findViewById<AppCompatImageView>(R.id.ivFlash))
        setOnClick(findViewById<AppCompatImageView>(R.id.ivTake))
        setOnClick(findViewById<AppCompatImageView>(R.id.ivSwitch))
    }

    /**
     * Starts in shooting state: the post-capture group is hidden and only the shutter is shown.
     */
    override fun initView(savedInstanceState: Bundle?) {
        findViewById<Group>(R.id.groupTaked).visibility = View.INVISIBLE
        findViewById<AppCompatImageView>(R.id.ivTake).visibility = View.VISIBLE
    }

    /**
     * The dialog cannot be cancelled, so the only ways out are its buttons or the back key. Both
     * "disagree" and back close the screen, while "agree" calls matchStudent and then starts the
     * camera flow. The key listener returns false, so it does not consume the back event.
     */
    fun showAgreementDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("欢迎使用" + AppUtils.getAppName() + "!")
        val view = LayoutInflater.from(this).inflate(R.layout.layout_protocol_face, null)
        val textView = view.findViewById<TextView>(R.id.tvFaceAgreement)
        textView.setTextColor(ThemeManager.getInstance().getThemeColor())
        textView.setOnClickListener {
            LogUtils.e("============================")
            val intent = Intent(this, PrivacyPolicyActivity::class.java)
            intent.putExtra("type", 774)
            startActivity(intent)
        }
        builder.setView(view)
        builder.setNegativeButton("不同意") { dialog, which -> onBackPressed() }
        builder.setPositiveButton("同意") { dialog, which ->
            mPresenter.matchStudent(studentId)
            requestCameraPermission()
            dialog.dismiss()
        }

        val back_dialog = builder.create()
        back_dialog.setCancelable(false)
        back_dialog.setCanceledOnTouchOutside(false)
        back_dialog.setOnKeyListener { dialog, keyCode, event ->
            if (event.keyCode == KeyEvent.KEYCODE_BACK) {
                onBackPressed()
            }
            false
        }
        back_dialog.show()
    }

    /**
     * A null result leaves the user on this screen with a message. A match is stored in
     * SessionCache under "studentInfo" before routing to ActiveScanActivity, so that screen can
     * read it, and then this screen closes.
     */
    override fun showStudentPhoto(it: StudentEntity?) {
        if (it == null) {
            findViewById<AppCompatTextView>(R.id.tvStatus).text = "未找到匹配学生"
            findViewById<AppCompatTextView>(R.id.tvStatus).visibility = View.VISIBLE
            canSubmit = false
        } else {
            SessionCache.getInstance().put("studentInfo", it)
            ARouter.getInstance().build("/evaluate/ActiveScanActivity").navigation()
            onBackPressed()
        }
    }

    override fun hasToolbarLayout(): Boolean {
        return false
    }

    /**
     * On success the isCollect extra goes onto this activity's own intent, so whichever path later
     * calls setResult returns it. On failure tvSure is hidden.
     */
    override fun onUploadFinished(isSuccess: Boolean) {
        findViewById<AppCompatTextView>(R.id.tvStatus).visibility = View.VISIBLE
        if (isSuccess) {
            findViewById<AppCompatTextView>(R.id.tvStatus).text = "采集成功"
            findViewById<AppCompatTextView>(R.id.tvStatus).setCompoundDrawablesWithIntrinsicBounds(null, ResHelper.getDrawable(this, R.drawable.ic_successed), null, null)
            findViewById<Group>(R.id.groupTaked).visibility = View.INVISIBLE
            findViewById<AppCompatImageView>(R.id.ivClose).visibility = View.VISIBLE
            intent.putExtra("isCollect", true)
            showConfirmDialog("是否同步至头像?", true)
        } else {
            findViewById<AppCompatTextView>(R.id.tvStatus).text = "采集失败"
            findViewById<AppCompatTextView>(R.id.tvStatus).setCompoundDrawablesWithIntrinsicBounds(null, ResHelper.getDrawable(this, R.drawable.ic_error), null, null)
            findViewById<AppCompatTextView>(R.id.tvSure).visibility = View.INVISIBLE
        }
    }

    /** 将位图按 JPEG(90) 压缩后转为 Base64 字符串，失败或为空时返回空串 */
    private fun encodeBitmapToBase64(bitmap: Bitmap?): String {
        // Starts empty so that a null bitmap or any exception during compression returns an empty
        // string rather than throwing.
        var result = ""
        var baos: ByteArrayOutputStream? = null
        try {
            if (bitmap != null) {
                baos = ByteArrayOutputStream()
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos)
                baos.flush()
                baos.close()
                val bitmapByte = baos.toByteArray()
                // Base64.DEFAULT inserts line breaks into long output, so the upload carries a
                // wrapped string.
                result = Base64.encodeToString(bitmapByte, Base64.DEFAULT)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                // The second close after the one in the try block is harmless, because closing a
                // ByteArrayOutputStream has no effect.
                baos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return result
    }

    /**
     * isSyn marks the avatar-sync question asked after a successful upload; false is the "collect
     * again" question asked at startup. Either negative answer closes the screen, and in the sync
     * case it first returns RESULT_OK with the intent carrying isCollect. A positive answer either
     * uploads the avatar or starts the camera.
     */
    private fun showConfirmDialog(msg: String, isSyn: Boolean) {
        val dialog: Dialog = AlertDialog.Builder(this).setMessage(msg)
            .setNegativeButton("在想想") { dialog, which ->
                if (isSyn) setResult(Activity.RESULT_OK, intent)
                dialog.dismiss()
                onBackPressed()
            }
            .setPositiveButton("确定") { dialog, which ->
                if (isSyn) {
                    uploadAvatar(encodeBitmapToBase64(capturedBitmap))
                } else {
                    requestCameraPermission()
                }
                dialog.dismiss()
            }.create()
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    private fun showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog(this)
            progressDialog?.setMessageText("正在同步,请稍后...")
            progressDialog?.setCanceledOnTouchOutside(false)
        }
        progressDialog?.show()
    }

    /** 采集须知底部弹窗 */
    private fun showTipSheet() {
        val dialog = BottomSheetDialog(this)
        dialog.setCanceledOnTouchOutside(false)
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_face_bottom, null)
        view.findViewById<View>(R.id.iv_put).setOnClickListener { dialog.dismiss() }
        dialog.setContentView(view)
        dialog.show()
    }

    /** 裁剪 Bitmap 至顶部 coverView 区域内，用于人脸特征对比 */
    private fun cropToCoverView(srcBit: Bitmap): Bitmap {
        val frameRect = getCoverViewRect()
        val preViewHeight = ScreenUtils.getScreenHeight()
        val h = preViewHeight - srcBit.height - BarUtils.getStatusBarHeight()
        return Bitmap.createBitmap(srcBit, frameRect.left, frameRect.top - h, frameRect.width(), frameRect.height())
    }

    /** 计算 coverView 在屏幕中的可视区域 */
    private fun getCoverViewRect(): Rect {
        val rect = Rect()
        findViewById<AppCompatTextView>(R.id.coverView).getGlobalVisibleRect(rect)
        return rect
    }

    /** 对 Bitmap 进行缩放+翻转，用于将拍照分辨率映射到屏幕显示尺寸 */
    private fun rotateAndScale(bitmap: Bitmap, rotateDegree: Float, scale: Float, isMirror: Boolean): Bitmap? {
        val matrix = Matrix()
        if (isMirror) {
            matrix.postScale(-scale, scale)
        } else {
            matrix.postScale(scale, scale)
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)
    }

    /**
     * Each grant creates a new CameraController. The callback is registered before startPreview so
     * that the first frames reach processFrame. If permission is denied, nothing happens and the
     * screen stays without a preview.
     */
    private fun requestCameraPermission() {
        AndPermisstion.getInstance().newBuilder()
            .permissions(Manifest.permission.CAMERA)
            .setShowTip(true)
            .request(object : PermissionCallback {
                override fun onGranted() {
                    val textureView = findViewById<AutoFitTextureView>(R.id.textureView)
                    cameraController = CameraController(this@FaceDetectionActivity2, textureView)
                    setFaceDetectListener()
                    showTipSheet()
                    cameraController?.startPreview()
                }

                override fun onDenied(list: List<String>) {

                }

            })
    }

    private fun setFaceDetectListener() {
        cameraController?.setCameraCallback(object : CameraController.CameraCallback {
            override fun onPreviewFrame(data: ByteArray) {
                processFrame(data)
            }

            // The tip text is only set when the face list is empty; a later detection does not
            // restore it.
            override fun onFaceDetected(faces: Array<Face>, facesRect: ArrayList<RectF>) {
                Log.e("onFaceDetect", "================>" + Gson().toJson(facesRect))
                if (facesRect.isEmpty())
                    findViewById<AppCompatTextView>(R.id.tvTip).text = "请将人脸置入框内!"
            }
        })
    }

    private fun takePicture() {
        cameraController?.capture()
    }

    /** 拍照回调：将 JPEG 转为 Bitmap 并缩放+裁剪 */
    private fun processFrame(data: ByteArray) {
        val bitmap = BitmapFactory.decodeByteArray(data, 0, data.size) ?: return
        val rotateBit = rotateAndScale(bitmap, 0f, min(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight()).toFloat() / min(bitmap.width, bitmap.height), cameraController?.facing == 1)
        capturedBitmap = rotateBit?.let { cropToCoverView(it) }
        runOnUiThread {
            // The preview shows the whole scaled frame, while capturedBitmap holds only the
            // cropped frame area.
            findViewById<AppCompatImageView>(R.id.ivPreview).setImageBitmap(rotateBit)
            findViewById<Group>(R.id.groupTop).visibility = View.INVISIBLE
            findViewById<Group>(R.id.groupTaked).visibility = View.VISIBLE
            findViewById<Group>(R.id.groupOption).visibility = View.INVISIBLE
            findViewById<AppCompatImageView>(R.id.ivTake).visibility = View.INVISIBLE
            findViewById<AppCompatTextView>(R.id.tvTip).visibility = View.INVISIBLE
        }
    }

    /**
     * Views are matched by reference to fresh findViewById lookups, which return the same view
     * instances as those registered in initListener.
     */
    override fun processClick(v: View) {
        when (v) {
            findViewById<AppCompatImageView>(R.id.ivClose) -> {
                onBackPressed()
            }

            findViewById<AppCompatImageView>(R.id.ivTip) -> {
                showTipSheet()
            }

            // Restores shooting state and restarts preview on the existing controller; the next
            // frame replaces capturedBitmap.
            findViewById<AppCompatTextView>(R.id.tvReTake) -> {
                findViewById<Group>(R.id.groupTop).visibility = View.VISIBLE
                findViewById<Group>(R.id.groupTaked).visibility = View.INVISIBLE
                cameraController?.startPreview()
                findViewById<Group>(R.id.groupOption).visibility = View.VISIBLE
                findViewById<AppCompatTextView>(R.id.tvTip).visibility = View.VISIBLE
                findViewById<AppCompatTextView>(R.id.tvStatus).visibility = View.INVISIBLE
                if (isSearchMode) canSubmit = false
            }

            findViewById<AppCompatTextView>(R.id.tvSure) -> {
                if (isSearchMode) {
                    compressAndUpload()
                } else {
                    // 注册/采集 → 上传人脸
                    uploadFace()
                }
            }

            findViewById<AppCompatImageView>(R.id.ivFlash) -> {

            }

            findViewById<AppCompatImageView>(R.id.ivSwitch) -> {
                cameraController?.switchCamera()
            }

            findViewById<AppCompatImageView>(R.id.ivTake) -> {
                takePicture()
            }
        }
    }

    /** 将拍照图片 base64 编码后上传 */
    private fun uploadFace() {
        mPresenter.uploadFaceInfo(byteArrayOf(0), encodeBitmapToBase64(capturedBitmap), studentId)
    }

    /** 将人脸图片上传至文件服务器，获取 URL 后调用 uploadHeadImage 更新学生头像 */
    private fun uploadAvatar(it: String) {
        showProgressDialog()
        val bean = UploadBean()
        Commons.getInstance().getUserBean()
        mPresenter.getUser()?.run {
            bean.setSchoolId(orgId)
            bean.setClassId(classId)
        }
        bean.setAttachType(3)
        bean.setFileExten(".jpg")
        bean.setFileBaseString(it)
        uploadDisposable = MediaUploader.requestUpload(bean)
            .compose(SchedulerUtils.applySchedulers())
            .subscribe({
                if (it.isSuccessful) {
                    val filePath = it.target?.filePath
                    if (filePath != null)
                        mPresenter.uploadHeadImage(ServerUrls.getWebFileUrl() + filePath, studentId)
                } else {
                    progressDialog?.dismiss()
                }
            }, {
                it.printStackTrace()
                progressDialog?.dismiss()
            })
    }

    /**
     * Disposing before super stops an in-flight upload from calling back into a destroyed screen.
     */
    override fun onDestroy() {
        uploadDisposable?.dispose()
        super.onDestroy()
    }

    /** 上传头像成功后关闭进度弹窗 + 返回结果 */
    override fun showUploadPath(it: String) {
        intent.putExtra("avatarPath", it)
        setResult(Activity.RESULT_OK, intent)
        progressDialog?.dismiss()
        onBackPressed()
    }

    /** 搜索模式：压缩人脸裁图 → 上传做人脸比对找学生 */
    private fun compressAndUpload() {
        val baos = ByteArrayOutputStream()
        capturedBitmap?.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        val bytes = baos.toByteArray()
        mPresenter.recognizeFace(bytes)
        baos.close()
    }

}
